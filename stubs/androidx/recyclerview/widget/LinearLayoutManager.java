/* Stand-in for androidx.recyclerview.widget.LinearLayoutManager: items in one row or column; reports the first and last items in view. */
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    public LinearLayoutManager(Context context) {
        this(VERTICAL);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // reverseLayout is ignored; the library lays the items out from the end when it is true.
        this(orientation);
    }

    public LinearLayoutManager(int orientation) {
        this.orientation = orientation;
    }

    public int findFirstVisibleItemPosition() {
        return recyclerView == null ? RecyclerView.NO_POSITION : recyclerView.visiblePosition(true);
    }

    public int findLastVisibleItemPosition() {
        return recyclerView == null ? RecyclerView.NO_POSITION : recyclerView.visiblePosition(false);
    }

    /** Shrunk findLastVisibleItemPosition. */
    public final int a1() {
        return findLastVisibleItemPosition();
    }

    /** Shrunk findFirstVisibleItemPosition. */
    public final int b1() {
        return findFirstVisibleItemPosition();
    }
}
