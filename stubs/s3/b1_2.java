/* Stand-in for ExoPlayer's Player interface (shrunk s3.b1_2) with its listener c_2. */
package s3;

public interface b1_2 {

    /** Player.Listener: each callback does nothing unless overridden. */
    interface c_2 {
        /** The playback state changed: 1 idle, 2 buffering, 3 ready. */
        default void H(int state) {
        }

        /** Playback failed; the player is idle afterwards. */
        default void m0(o_2 error) {
        }

        /** The tracks or their selection changed. */
        default void c0() {
        }
    }
}
