/* Stand-in for androidx.core.content.ContextCompat under its shrunk name y0.a_2. */
package y0;

import android.content.Context;

public final class a_2 {
    private a_2() {
    }

    public static final class d_2 {
        private d_2() {
        }

        /** Shrunk getColor(context, id). */
        public static int a(Context context, int colorRes) {
            return context.getColor(colorRes);
        }
    }
}
