/*
 * Handles a tap on a portal series datum: records its id and name in shared PortalUtils fields,
 * clears seriesDetails and refreshes the adapter. It then reads token, mac and url from saved
 * preferences and passes them with the datum to StreamLauncher.loadSeriesEpisodes.
 */
package app.episodes;

import android.view.View;

import app.portal.StreamLauncher;
import portal.PortalUtils;

public final class VodPlayClickListener implements View.OnClickListener {
    public final SeriesAdapter adapter;
    public final int position;

    public VodPlayClickListener(SeriesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        PortalUtils.selectedCategoryId = adapter.datums.get(position).getId();
        adapter.refreshItems(adapter.datums.size());
        PortalUtils.selectedVodId =adapter.datums.get(position).getName();
        PortalUtils.seriesDetails = null;
        // A missing preference yields an empty string, which is passed on unchanged.
        String token = PortalUtils.getPrefs(adapter.context).getString("token", "");
        String mac = PortalUtils.getPrefs(adapter.context).getString("mac", "");
        String url = PortalUtils.getPrefs(adapter.context).getString("url", "");

        StreamLauncher.loadSeriesEpisodes(1, token, mac, url, adapter.context, adapter.datums.get(position).getId(), adapter.datums.get(position), 0);
    }
}
