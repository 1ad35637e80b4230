package util;

import android.content.Context;
import android.widget.Toast;

/**
 * Small helpers shared by the screens and callbacks: reporting a failed request, and joining or
 * starting strings.
 */
public final class AppUtils {

    /** A failed request as a toast; length is Toast.LENGTH_SHORT (0) or LENGTH_LONG (1). */
    public static void showError(Throwable error, Context context, int length) {
        Toast.makeText(context, "Network error: " + error.getMessage(), length).show();
    }

    public static void handleFailure(Throwable error, Context context, int length) {
        showError(error, context, length);
    }

    public static void reportError(Throwable error, Context context, int length) {
        showError(error, context, length);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String appendSuffix(String text, String suffix) {
        return concat(text, suffix);
    }

    public static String joinPath(String base, String path) {
        return concat(base, path);
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newStringBuilder(String start) {
        return newBuilder(start);
    }

    public static StringBuilder stringBuilderOf(String start) {
        return newBuilder(start);
    }

    public static StringBuilder prefixedBuilder(String start) {
        return newBuilder(start);
    }

    public static StringBuilder builderOf(String start) {
        return newBuilder(start);
    }

    /** The event encoders' field tags count up: each enclosing call gives the next number. */
    public static Object nextTag(Object descriptor, int tag) {
        return new app.events.FieldTagValue(tag);
    }
}
