/*
 * Handles a tap on an episode's info control. It records the episode in
 * PortalUtils.selectedEpisodeId and refreshes the adapter's rows. It then sends a local
 * "episode_info" broadcast with two extras: a URL built by PortalUtils.buildSeriesUrl from the
 * episode's id and container extension, and the episode itself as Gson JSON.
 */
package app.episodes;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;

import portal.PortalUtils;
import v1.LocalBroadcaster;

public final class EpisodeInfoClickListener implements View.OnClickListener{

    public final int position;
    public final EpisodesAdapter adapter;

    public EpisodeInfoClickListener(EpisodesAdapter class_ctx, int pos){

        this.adapter = class_ctx;
        this.position = pos;
    }

    @Override
    public void onClick(View view) {
        // Season and episode number are joined as text, so season 2 episode 5 becomes "25".
        PortalUtils.selectedEpisodeId = ""+ adapter.episodes.get(position).getSeason()+
                adapter.episodes.get(position).getEpisodeNum();

        // Called after the id is set, so the refreshed rows see the new selection.
        adapter.notifyItemsChanged(adapter.episodes.size());

        Intent intent = new Intent("episode_info")
                .putExtra("channel_url",
                        PortalUtils.buildSeriesUrl
                        (adapter.context, adapter.episodes.get(position).getId()
                                , adapter.episodes.get(position).getContainer_extension()));
        intent.putExtra("selected_episode", new Gson().toJson(adapter.episodes.get(position)));
        LocalBroadcaster.getInstance(adapter.context).sendBroadcast(intent);
    }
}
