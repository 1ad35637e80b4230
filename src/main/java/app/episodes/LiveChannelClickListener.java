/*
 * Handles a tap on a grid item. It stores the item's stream id as text in
 * PortalUtils.selectedCategoryId, refreshes the adapter, then opens that item's detail through
 * PortalHelper.openMovieDetail with its position.
 */
package app.episodes;

import android.view.View;

import app.portal.PortalHelper;
import portal.PortalUtils;

public final class LiveChannelClickListener implements View.OnClickListener
{

    public final int position;
    public final MovieGridAdapter adapter;

    public LiveChannelClickListener(MovieGridAdapter adapter, int pos)
    {
        this.adapter = adapter;
        this.position = pos;
    }

    @Override
    public void onClick(View view)
    {

        PortalUtils.selectedCategoryId =
                String.valueOf(adapter.movies.get(position).getStream_id());

        adapter.notifyItemsChanged(adapter.movies.size());

        PortalHelper.openMovieDetail(adapter.context, adapter.movies.get(position), position);
    }
}
