/*
 * Stores the short EPG for one channel row and keeps a one-at-a-time chain of EPG requests going.
 * After storing the programs it polls the next position from PortalUtils.recentItems and starts
 * StreamLauncher.loadChannelInfo for it. Success and failure both mark the channel as tried, so
 * the scroll handler that refills the queue skips that channel afterwards.
 */
package app.portal;

import android.content.Context;
import android.util.Log;

import app.episodes.ChannelListAdapter;
import com.selberia.client.onair_client.Model.StalkerPortal.channel.ChannelDatum;
import com.selberia.client.onair_client.Model.StalkerPortal.shortEpg.ShortEpg;
import com.selberia.client.onair_client.Model.StalkerPortal.shortEpg.ShortEpgDatum;

import portal.PortalUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public final class ChannelEpgCallback implements Callback<ShortEpg> {
    public final int position;
    public final ArrayList channels;
    public final ChannelListAdapter adapter;
    public final Context context;

    /**
     * The position indexes both the passed channel list and adapter.stalkerChannels, so both lists
     * must still hold that row when the reply arrives.
     */
    public ChannelEpgCallback(int i, Context context, ChannelListAdapter channelListAdapter, ArrayList arrayList) {
        this.channels = arrayList;
        this.position = i;
        this.adapter = channelListAdapter;
        this.context = context;
    }

    @Override
    public final void onResponse(Call<ShortEpg> call, Response<ShortEpg> response) {
        try {
            ((ChannelDatum) this.channels.get(this.position)).setTriedToFindEpg(true);
            ShortEpg body = response.body();
            ArrayList<ShortEpgDatum> programs = body != null ? body.js : new ArrayList<ShortEpgDatum>();
            try {
                // If the adapter's list has shrunk since the request was made, the index error is
                // only logged and the chain still continues.
                this.adapter.stalkerChannels.get(this.position).setProgramsInfo(programs);
                this.adapter.notifyItemChanged(this.position);
            } catch (IndexOutOfBoundsException e) {
                Log.e("SetChannelEPG: ", String.valueOf(e.getMessage()));
            }
            // The chain moves on only from here. A reply without a body stores an empty program
            // list. Any other exception thrown before this point is swallowed by the outer catch,
            // and no further queued position is requested until the queue is refilled.
            if (!PortalUtils.recentItems.isEmpty()) {
                StreamLauncher.loadChannelInfo(((Integer) PortalUtils.recentItems.poll()).intValue(), this.context, this.adapter, this.channels);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Call<ShortEpg> call, Throwable throwable) {
        ((ChannelDatum) this.channels.get(this.position)).setTriedToFindEpg(true);
        // On failure an empty program list is stored, so the row still refreshes and counts as
        // tried.
        ArrayList<ShortEpgDatum> programs = new ArrayList<>();
        try {
            this.adapter.stalkerChannels.get(this.position).setProgramsInfo(programs);
            this.adapter.notifyItemChanged(this.position);
        } catch (IndexOutOfBoundsException e) {
            Log.e("SetChannelEPG: ", String.valueOf(e.getMessage()));
        }
        if (!PortalUtils.recentItems.isEmpty()) {
            StreamLauncher.loadChannelInfo(((Integer) PortalUtils.recentItems.poll()).intValue(), this.context, this.adapter, this.channels);
        }
    }
}
