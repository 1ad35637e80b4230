/* Stand-in for androidx.leanback.widget.BrowseFrameLayout: a frame layout for TV browse screens. */
package androidx.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BrowseFrameLayout extends FrameLayout {
    public BrowseFrameLayout(Context context) {
        super(context);
    }

    public BrowseFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
