/* Stand-in for ExoPlayer's ExoPlaybackException (shrunk s3.o_2): why the media could not be played. */
package s3;

public final class o_2 extends Exception {
    public o_2(Throwable cause) {
        super(cause);
    }
}
