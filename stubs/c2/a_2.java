/* Stand-in for androidx.viewpager.widget.PagerAdapter under its shrunk name c2.a_2: c() page count, e(container, position) makes a page, f(view, page) matches a view to its page, a(container, page) removes it. */
package c2;

import android.view.View;
import android.view.ViewGroup;

public abstract class a_2 {
    public abstract int c();

    public abstract Object e(ViewGroup container, int position);

    public abstract boolean f(View view, Object page);

    public void a(ViewGroup container, Object page) {
    }
}
