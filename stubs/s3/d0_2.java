/* Stand-in for ExoPlayer's internal player (shrunk s3.d0_2) behind s3.k1_2: the video format now selected. */
package s3;

import android.os.Looper;

public final class d0_2 {
    /** Format of the selected video track, or null while none is selected. */
    public i0_2 P;

    /** Checks that the caller is on the player's thread (the main looper). */
    public void B0() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Player is accessed on the wrong thread");
        }
    }
}
