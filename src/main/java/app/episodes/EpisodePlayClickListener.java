/*
 * Handles a tap on an episode's play control. Both branches first store the episode as season plus
 * episode number in PortalUtils.selectedEpisodeId and refresh the adapter. With no series object
 * on the adapter, it clears the adapter's files list and calls EpisodesAdapter.loadEpisodeStream.
 * Otherwise it passes the series cmd and the stored url, mac and token to
 * StreamLauncher.playEpisode.
 */
package app.episodes;

import android.view.View;

import app.portal.StreamLauncher;
import portal.PortalUtils;

public final class EpisodePlayClickListener implements View.OnClickListener{

    public final int position;
    public final EpisodesAdapter adapter;

    public EpisodePlayClickListener(EpisodesAdapter class_ctx, int pos){

        this.adapter = class_ctx;
        this.position = pos;

    }

    @Override
    public void onClick(View view) {

        if(adapter.series == null) {
            PortalUtils.selectedEpisodeId = "" + adapter.episodes.get(position).getSeason() +
                    adapter.episodes.get(position).getEpisodeNum();

            adapter.notifyItemsChanged(adapter.episodes.size());

            // files is emptied first, so the load starts from an empty list.
            adapter.files.clear();
            EpisodesAdapter.loadEpisodeStream(1, adapter,
                    adapter.episodes.get(position), adapter.seriesName, adapter.episodes.get(position).getId());
        }
        else
        {
            PortalUtils.selectedEpisodeId = "" + adapter.episodes.get(position).getSeason() +
                    adapter.episodes.get(position).getEpisodeNum();

            adapter.notifyItemsChanged(adapter.episodes.size());

            // The preferences are read at click time, and the episode number is passed as text.
            StreamLauncher.playEpisode(adapter.episodes.get(position),
                    adapter.series.cmd, PortalUtils.getPrefs(adapter.context).getString("url", ""),
                    PortalUtils.getPrefs(adapter.context).getString("mac", ""),
                    PortalUtils.getPrefs(adapter.context).getString("token",""),
                    adapter.context, String.valueOf(adapter.episodes.get(position).getEpisodeNum()), 1);
        }
    }
}
