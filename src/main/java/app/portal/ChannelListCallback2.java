/*
 * Shows a channel list once it arrives and starts three things from it. It sends a local
 * "channels_count" broadcast with the total, fills the shared PortalUtils.recentItems queue with
 * EPG lookups of which only the first is requested here, and starts playback of the first channel.
 * Whenever scrolling stops, a scroll listener refills the same queue with visible rows not yet
 * tried. The loading dialog is dismissed first on every outcome.
 */
package app.portal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selberia.client.onair_client.Model.StalkerPortal.channel.Channel;

import app.episodes.ChannelListAdapter;
import util.ChannelQueueFiller;
import portal.PortalUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;

public final class ChannelListCallback2 implements Callback<Channel> {
    public final AlertDialog dialog;
    public final Context context;
    public final RecyclerView recyclerView;

    public ChannelListCallback2(AlertDialog alertDialog, FragmentActivity activity, RecyclerView recyclerView) {
        this.dialog = alertDialog;
        this.context = activity;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onResponse(Call<Channel> call, Response<Channel> response) {
        this.dialog.dismiss();
        // An empty list or an unsuccessful status only dismisses the dialog; a successful reply
        // with a null body throws here.
        if (response.isSuccessful() && response.body().js.data.size() > 0) {
            if (PortalUtils.isDebug) {
                PortalUtils.selectedSeriesId = response.body().js.data.get(0).id;
            }
            ChannelListAdapter channelListAdapter = new ChannelListAdapter(response.body().js.data, null, this.context);
            this.recyclerView.setAdapter(channelListAdapter);
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("channels_count").putExtra("total_count", response.body().js.totalItems));
            // Queue EPG lookups for at most the first eight channels
            PortalUtils.recentItems.clear();
            if (response.body().js.data.size() >= 8) {
                // Each loop advances to whatever ChannelQueueFiller.enqueue returns. Clearing the
                // queue first drops positions still queued from a previous list.
                for (int i = 0; i < 8; i = ChannelQueueFiller.enqueue(i, PortalUtils.recentItems, i, 1)) {
                }
            } else {
                for (int i2 = 0; i2 < response.body().js.data.size(); i2 = ChannelQueueFiller.enqueue(i2, PortalUtils.recentItems, i2, 1)) {
                }
            }
            if (!PortalUtils.recentItems.isEmpty()) {
                // ChannelEpgCallback polls the following positions from this same queue after each
                // of its replies.
                StreamLauncher.loadChannelInfo(((Integer) PortalUtils.recentItems.poll()).intValue(), this.context, channelListAdapter, response.body().js.data);
            }
            // The RecyclerView must already have a LinearLayoutManager, otherwise this cast
            // throws.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
            final LinearLayoutManager linearLayoutManager2 = linearLayoutManager;
            final ChannelListAdapter channelListAdapter2 = channelListAdapter;
            final Response<Channel> bodyResponse = response;
            // setOnScrollListener replaces any listener set for an earlier list, so only the
            // newest list drives lookups.
            this.recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Once scrolling stops: with rows 3 to 7 visible, for example, each of
                    // positions 3 to 7 whose channel is not yet marked tried is queued, and
                    // anything still pending is discarded.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        try {
                            // Queue the visible channels that have no EPG lookup yet
                            if (!(linearLayoutManager2.findLastVisibleItemPosition() == -1 || linearLayoutManager2.findFirstVisibleItemPosition() == -1)) {
                                PortalUtils.recentItems.clear();
                                for (int position = linearLayoutManager2.findFirstVisibleItemPosition(); position < linearLayoutManager2.findLastVisibleItemPosition() + 1; position++) {
                                    if (!channelListAdapter2.stalkerChannels.get(position).isTriedToFindEpg()) {
                                        PortalUtils.recentItems.add(Integer.valueOf(position));
                                    }
                                }
                            }
                            // If either visible position is -1 the queue is not rebuilt, yet
                            // whatever is still queued gets its next request.
                            if (!PortalUtils.recentItems.isEmpty()) {
                                StreamLauncher.loadChannelInfo(((Integer) PortalUtils.recentItems.poll()).intValue(), ChannelListCallback2.this.context, channelListAdapter2, bodyResponse.body().js.data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // Playback of the first channel starts with the literal 3 and the archive value
            // converted to an int, so a value printing as "1.0" becomes 1. Text that is still not
            // an integer after ".0" is removed throws NumberFormatException, which is not caught
            // here.
            StreamLauncher.playLink(response.body().js.data.get(0).getCmd(), PortalUtils.getPrefs(this.context).getString("url", ""), PortalUtils.getPrefs(this.context).getString("mac", ""), PortalUtils.getPrefs(this.context).getString("token", ""), this.context, 3, response.body().js.data.get(0).getName(), response.body().js.data.get(0).getLogo(), response.body().js.data.get(0).id, Integer.parseInt(response.body().js.data.get(0).archive.toString().replace(".0", "")));
        }
    }

    @Override
    public final void onFailure(Call<Channel> call, Throwable throwable) {
        this.dialog.dismiss();
        // On failure the dialog is dismissed and the error goes to AppUtils.reportError, while the
        // list is left as it was.
        AppUtils.reportError(throwable, this.context, 1);
    }
}
