/* Stand-in for androidx.core.view.ViewCompat under its shrunk name h1.s_2. */
package h1;

import android.view.View;

import java.util.WeakHashMap;

public final class s_2 {
    /** The animators made for views. */
    public static WeakHashMap<View, a0_2> a = new WeakHashMap<>();

    private s_2() {
    }

    public static final class d_2 {
        private d_2() {
        }

        /** Shrunk getLayoutDirection. */
        public static int d(View view) {
            return view.getLayoutDirection();
        }
    }
}
