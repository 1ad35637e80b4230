/* Stand-in for androidx.viewpager.widget.PagerAdapter under its real names, on the shrunk c2.a_2. */
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Unlike androidx, whose destroyItem throws unless overridden, the default here does nothing.
 */
public abstract class PagerAdapter extends c2.a_2 {
    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract boolean isViewFromObject(View view, Object page);

    public void destroyItem(ViewGroup container, int position, Object page) {
    }

    @Override
    public final int c() {
        return getCount();
    }

    @Override
    public final Object e(ViewGroup container, int position) {
        return instantiateItem(container, position);
    }

    @Override
    public final boolean f(View view, Object page) {
        return isViewFromObject(view, page);
    }

    @Override
    public final void a(ViewGroup container, Object page) {
        destroyItem(container, -1, page);
    }
}
