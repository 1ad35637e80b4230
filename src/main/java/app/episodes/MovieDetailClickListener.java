/*
 * Handles a tap on a VOD grid item, reading adapter.vodItems rather than movies. It stores the
 * item's id in PortalUtils.selectedCategoryId and refreshes the adapter. It then sends a local
 * "stalker_movie_detail" broadcast with the item as Gson JSON in "movie_data" and its index in
 * "position".
 */
package app.episodes;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;

import portal.PortalUtils;
import v1.LocalBroadcaster;

public final class MovieDetailClickListener implements View.OnClickListener
{

    public final int position;
    public final MovieGridAdapter adapter;

    public MovieDetailClickListener(MovieGridAdapter adapter, int pos)
    {
        this.adapter = adapter;
        this.position = pos;
    }

    @Override
    public void onClick(View view) {
        PortalUtils.selectedCategoryId =
                adapter.vodItems.get(position).getId();

        // The selection is set before the refresh, so re-bound cells see the new id.
        adapter.notifyItemsChanged(adapter.vodItems.size());

        LocalBroadcaster.getInstance(adapter.context).sendBroadcast(
                new Intent("stalker_movie_detail").putExtra("movie_data",
                        new Gson().toJson(adapter.vodItems.get(
                                position))).putExtra("position", position));
    }
}
