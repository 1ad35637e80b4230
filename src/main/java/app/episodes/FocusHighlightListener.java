/*
 * Focus listener that sets a view's background to the highlight drawable when it gains focus and
 * to the transparent list-item drawable when it loses focus, loading both through the owning
 * CategoriesAdapter's context.
 */
package app.episodes;

import android.content.res.Resources;
import android.view.View;

import com.selberia.client.onair_client.R;

public final class FocusHighlightListener implements View.OnFocusChangeListener {

    public CategoriesAdapter owner;

    public FocusHighlightListener(CategoriesAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View p1, boolean hasFocus) {
        Resources resources = owner.context.getResources();
        if (hasFocus) {
            p1.setBackground(resources.getDrawable(R.drawable.highlight));
        } else {
            p1.setBackground(resources.getDrawable(R.drawable.transparent_list_item));
        }
    }
}
