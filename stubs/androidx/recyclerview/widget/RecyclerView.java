/* Stand-in for androidx.recyclerview.widget.RecyclerView: a ViewGroup that makes and binds a holder for every adapter item, lays them out in a list or grid, scrolls, and rebinds on notify calls. */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int NO_POSITION = -1;

    e adapter;
    LayoutManager layoutManager;
    final ArrayList<a0_2> holders = new ArrayList<>();
    /** Views of dropped rows, kept on screen until the next layout pass as a device keeps them. */
    final ArrayList<View> dropped = new ArrayList<>();
    boolean pending;
    final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    final ArrayList<OnScrollListener> scrollListeners = new ArrayList<>();
    OnScrollListener scrollListener;
    private int contentLength;
    private final Rect offsets = new Rect();

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(false);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }

    // ---- adapter and holders ----

    public void setAdapter(e adapter) {
        if (this.adapter != null) {
            this.adapter.attached.remove(this);
        }
        removeAllViews();
        holders.clear();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.attached.add(this);
        }
        scrollTo(0, 0);
        // As RecyclerView does, a list on screen makes its holders at the next layout, so listeners
        // that the caller sets on the adapter right after this reach them.
        if (isAttachedToWindow()) {
            pending = true;
            requestLayout();
            post(this::flush);
        } else {
            sync();
        }
    }

    /** Makes the holders of a newly set adapter, if not made yet. */
    void flush() {
        if (pending) {
            sync();
        }
    }

    public e getAdapter() {
        return adapter;
    }

    /** Makes the holder count match the item count and binds every holder to its position. */
    void sync() {
        pending = false;
        int count = adapter == null ? 0 : adapter.a();
        while (holders.size() > count) {
            a0_2 holder = holders.remove(holders.size() - 1);
            holder.position = NO_POSITION;
            if (isAttachedToWindow()) {
                dropped.add(holder.itemView);
                requestLayout();
            } else {
                removeView(holder.itemView);
            }
        }
        // A holder is made for every item and none is recycled; the library creates holders only
        // for items near the viewport and reuses them.
        while (holders.size() < count) {
            a0_2 holder = adapter.g(this);
            holders.add(holder);
            addView(holder.itemView);
        }
        for (int i = 0; i < count; i++) {
            bind(i);
        }
    }

    @SuppressWarnings("unchecked")
    void bind(int position) {
        a0_2 holder = holders.get(position);
        holder.position = position;
        adapter.f(holder, position);
    }

    void itemsChanged(int start, int count) {
        if (holders.size() != (adapter == null ? 0 : adapter.a())) {
            sync();
            return;
        }
        for (int i = Math.max(0, start); i < Math.min(holders.size(), start + count); i++) {
            bind(i);
        }
    }

    public a0_2 findViewHolderForAdapterPosition(int position) {
        flush();
        // Any position in range has a holder here; the library returns null for items that are not
        // among its laid-out views.
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    public int getChildAdapterPosition(View child) {
        flush();
        for (a0_2 holder : holders) {
            if (holder.itemView == child) {
                return holder.position;
            }
        }
        return NO_POSITION;
    }

    // ---- layout manager, decorations, scroll listeners ----

    public void setLayoutManager(LayoutManager layoutManager) {
        // A manager already held by another list is simply taken over; the library throws
        // IllegalArgumentException.
        if (layoutManager != null) {
            layoutManager.recyclerView = this;
        }
        this.layoutManager = layoutManager;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * The flag is ignored; the library uses it to avoid a full relayout when only the adapter
     * contents change.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
        invalidate();
    }

    public int getItemDecorationCount() {
        return decorations.size();
    }

    public ItemDecoration getItemDecorationAt(int index) {
        return decorations.get(index);
    }

    public void removeItemDecorationAt(int index) {
        decorations.remove(index);
        requestLayout();
    }

    /** Shrunk addItemDecoration. */
    public void g(ItemDecoration decoration) {
        addItemDecoration(decoration);
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    /** Shrunk addOnScrollListener. */
    public void h(OnScrollListener listener) {
        addOnScrollListener(listener);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    int orientation() {
        return layoutManager == null ? VERTICAL : layoutManager.orientation;
    }

    int spans() {
        return layoutManager == null ? 1 : Math.max(1, layoutManager.spanCount);
    }

    // ---- measuring and placing the items: rows of spanCount along the orientation ----

    private void itemOffsets(View child) {
        offsets.setEmpty();
        for (ItemDecoration decoration : decorations) {
            Rect r = new Rect();
            decoration.getItemOffsets(r, child, this, new State());
            offsets.left += r.left;
            offsets.top += r.top;
            offsets.right += r.right;
            offsets.bottom += r.bottom;
        }
        LayoutParams lp = child.getLayoutParams();
        if (lp instanceof MarginLayoutParams) {
            MarginLayoutParams m = (MarginLayoutParams) lp;
            offsets.left += m.leftMargin;
            offsets.top += m.topMargin;
            offsets.right += m.rightMargin;
            offsets.bottom += m.bottomMargin;
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        flush();
        boolean vertical = orientation() == VERTICAL;
        int spans = spans();
        int crossSpec = vertical ? widthSpec : heightSpec;
        int crossPadding = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int crossMode = MeasureSpec.getMode(crossSpec);
        int cell = Math.max(0, MeasureSpec.getSize(crossSpec) - crossPadding) / spans;
        // A wrap_content list (AT_MOST across) takes the size of its rows.
        int cellSpec = crossMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(cell, crossMode);
        int along = 0, rowSize = 0, crossMax = 0;
        for (int i = 0; i < holders.size(); i++) {
            View child = holders.get(i).itemView;
            if (child.getVisibility() == GONE) {
                continue;
            }
            itemOffsets(child);
            LayoutParams lp = child.getLayoutParams();
            int h = offsets.left + offsets.right, v = offsets.top + offsets.bottom;
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            if (vertical) {
                child.measure(getChildMeasureSpec(cellSpec, h, lp.width), getChildMeasureSpec(unspecified, v, lp.height));
                rowSize = Math.max(rowSize, child.getMeasuredHeight() + v);
                crossMax = Math.max(crossMax, child.getMeasuredWidth() + h);
            } else {
                child.measure(getChildMeasureSpec(unspecified, h, lp.width), getChildMeasureSpec(cellSpec, v, lp.height));
                rowSize = Math.max(rowSize, child.getMeasuredWidth() + h);
                crossMax = Math.max(crossMax, child.getMeasuredHeight() + v);
            }
            if (i % spans == spans - 1 || i == holders.size() - 1) {
                along += rowSize;
                rowSize = 0;
            }
        }
        contentLength = along;
        int crossContent = crossMode != MeasureSpec.EXACTLY ? crossMax * Math.min(spans, Math.max(1, holders.size())) : cell * spans;
        if (vertical) {
            setMeasuredDimension(resolveSize(crossContent + crossPadding, widthSpec),
                    resolveSize(along + getPaddingTop() + getPaddingBottom(), heightSpec));
        } else {
            setMeasuredDimension(resolveSize(along + getPaddingLeft() + getPaddingRight(), widthSpec),
                    resolveSize(crossContent + crossPadding, heightSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (View view : dropped) {
            removeViewInLayout(view);
        }
        dropped.clear();
        boolean vertical = orientation() == VERTICAL;
        int spans = spans();
        int cell = vertical ? (getWidth() - getPaddingLeft() - getPaddingRight()) / spans
                : (getHeight() - getPaddingTop() - getPaddingBottom()) / spans;
        int along = vertical ? getPaddingTop() : getPaddingLeft();
        int rowSize = 0;
        for (int i = 0; i < holders.size(); i++) {
            View child = holders.get(i).itemView;
            if (child.getVisibility() != GONE) {
                itemOffsets(child);
                int column = i % spans;
                if (vertical) {
                    int left = getPaddingLeft() + column * cell + offsets.left;
                    int top = along + offsets.top;
                    child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                    rowSize = Math.max(rowSize, child.getMeasuredHeight() + offsets.top + offsets.bottom);
                } else {
                    int left = along + offsets.left;
                    int top = getPaddingTop() + column * cell + offsets.top;
                    child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                    rowSize = Math.max(rowSize, child.getMeasuredWidth() + offsets.left + offsets.right);
                }
            }
            if (i % spans == spans - 1 || i == holders.size() - 1) {
                along += rowSize;
                rowSize = 0;
            }
        }
        scrollTo(getScrollX(), getScrollY());
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Items without layout params fill the cross axis; the library's LinearLayoutManager gives
        // them wrap_content both ways.
        return orientation() == VERTICAL
                ? new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                : new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    // ---- scrolling ----

    private int maxScroll() {
        return orientation() == VERTICAL
                ? Math.max(0, contentLength + getPaddingTop() + getPaddingBottom() - getHeight())
                : Math.max(0, contentLength + getPaddingLeft() + getPaddingRight() - getWidth());
    }

    @Override
    public void scrollTo(int x, int y) {
        // The offset is clamped to the content; the library's scrollTo does nothing and logs that
        // absolute scrolling is unsupported.
        int max = maxScroll();
        if (orientation() == VERTICAL) {
            super.scrollTo(0, Math.max(0, Math.min(y, max)));
        } else {
            super.scrollTo(Math.max(0, Math.min(x, max)), 0);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        ArrayList<OnScrollListener> listeners = new ArrayList<>(scrollListeners);
        if (scrollListener != null) {
            listeners.add(scrollListener);
        }
        for (OnScrollListener listener : listeners) {
            listener.onScrolled(this, l - oldl, t - oldt);
            // Every scroll step also reports the idle state; the library reports dragging and
            // settling states and reports idle only once scrolling stops.
            listener.onScrollStateChanged(this, SCROLL_STATE_IDLE);
        }
    }

    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        int left = child.getLeft() + rect.left, top = child.getTop() + rect.top;
        if (orientation() == VERTICAL) {
            int bottom = top + rect.height();
            if (top < getScrollY()) {
                scrollTo(0, top);
            } else if (bottom > getScrollY() + getHeight()) {
                scrollTo(0, bottom - getHeight());
            }
        } else {
            int right = left + rect.width();
            if (left < getScrollX()) {
                scrollTo(left, 0);
            } else if (right > getScrollX() + getWidth()) {
                scrollTo(right - getWidth(), 0);
            }
        }
        return super.requestChildRectangleOnScreen(child, rect, immediate);
    }

    public void scrollToPosition(int position) {
        if (position >= 0 && position < holders.size()) {
            View child = holders.get(position).itemView;
            // The item's start becomes the viewport's start, clamped by scrollTo; the library
            // scrolls only as far as needed to show the item.
            scrollTo(child.getLeft(), child.getTop());
        }
    }

    public void smoothScrollToPosition(int position) {
        // Jumps at once instead of animating as the library does.
        scrollToPosition(position);
    }

    /** Adapter position of the first (or last) item whose view shows in the viewport. */
    int visiblePosition(boolean first) {
        int from = orientation() == VERTICAL ? getScrollY() : getScrollX();
        int to = from + (orientation() == VERTICAL ? getHeight() : getWidth());
        int found = NO_POSITION;
        for (a0_2 holder : holders) {
            View v = holder.itemView;
            int start = orientation() == VERTICAL ? v.getTop() : v.getLeft();
            int end = orientation() == VERTICAL ? v.getBottom() : v.getRight();
            if (v.getVisibility() != GONE && end > from && start < to) {
                if (first) {
                    return holder.position;
                }
                found = holder.position;
            }
        }
        return found;
    }

    // ---- nested types ----

    /** Shrunk Adapter: a() item count, g(parent) new holder, f(holder, position) bind, b(position) item id. */
    public abstract static class e<VH extends a0_2> {
        final ArrayList<RecyclerView> attached = new ArrayList<>();
        /** The adapter's observers (shrunk mObservable). */
        public final AdapterDataObservable i = new AdapterDataObservable(attached);

        public abstract int a();

        public abstract VH g(RecyclerView parent);

        public abstract void f(VH holder, int position);

        public long b(int position) {
            return NO_POSITION;
        }

        /** Shrunk notifyDataSetChanged. */
        public final void c() {
            // Every holder is rebound at once; the library rebinds on its next layout pass.
            for (RecyclerView rv : new ArrayList<>(attached)) {
                rv.sync();
            }
        }

        /** Shrunk notifyItemChanged. */
        public final void d(int position) {
            for (RecyclerView rv : new ArrayList<>(attached)) {
                // The holder is rebound at once; the library rebinds it on its next layout pass.
                rv.itemsChanged(position, 1);
            }
        }

        /** Shrunk notifyItemRangeChanged(0, count). */
        public final void e(int count) {
            for (RecyclerView rv : new ArrayList<>(attached)) {
                rv.itemsChanged(0, count);
            }
        }
    }

    /** Tells the lists showing an adapter about changes. */
    public static final class AdapterDataObservable {
        final ArrayList<RecyclerView> attached;

        AdapterDataObservable(ArrayList<RecyclerView> attached) {
            this.attached = attached;
        }

        /** Shrunk notifyItemRemoved: the items from the position on move up by one. */
        public void d(int position) {
            // Items are rebound in place and the last holder is dropped, without the library's
            // removal animation.
            for (RecyclerView rv : new ArrayList<>(attached)) {
                rv.sync();
            }
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> extends e<VH> {
        public abstract int getItemCount();

        @Override
        public int a() {
            return getItemCount();
        }

        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return g((RecyclerView) parent);
        }

        @Override
        public VH g(RecyclerView parent) {
            // The view type is always 0, unlike the library, which passes the item's
            // getItemViewType value.
            return onCreateViewHolder(parent, 0);
        }

        public abstract void onBindViewHolder(VH holder, int position);

        @Override
        public void f(VH holder, int position) {
            onBindViewHolder(holder, position);
        }

        public long getItemId(int position) {
            return b(position);
        }

        public final void notifyDataSetChanged() {
            c();
        }

        public final void notifyItemChanged(int position) {
            d(position);
        }
    }

    /** Shrunk ViewHolder: the item view and the position it is bound to. */
    public abstract static class a0_2 {
        public final View itemView;
        int position = NO_POSITION;

        public a0_2(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /** Shrunk getAdapterPosition. */
        public final int c() {
            return position;
        }
    }

    public abstract static class ViewHolder extends a0_2 {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    /** Places the items: orientation and how many per row. */
    public abstract static class LayoutManager {
        RecyclerView recyclerView;
        int orientation = VERTICAL;
        int spanCount = 1;

        /** Shrunk getChildCount. */
        public final int x() {
            // Counts every item view, plus views of dropped rows awaiting layout; the library's
            // count covers only the views laid out near the viewport.
            return recyclerView == null ? 0 : recyclerView.getChildCount();
        }

        public void scrollToPosition(int position) {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(position);
            }
        }

        /** Shrunk scrollToPosition. */
        public final void D0(int position) {
            scrollToPosition(position);
        }

        /** Shrunk getItemCount. */
        public final int H() {
            return recyclerView == null || recyclerView.adapter == null ? 0 : recyclerView.adapter.a();
        }
    }

    public static class State {
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
