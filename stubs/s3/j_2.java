/* Stand-in for ExoPlayer's DefaultLoadControl (shrunk s3.j_2): the stand-in player buffers nothing, so it has no settings. */
package s3;

public final class j_2 {
}
