/*
 * Click handler for one row of a CategoriesAdapter list: it makes the clicked category the only
 * selected one and broadcasts its id and name locally under the action
 * "movies_categories_receiver".
 */
package app.episodes;

import android.content.Intent;
import android.view.View;

import v1.LocalBroadcaster;

public final class CategorySelectListener implements View.OnClickListener {

    public CategoriesAdapter owner;
    public int position;

    public CategorySelectListener(CategoriesAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View p1) {
        // Every selected flag is cleared first, so afterwards only the clicked entry is selected;
        // the list is redrawn once for each flag cleared.
        for (int x = 0; x < owner.categories.size(); x++) {
            if (owner.categories.get(x).isSelected()) {
                owner.categories.get(x).setSelected(false);
                owner.notifyDataSetChanged();
            }
        }
        owner.categories.get(position).setSelected(true);
        owner.notifyDataSetChanged();
        LocalBroadcaster.getInstance(owner.context).sendBroadcast(new Intent("movies_categories_receiver").putExtra("category_id", owner.categories.get(position).getCategory_id()).putExtra("category_name", owner.categories.get(position).getCategory_name()));
    }
}
