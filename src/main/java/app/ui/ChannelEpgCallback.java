/*
 * Handles the reply to a short-EPG request for the channel at index in channels, then chains the
 * next request. Success and failure both mark that channel as tried and store a program list on
 * the adapter's row at the same index. Failure stores an empty list, and success stores the
 * reply's list.
 */
package app.ui;

import android.content.Context;
import android.util.Log;

import com.selberia.client.onair_client.Model.StalkerPortal.channel.ChannelDatum;
import com.selberia.client.onair_client.Model.StalkerPortal.shortEpg.ShortEpg;
import com.selberia.client.onair_client.Model.StalkerPortal.shortEpg.ShortEpgDatum;

import java.util.ArrayList;

import hb.b_2;
import hb.d_2;
import hb.u_2;
import portal.PortalUtils;

public final class ChannelEpgCallback implements d_2<ShortEpg> {

    public final LiveTvFragment2 owner;
    public final ArrayList channels;
    public final int index;
    public final Context context;

    /**
     * On failure, poll() removes the head of PortalUtils.recentItems, so each queued entry is
     * taken once, and an empty queue ends the chain here.
     */
    @Override
    public final void a(b_2<ShortEpg> call, Throwable t) {
        ((ChannelDatum) channels.get(index)).setTriedToFindEpg(true);
        LiveTvFragment2.ChannelAdapter adapter = owner.channelAdapter;
        final ArrayList<ShortEpgDatum> epgList = new ArrayList<>();
        // An index beyond the adapter's list is only logged, and the chain still continues
        // afterwards.
        try {
            adapter.channels.get(index).setProgramsInfo(epgList);
            adapter.d(index);
        } catch (IndexOutOfBoundsException e) {
            Log.e("SetChannelEPG: ", String.valueOf(e.getMessage()));
        }
        if (!PortalUtils.recentItems.isEmpty()) {
            owner.loadEpgForChannel(PortalUtils.recentItems.poll(), context, channels);
        }
    }

    @Override
    public final void b(b_2<ShortEpg> call, u_2<ShortEpg> response) {
        try {
            ((ChannelDatum) channels.get(index)).setTriedToFindEpg(true);
            LiveTvFragment2.ChannelAdapter adapter = owner.channelAdapter;
            // A missing body or js is stored as an empty list, as on failure.
            ArrayList<ShortEpgDatum> epgList = response.b != null && response.b.js != null ? response.b.js : new ArrayList<ShortEpgDatum>();
            try {
                adapter.channels.get(index).setProgramsInfo(epgList);
                adapter.d(index);
            } catch (IndexOutOfBoundsException e) {
                Log.e("SetChannelEPG: ", String.valueOf(e.getMessage()));
            }
            // The success path moves on through owner.loadNextEpgFromQueue instead of polling the
            // queue here.
            owner.loadNextEpgFromQueue();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ChannelEpgCallback(int index, Context context, LiveTvFragment2 owner, ArrayList channels) {
        this.owner = owner;
        this.channels = channels;
        this.index = index;
        this.context = context;
    }
}
