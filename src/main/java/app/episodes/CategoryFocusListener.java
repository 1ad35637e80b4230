/*
 * Swaps a view's background as focus moves: highlight while the view holds focus and
 * transparent_list_item once it loses focus, both loaded through the adapter's context;
 * CategoriesAdapter attaches it to Stalker genre rows.
 */
package app.episodes;

import android.view.View;

import com.selberia.client.onair_client.R;

public final class CategoryFocusListener implements View.OnFocusChangeListener {
    public final CategoriesAdapter categoriesAdapter;

    public CategoryFocusListener(CategoriesAdapter adapter) {
        categoriesAdapter = adapter;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            view.setBackground(categoriesAdapter.context.getResources()
                    .getDrawable(R.drawable.highlight));
        } else {
            view.setBackground(categoriesAdapter.context.getResources()
                    .getDrawable(R.drawable.transparent_list_item));
        }
    }
}
