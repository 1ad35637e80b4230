/*
 * Handles a tap on a row of GenreCategoryAdapter. The portal type picks which list is used. The
 * tapped entry becomes the only one flagged as selected, every row is redrawn, and an intent with
 * the entry's id and name goes out through LocalBroadcaster.
 */
package app.episodes;

import android.content.Intent;
import android.view.View;

import v1.LocalBroadcaster;
import portal.PortalUtils;

/**
 * Live TV counterpart of CategorySelectListener: makes the clicked category (Xtream) or genre
 * (Stalker) the only selected one, then broadcasts its id and name on "live_category_receiver".
 */
public final class CategoryClickListener implements View.OnClickListener {

    public GenreCategoryAdapter owner;
    /**
     * This is the row's adapter index. It indexes categories or genres depending on the portal
     * type, so it must be valid in the list of the current type.
     */
    public int position;

    public CategoryClickListener(GenreCategoryAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View p1) {
        Intent intent = new Intent("live_category_receiver");
        if (PortalUtils.isXtreamType(owner.context)) {
            // Every flag is cleared first, so only one entry can end up selected.
            for (int x = 0; x < owner.categories.size(); x++) {
                owner.categories.get(x).setSelected(false);
            }
            owner.categories.get(position).setSelected(true);
            intent.putExtra("category_id", owner.categories.get(position).getCategory_id()).putExtra("category_name", owner.categories.get(position).getCategory_name());
        } else {
            for (int x = 0; x < owner.genres.size(); x++) {
                owner.genres.get(x).setSelected(false);
            }
            owner.genres.get(position).setSelected(true);
            intent.putExtra("category_id", owner.genres.get(position).getId()).putExtra("category_name", owner.genres.get(position).getTitle());
        }
        // Every row is rebound, because the earlier highlight may sit on any row, not only the
        // tapped one.
        owner.notifyDataSetChanged();
        LocalBroadcaster.getInstance(owner.context).sendBroadcast(intent);
    }
}
