/*
 * Handles the live channel list response in the same way as ChannelListCallback but also accepts
 * an empty list. It closes the loading dialog, shows the channels in a ChannelListAdapter,
 * broadcasts the total on "channels_count" and requests EPG data through
 * PortalHelper.loadChannelStream for indices in the shared PortalUtils.recentItems queue, refilled
 * from the visible range whenever scrolling stops. While the shared isDebug flag is set, the first
 * channel is broadcast on "first_live_stream", or, if the list is empty, the static
 * ChannelsFragment.rootLayout is made visible. A search field, when given, filters the adapter.
 */
package app.portal;

import static portal.PortalUtils.buildLiveStreamUrl;
import static portal.PortalUtils.isDebug;
import static portal.PortalUtils.recentItems;
import static portal.PortalUtils.selectedSeriesId;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selberia.client.onair_client.Model.channels;

import java.util.ArrayList;

import util.AppUtils;
import app.ui.ChannelsFragment;
import hb.ApiCall;
import hb.ApiCallback;
import hb.ApiResponse;
import v1.LocalBroadcaster;
import app.episodes.ChannelListAdapter;
import util.ChannelQueueFiller;

public final class ChannelListFallbackCallback implements ApiCallback<ArrayList<channels>> {
    final public AlertDialog dialog;
    final public Context context;
    final public RecyclerView recyclerView;
    final public SharedPreferences preferences;
    final public EditText searchText;
    final public Dialog searchDialog;

    public ChannelListFallbackCallback(AlertDialog dialog, FragmentActivity context, RecyclerView recyclerView, SharedPreferences preferences, EditText searchText, android.app.Dialog searchDialog) {
        this.dialog = dialog;
        this.context = context;
        this.recyclerView = recyclerView;
        this.preferences = preferences;
        this.searchText = searchText;
        this.searchDialog = searchDialog;
    }

    @Override
    public void onResponse(ApiCall<ArrayList<channels>> call, ApiResponse<ArrayList<channels>> response) {
        // Dismissing first closes the loading dialog on every response, including unsuccessful
        // ones, which otherwise do nothing.
        dialog.dismiss();
        if (response.isSuccessful()) {
            // An empty list passes this check and gets an empty adapter, a "channels_count" of
            // zero and no EPG lookups; only a null body shows the toast.
            if (response.body != null) {
                if (isDebug) {
                    // The flag is cleared whether or not the list has a channel, so only one load
                    // after it is set handles it.
                    isDebug = false;
                    if (response.body.size() > 0) {
                        // selectedSeriesId keeps the stream id of the channel broadcast as the
                        // starting one.
                        selectedSeriesId = String.valueOf(response.body.get(0).getStream_id());
                        LocalBroadcaster.getInstance(context).sendBroadcast(new Intent("first_live_stream").putExtra("first_live_stream", buildLiveStreamUrl(context,response.body.get(0).getStream_id() )).putExtra("channel_name", response.body.get(0).getName()).putExtra("channel_icon",response.body.get(0).getStream_icon()).putExtra("channel_id", response.body.get(0).getStream_id()).putExtra("has_archive", response.body.get(0).getTv_archive()));

                    } else {
                        // rootLayout is a static view reference and may be null when the fragment
                        // has no view, hence the check.
                        if (ChannelsFragment.rootLayout != null) {
                            ChannelsFragment.rootLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
                ChannelListAdapter adapter = new ChannelListAdapter(null, response.body, context);

                recyclerView.setHasFixedSize(false);
                recyclerView.setAdapter(adapter);
                LocalBroadcaster.getInstance(context).sendBroadcast(new Intent("channels_count").putExtra("total_count", response.body.size()));
                // recentItems is shared static state, so clearing it drops indices from any
                // earlier list before this list's indices are queued.
                recentItems.clear();
                int i = 0;
                // Queue the first visible channels for EPG lookup
                if (response.body.size() >= 5) {
                    // The loop runs until ChannelQueueFiller.enqueueNext returns a value of 8 or
                    // more.
                    for (; i < 8; i = ChannelQueueFiller.enqueueNext(i, recentItems, i, 1)) {
                    }
                } else {
                    int limit = response.body.size();
                    // With an empty list the limit is 0, so nothing is queued and the isEmpty
                    // check below skips the lookup.
                    for (; i < limit; i = ChannelQueueFiller.enqueueNext(i, recentItems, i, 1)) {
                    }

                }
                if (!recentItems.isEmpty()) {
                    int index = recentItems.poll();
                    // Only the head of the queue is requested here; the other indices stay in
                    // recentItems.
                    PortalHelper.loadChannelStream(index, context, preferences, adapter, response.body);
                }
                // setOnScrollListener replaces any listener set by an earlier response, so only
                // the newest list drives lookups.
                recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        switch (newState) {
                            case RecyclerView.SCROLL_STATE_IDLE:
                                LinearLayoutManager layoutManager = (LinearLayoutManager) ChannelListFallbackCallback.this.recyclerView.getLayoutManager();
                                recentItems.clear();
                                // The range from a1() to b1() is inclusive, and channels whose
                                // isTriedToFindEpg is true are skipped so they are not queued
                                // again.
                                for (int i = layoutManager.a1(); i < layoutManager.b1() + 1; i++) {
                                    if (!response.body.get(i).isTriedToFindEpg()) {
                                        recentItems.add(i);
                                    }
                                }
                                if (!recentItems.isEmpty()) {
                                    int index = recentItems.poll();
                                    PortalHelper.loadChannelStream(index, context, preferences, adapter, response.body);
                                }
                                break;
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                    }
                });
                // Without a search field no search action is wired; when one is given,
                // searchDialog must be non-null because the listener calls isShowing on it.
                if (searchText != null) {
                    searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                                if (searchDialog.isShowing()) {
                                    searchDialog.cancel();
                                }
                                adapter.getFilter().filter(searchText.getText().toString());
                            }
                            // Returning true for every action, not only search, consumes all
                            // editor actions from this field.
                            return true;
                        }
                    });
                }
            } else {
                // Reached only for a null body; unsuccessful responses show no toast.
                Toast.makeText(context, "No Channels Found", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onFailure(ApiCall<ArrayList<channels>> call, Throwable t) {
        // A failed call also closes the loading dialog before the error is shown.
        dialog.dismiss();
        AppUtils.showError(t, context, 1);
    }
}
