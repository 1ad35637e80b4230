/* Stand-in for androidx.core.app.ActivityCompat under its shrunk name x0.a_2. */
package x0;

import android.app.Activity;

public final class a_2 {
    private a_2() {
    }

    /** Shrunk requestPermissions(activity, permissions, requestCode). */
    public static void c(int requestCode, Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, requestCode);
    }
}
