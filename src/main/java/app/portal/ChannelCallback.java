/*
 * Appends a fetched page of portal channels to the adapter's stalkerChannels list and then calls
 * the adapter's c method. On failure it shows the error as a long toast through AppUtils.
 */
package app.portal;

import android.content.Context;
import android.widget.Toast;

import com.selberia.client.onair_client.Model.StalkerPortal.channel.Channel;

import app.episodes.ChannelListAdapter;
import hb.ApiCall;
import hb.ApiCallback;
import hb.ApiResponse;
import util.AppUtils;

public final class ChannelCallback implements ApiCallback<Channel> {

    public final ChannelListAdapter channelAdapter;
    public final Context context;

    @Override
    public final void onResponse(ApiCall<Channel> apiCall, ApiResponse<Channel> apiResponse) {
        // Only a successful reply with at least one entry changes the adapter. An empty page
        // leaves the list as it was, and c is not called.
        if (apiResponse.isSuccessful() && apiResponse.body.js.data.size() > 0) {
            channelAdapter
                    .stalkerChannels
                    .addAll(apiResponse.body.js.data);
            channelAdapter.c();
        }
    }

    @Override
    public final void onFailure(ApiCall<Channel> apiCall, Throwable th) {
        AppUtils.showError(th, context, Toast.LENGTH_LONG);
    }

    public ChannelCallback(ChannelListAdapter channelListAdapter, Context context) {
        this.channelAdapter = channelListAdapter;
        this.context = context;
    }
}
