/*
 * Dismisses a view for a SwipeDismissBehavior: when behavior.s(child) returns true, the view is
 * shifted one full width sideways and made fully transparent, and true is returned; otherwise
 * nothing changes and the result is false.
 */
package ui.swipe;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import h1.a0_2;
import h1.s_2;

import i1.d_2;

import java.util.WeakHashMap;

public final class SwipeDismissDelegate implements d_2 {
    public final SwipeDismissBehavior behavior;

    public SwipeDismissDelegate(SwipeDismissBehavior swipeDismissBehavior) {
        this.behavior = swipeDismissBehavior;
    }

    @Override
    public final boolean a(View child) {
        if (!this.behavior.s(child)) {
            return false;
        }
        WeakHashMap<View, a0_2> weakHashMap = s_2.a;
        // The shift goes left when c is 0 and s_2.d_2.d reports 1, or when c is 1 and it does not;
        // otherwise it goes right. For example, width 300, c 0, not reversed gives +300.
        boolean reversed = s_2.d_2.d(child) == 1;
        int direction = this.behavior.c;
        child.offsetLeftAndRight((direction == 0 && reversed) || (direction == 1 && !reversed) ? -child.getWidth() : child.getWidth());
        child.setAlpha(0.0f);
        this.behavior.getClass();
        return true;
    }
}
