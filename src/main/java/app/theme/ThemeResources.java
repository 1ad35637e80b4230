/*
 * Static wrappers over Context lookups: a permission check for this process and user, and drawable
 * and colour lookups. Both nested subclasses inherit these lookups unchanged.
 */
package app.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Process;

/**
 * Theme resources and permission state read from a context.
 */
public final class ThemeResources {

    public static int checkPermission(Context context, String permission) {
        // Returns PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1) for the current
        // process id and uid.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static class ColorTheme {
        public static Drawable getDrawable(Context context, int id) {
            return context.getDrawable(id);
        }

        public static int getColor(Context context, int id) {
            return context.getColor(id);
        }
    }

    public static final class ThemeColors extends ColorTheme {
    }

    public static final class ColorLoader extends ColorTheme {
    }
}
