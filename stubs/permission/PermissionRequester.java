/* Stand-in for androidx.core's ActivityCompat.requestPermissions under this name: hands on to x0.a_2, the same class under its shrunk name. */
package permission;

import android.app.Activity;

public final class PermissionRequester {
    private PermissionRequester() {
    }

    public static void request(int requestCode, Activity activity, String[] permissions) {
        x0.a_2.c(requestCode, activity, permissions);
    }
}
