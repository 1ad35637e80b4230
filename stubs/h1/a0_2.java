/* Stand-in for androidx.core.view.ViewPropertyAnimatorCompat under its shrunk name h1.a0_2: the animator kept for a view. */
package h1;

import android.view.View;

import java.lang.ref.WeakReference;

public final class a0_2 {
    final WeakReference<View> view;

    public a0_2(View view) {
        this.view = new WeakReference<>(view);
    }
}
