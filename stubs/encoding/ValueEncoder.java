/* Stand-in for Firebase encoders' ObjectEncoder: writes one value's fields to an encoder context. */
package encoding;

import java.io.IOException;

public interface ValueEncoder {
    void encode(Object value, Object context) throws IOException;
}
