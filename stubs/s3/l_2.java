/* Stand-in for ExoPlayer's DefaultRenderersFactory (shrunk s3.l_2): the player renders video, audio and text. */
package s3;

import android.content.Context;

public class l_2 {
    /** Extension renderer mode: 0 off, 1 on, 2 preferred. Nothing is decoded here, so it changes nothing. */
    public int c;

    public l_2(Context context) {
    }
}
