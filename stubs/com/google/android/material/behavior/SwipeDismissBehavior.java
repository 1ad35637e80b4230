/* Stand-in for com.google.android.material.behavior.SwipeDismissBehavior: which views may be swiped away, and in which direction (c). */
package com.google.android.material.behavior;

import android.view.View;

public class SwipeDismissBehavior<V extends View> {
    public static final int SWIPE_DIRECTION_START_TO_END = 0;
    public static final int SWIPE_DIRECTION_END_TO_START = 1;
    public static final int SWIPE_DIRECTION_ANY = 2;

    /** Shrunk swipeDirection. */
    public int c = SWIPE_DIRECTION_ANY;

    /** Shrunk canSwipeDismissView: any view may be dismissed. */
    public boolean s(View view) {
        return view != null;
    }
}
