/*
 * Handles the EPG reply for one channel and then starts the next queued load. The channel is
 * picked by channelIndex in the shared channels list. On success or failure the channel is marked
 * as having tried to find EPG, and the adapter receives either the EPG or null. Then, if
 * PortalUtils.recentItems still holds an index, its head is removed and passed to
 * PortalHelper.loadChannelStream. Queued channels are therefore processed one at a time, in queue
 * order.
 */
package app.portal;

import android.content.Context;
import android.content.SharedPreferences;

import com.selberia.client.onair_client.Model.Epg_XC;
import com.selberia.client.onair_client.Model.channels;

import java.util.ArrayList;

import app.episodes.ChannelListAdapter;
import hb.ApiCall;
import hb.ApiCallback;
import hb.ApiResponse;
import portal.PortalUtils;

public final class EpgCallback implements ApiCallback<Epg_XC> {
  public final ChannelListAdapter channelPresenter;
  public final ArrayList channels;
  public final SharedPreferences preferences;
  public final Context context;
  public final int channelIndex;

  public EpgCallback(int i, Context context, SharedPreferences sharedPreferences, ChannelListAdapter channelListAdapter, ArrayList arrayList) {
    this.channelPresenter = channelListAdapter;
    this.channelIndex = i;
    this.channels = arrayList;
    this.preferences = sharedPreferences;
    this.context = context;
  }

  @Override
  public final void onFailure(ApiCall<Epg_XC> apiCall, Throwable th) {
    ((channels) channels.get(channelIndex)).setTriedToFindEpg(true);
    channelPresenter.setChannelEpg((Epg_XC) null, channelIndex);
    // The chain also continues after a failure, so one channel without EPG does not stop the
    // remaining queued indexes.
    if (!PortalUtils.recentItems.isEmpty()) {
      int intValue = (Integer) PortalUtils.recentItems.poll();
      PortalHelper.loadChannelStream(intValue, context, preferences, channelPresenter, channels);
    }
  }

  @Override
  public final void onResponse(ApiCall<Epg_XC> apiCall, ApiResponse<Epg_XC> apiResponse) {
    if (apiResponse.isSuccessful()) {
      // A missing or empty listing is passed as null, the same as a failure. The adapter therefore
      // only receives EPG objects with at least one listing.
      channelPresenter.setChannelEpg((apiResponse.body.getEpgListings() == null || apiResponse.body.getEpgListings().size() <= 0) ? null : apiResponse.body, channelIndex);
      ((channels) channels.get(channelIndex)).setTriedToFindEpg(true);
      if (!PortalUtils.recentItems.isEmpty()) {
        int intValue = (Integer) PortalUtils.recentItems.poll();
        PortalHelper.loadChannelStream(intValue, context, preferences, channelPresenter, channels);
      }
    } else {
      // A reply with a non-success HTTP status goes to onFailure with a null throwable. That path
      // marks the channel, clears its EPG and keeps the queue moving.
      onFailure(apiCall, null);
    }
  }
}
