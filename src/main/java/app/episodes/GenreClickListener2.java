/*
 * Stalker counterpart of CategoryClickListener3: it clears every selected genre, selects the one
 * at its position and broadcasts "series_category_receiver" with the genre's id and title.
 */
package app.episodes;

import android.content.Intent;
import android.view.View;

import v1.LocalBroadcaster;

public final class GenreClickListener2 implements View.OnClickListener {
    public final CategoryAdapter adapter;
    public final int position;

    public GenreClickListener2(CategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < this.adapter.genres.size(); i++) {
            if (this.adapter.genres.get(i).isSelected()) {
                this.adapter.genres.get(i).setSelected(false);
                this.adapter.c();
            }
        }
        this.adapter.genres.get(this.position).setSelected(true);
        this.adapter.c();
        // The same action and extra keys are used as for categories, so one receiver handles both
        // portal types.
        LocalBroadcaster.getInstance(this.adapter.context).sendBroadcast(new Intent("series_category_receiver").putExtra("category_id", this.adapter.genres.get(this.position).id).putExtra("category_name", this.adapter.genres.get(this.position).title));
    }
}
