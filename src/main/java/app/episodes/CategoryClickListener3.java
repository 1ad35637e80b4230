/*
 * Makes one category the only selected one in CategoryAdapter, calling the adapter's c() after
 * each change. It then broadcasts a "series_category_receiver" intent carrying the chosen
 * category's id and name through LocalBroadcaster.
 */
package app.episodes;

import android.content.Intent;
import android.view.View;

import v1.LocalBroadcaster;

public final class CategoryClickListener3 implements View.OnClickListener {
    public final CategoryAdapter adapter;
    public final int position;

    public CategoryClickListener3(CategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Every selected entry is cleared, not just the first, so only one stays selected even if
        // several were set.
        for (int i = 0; i < this.adapter.categories.size(); i++) {
            if (this.adapter.categories.get(i).isSelected()) {
                this.adapter.categories.get(i).setSelected(false);
                this.adapter.c();
            }
        }
        this.adapter.categories.get(this.position).setSelected(true);
        this.adapter.c();
        LocalBroadcaster.getInstance(this.adapter.context).sendBroadcast(new Intent("series_category_receiver").putExtra("category_id", this.adapter.categories.get(this.position).getCategory_id()).putExtra("category_name", this.adapter.categories.get(this.position).getCategory_name()));
    }
}
