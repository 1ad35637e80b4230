/*
 * Gives a card the highlight drawable as its background while it has focus and clears the
 * background to null when focus leaves. The adapter is held only for its context's resources.
 */
package app.episodes;

import android.view.View;

import com.selberia.client.onair_client.R;

public final class FocusHighlightListener2 implements android.view.View.OnFocusChangeListener {
    public final PortalAdapter adapter;

    public FocusHighlightListener2(PortalAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        android.graphics.drawable.Drawable drawable;
        if (hasFocus) {
            drawable = this.adapter.context.getResources().getDrawable(R.drawable.highlight);
        } else {
            drawable = null;
        }
        v.setBackground(drawable);
    }
}
