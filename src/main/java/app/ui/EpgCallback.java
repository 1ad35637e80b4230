/*
 * Handles the reply for one channel's EPG request and keeps the loading chain going. A successful
 * reply sets the adapter's EPG at the stored position, or clears it when there are no listings,
 * marks that channel as tried and calls the fragment's loadNextEpg. A failed or unsuccessful reply
 * clears the slot and marks it tried. It then takes the next position from the shared
 * PortalUtils.recentItems queue and loads it only if that channel has not been tried yet.
 */
package app.ui;

import com.selberia.client.onair_client.Model.Epg_XC;
import com.selberia.client.onair_client.Model.channels;

import java.util.List;

import portal.PortalUtils;

public final class EpgCallback implements hb.d_2<Epg_XC> {
    public final int position;
    public final LiveTvFragment fragment;
    public final List channelsInCategory;

    public EpgCallback(int position, LiveTvFragment fragment, List channelsInCategory) {
        this.position = position;
        this.fragment = fragment;
        this.channelsInCategory = channelsInCategory;
    }

    @Override
    public void b(hb.b_2<Epg_XC> call, hb.u_2<Epg_XC> result) {
        try {
            // When this check is false, the reply is handled as a failure, so the chain goes on.
            if (result.a()) {
                if (result.b.getEpgListings() != null && result.b.getEpgListings().size() > 0) {
                    fragment.channelAdapter.setChannelEpg(result.b, position);
                } else {
                    fragment.channelAdapter.setChannelEpg(null, position);
                }

                ((channels)channelsInCategory.get(position)).setTriedToFindEpg(true);
                fragment.loadNextEpg();
            } else {
                a(call, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(hb.b_2<Epg_XC> call, Throwable t) {
        ((channels)channelsInCategory.get(position)).setTriedToFindEpg(true);
        fragment.channelAdapter.setChannelEpg(null, position);
        if (!PortalUtils.recentItems.isEmpty()) {
            // Polling removes the position from the queue, so a channel that was already tried is
            // dropped without a retry.
            int position = (Integer) PortalUtils.recentItems.poll();
            if(!((channels)channelsInCategory.get(position)).isTriedToFindEpg()) {
                fragment.loadEpgForChannel(channelsInCategory, position);
            }
        }
    }
}
