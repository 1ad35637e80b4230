/* Stand-in for ExoPlayer's ExoPlayer.Builder (shrunk s3.t_2): what the new s3.k1_2 player is made of. */
package s3;

import android.content.Context;

import java.util.function.Supplier;

public final class t_2 {
    /** Supplies the track selector (an o5.e). */
    public Supplier<?> e;
    /** Supplies the load control (an s3.j_2). */
    public Supplier<?> f;
    /** Set once a player was built from this builder. */
    public boolean t;

    public t_2(Context context, l_2 renderersFactory) {
    }
}
