/* Stand-in for Firebase encoders' ObjectEncoderContext: where an encoder writes fields. */
package encoding;

public interface EncoderContext {
}
