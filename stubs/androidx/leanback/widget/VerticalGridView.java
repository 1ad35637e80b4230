/* Stand-in for androidx.leanback.widget.VerticalGridView: a vertical RecyclerView with a selected position that takes the focus. */
package androidx.leanback.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VerticalGridView extends RecyclerView {
    int selectedPosition;

    public VerticalGridView(Context context) {
        super(context);
    }

    public VerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Selects the item: it is scrolled into view and, while the grid holds the focus, focused. */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        a0_2 holder = findViewHolderForAdapterPosition(position);
        // With no holder at the position, only the number is kept; the library also scrolls the
        // grid to the item.
        if (holder != null) {
            scrollToPosition(position);
            if (hasFocus()) {
                holder.itemView.requestFocus();
            }
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        a0_2 holder = findViewHolderForAdapterPosition(selectedPosition);
        if (holder != null && holder.itemView.requestFocus(direction, previouslyFocusedRect)) {
            return true;
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        int position = getChildAdapterPosition(child);
        if (position != NO_POSITION) {
            selectedPosition = position;
        }
    }
}
