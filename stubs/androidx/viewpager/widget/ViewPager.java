/* Stand-in for androidx.viewpager.widget.ViewPager: shows its adapter's pages side by side, one page wide, scrolled to the current page, and tells its listeners when the page changes. */
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Unlike androidx, pages can't be dragged, since no touch handling is overridden. Only
 * setCurrentItem and focus turn pages, and the scrolled and scroll-state callbacks are never sent.
 */
public class ViewPager extends ViewGroup {
    /** Shrunk OnPageChangeListener: a(offset, offsetPixels) scrolled, b(state) scroll state, c(position) selected. */
    public interface i_2 {
        void a(float positionOffset, int positionOffsetPixels);

        void b(int state);

        void c(int position);
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageScrollStateChanged(int state);

        void onPageSelected(int position);
    }

    c2.a_2 adapter;
    final ArrayList<Object> pages = new ArrayList<>();
    boolean populated;
    int current;
    int offscreenPageLimit = 1;
    final ArrayList<i_2> listeners = new ArrayList<>();
    final ArrayList<OnPageChangeListener> pageChangeListeners = new ArrayList<>();

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(c2.a_2 adapter) {
        if (this.adapter != null) {
            for (Object page : pages) {
                this.adapter.a(this, page);
            }
        }
        pages.clear();
        populated = false;
        this.adapter = adapter;
        current = 0;
        if (isAttachedToWindow()) {
            post(this::populate);
        }
        requestLayout();
    }

    public c2.a_2 getAdapter() {
        return adapter;
    }

    /** Makes every page once the pager is in a window (after attaching, or at the first measure), so page fragments find their container. */
    void populate() {
        if (populated || adapter == null) {
            return;
        }
        populated = true;
        // Every page is made at once, whatever offscreenPageLimit holds. Androidx makes only the
        // pages within that limit of the current one and destroys the rest.
        for (int i = 0; i < adapter.c(); i++) {
            pages.add(adapter.e(this, i));
        }
        current = Math.max(0, Math.min(current, pages.size() - 1));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(this::populate);
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        int count = adapter == null ? 0 : adapter.c();
        // With no pages the item is still stored, where androidx ignores the call.
        if (count == 0) {
            current = Math.max(0, item);
            return;
        }
        item = Math.max(0, Math.min(item, count - 1));
        if (item == current) {
            return;
        }
        current = item;
        // smoothScroll is ignored, so the page always jumps at once, where androidx animates the
        // move when it is true.
        scrollTo(current * getWidth(), 0);
        for (i_2 l : new ArrayList<>(listeners)) {
            l.c(item);
        }
        for (OnPageChangeListener l : new ArrayList<>(pageChangeListeners)) {
            l.onPageSelected(item);
        }
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenPageLimit = Math.max(1, limit);
    }

    public int getOffscreenPageLimit() {
        return offscreenPageLimit;
    }

    /** Shrunk addOnPageChangeListener. */
    public void b(i_2 listener) {
        listeners.add(listener);
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListeners.add(listener);
    }

    /** The adapter position of the page a child view shows, or -1. */
    int positionOf(View child) {
        for (int i = 0; i < pages.size(); i++) {
            if (adapter.f(child, pages.get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        populate();
        int width = getDefaultSize(0, widthSpec);
        int height = getDefaultSize(0, heightSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = positionOf(child);
            int left = Math.max(position, 0) * width + getPaddingLeft();
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        scrollTo(current * width, 0);
    }

    /** Focus moving into another page turns to that page. */
    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        int position = positionOf(child);
        if (position >= 0) {
            setCurrentItem(position);
        }
    }
}
