/*
 * Makes the tapped Stalker genre the only selected one in the adapter's genres list and redraws
 * the list. It then sends a "movies_categories_receiver" Intent with the genre's id and title
 * through LocalBroadcaster. The position is fixed when the row is bound.
 */
package app.episodes;

import android.content.Intent;
import android.view.View;

import v1.LocalBroadcaster;

public final class GenreClickListener implements View.OnClickListener {
    public final int position;
    public final CategoriesAdapter categoriesAdapter;

    public GenreClickListener(CategoriesAdapter adapter, int pos) {
        categoriesAdapter = adapter;
        position = pos;
    }

    @Override
    public final void onClick(View view) {
        // Deselecting every flagged genre first keeps at most one genre selected.
        for(int i = 0; i< categoriesAdapter.genres.size(); i++){
            if(categoriesAdapter.genres.get(i).isSelected()){
                categoriesAdapter.genres.get(i).setSelected(false);
                categoriesAdapter.notifyDataSetChanged();
            }
        }
        categoriesAdapter.genres.get(position).setSelected(true);
        categoriesAdapter.notifyDataSetChanged();
        LocalBroadcaster.getInstance(
                categoriesAdapter.context).sendBroadcast(new Intent("movies_categories_receiver")
                .putExtra("category_id", categoriesAdapter.genres.get(position).getId())
                .putExtra("category_name", categoriesAdapter.genres.get(position).getTitle()));
    }
}
