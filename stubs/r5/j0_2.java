/* Stand-in for ExoPlayer's Util (shrunk r5.j0_2). */
package r5;

import android.os.Build;

import java.util.Objects;

public final class j0_2 {
    /** The device's SDK level. */
    public static final int a = Build.VERSION.SDK_INT;

    /** Whether both are null or equal. */
    public static boolean a(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
