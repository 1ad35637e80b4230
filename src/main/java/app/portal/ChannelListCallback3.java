/*
 * Handles the reply to a portal channel-list request. It closes the progress dialog, fills the
 * RecyclerView with a ChannelListAdapter, broadcasts the total item count and starts EPG lookups
 * for the first positions. Two scroll listeners then keep working on that same adapter: one
 * re-queues EPG lookups for on-screen channels when scrolling stops, and the other requests the
 * next page through StalkerApi and hands it to ChannelCallback. The page number and last-page flag
 * live in one-element arrays passed in from outside, so everything holding those arrays sees the
 * same paging state. PortalUtils.recentItems is a static queue that both listeners clear and
 * refill.
 */
package app.portal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selberia.client.onair_client.Model.StalkerPortal.channel.Channel;

import hb.ApiCall;
import hb.ApiCallback;
import hb.ApiResponse;

import java.net.URLEncoder;
import java.util.TimeZone;

import app.episodes.ChannelListAdapter;
import util.ChannelQueueFiller;
import portal.PortalUtils;
import app.ui.ChannelsFragment;
import v1.LocalBroadcaster;

public final class ChannelListCallback3 implements ApiCallback<Channel> {
    public final AlertDialog progressDialog;
    public final Context context;
    public final RecyclerView recyclerView;
    /**
     * One-element cell holding the current page number. The next-page listener increments element
     * 0 before each request, and the array is shared with whoever passed it in.
     */
    public final int[] pageIndex;
    /**
     * One-element flag cell written after each response; while element 0 is true, the next-page
     * listener never requests more.
     */
    public final boolean[] lastPageReached;
    /**
     * Request parameters reused unchanged to build every next-page call.
     */
    public final String authToken; public final String macAddress; public final String portalUrl; public final String requestType;

    public ChannelListCallback3(AlertDialog alertDialog, FragmentActivity context, RecyclerView recyclerView, String authToken, String macAddress, String portalUrl, String requestType, int[] iArr, boolean[] zArr) {
        this.progressDialog = alertDialog;
        this.context = context;
        this.recyclerView = recyclerView;
        this.pageIndex = iArr;
        this.lastPageReached = zArr;
        this.authToken = authToken;
        this.macAddress = macAddress;
        this.portalUrl = portalUrl;
        this.requestType = requestType;
    }

    @Override
    public void onFailure(ApiCall<Channel> apiCall, Throwable th) {
        // Failure only logs the message and closes the dialog; the list keeps whatever adapter it
        // already had.
        Log.e("channels" ,"" +th.getMessage());
        this.progressDialog.dismiss();
    }

    @Override
    public void onResponse(ApiCall<Channel> apiCall, final ApiResponse<Channel> apiResponse) {

    // The dialog is closed first, whether or not the response succeeded.
    this.progressDialog.dismiss();

        if (apiResponse.isSuccessful()) {
            Log.e("channels" ,"" +apiResponse.body.js.data.size());
        }


        // Everything below runs only for a successful response; otherwise nothing changes apart
        // from the closed dialog.
        if (apiResponse.isSuccessful()) {
            // With the debug flag set, the first channel's id is stored as selectedSeriesId before
            // the flag is cleared further down.
            if(PortalUtils.isDebug && apiResponse.body.js.data.size() > 0) {
                PortalUtils.selectedSeriesId = apiResponse.body.js.data.get(0).id;
            }
            final LinearLayoutManager layoutManager = new LinearLayoutManager(1);
            this.recyclerView.setLayoutManager(layoutManager);
            // The adapter wraps the response's own data list, and the first EPG lookup below reads
            // that same list.
            final ChannelListAdapter adapter = new ChannelListAdapter(apiResponse.body.js.data, null, this.context);
            // An empty page installs no adapter and marks the last page as reached.
            if (apiResponse.body.js.data.size() > 0) {
                Log.e("page_size_total", "Page " + this.pageIndex[0] + " Size " + apiResponse.body.js.maxPageItems + " Total " + apiResponse.body.js.totalItems);
                this.recyclerView.setAdapter(adapter);
                String logoImage = "";
                String channelPlayLink = "";
                if(PortalUtils.isDebug){
                    // The static flag is cleared before playback starts, so only the first
                    // response seen with the flag set autoplays a channel.
                    PortalUtils.isDebug = false;
                if(apiResponse.body.js.data.size() > 0) {
                    // An absolute logo URL is passed to playLink unchanged.
                    if (apiResponse.body.js.data.get(0).logo.startsWith("http://") || apiResponse.body.js.data.get(0).logo.startsWith("https://")) {
                        channelPlayLink = apiResponse.body.js.data.get(0).cmd;
                        String url = PortalUtils.getPrefs(this.context).getString("url", "");
                        String mac = PortalUtils.getPrefs(this.context).getString("mac", "");
                        String token = PortalUtils.getPrefs(this.context).getString("token", "");
                        logoImage = apiResponse.body.js.data.get(0).getLogo();
                        // The archive value becomes an int by dropping ".0" from its text, so a
                        // value printing as 1.0 is passed as 1.
                        StreamLauncher.playLink(channelPlayLink, url, mac, token, this.context, 2, apiResponse.body.js.data.get(0).getName(), logoImage, apiResponse.body.js.data.get(0).id, Integer.parseInt(apiResponse.body.js.data.get(0).archive.toString().replace(".0", "")));
                    } else {
                        // Relative logo paths are resolved against the portal's logo folder
                        String str3 = "";
                        try {
                            int indexOf = Uri.parse(PortalUtils.getPrefs(this.context).getString("url", "")).getPath().indexOf("/", 1);
                            str3 = Uri.parse(PortalUtils.getPrefs(this.context).getString("url", "")).getScheme() + "://" + Uri.parse(PortalUtils.getPrefs(this.context).getString("url", "")).getHost() + (Uri.parse(PortalUtils.getPrefs(this.context).getString("url", "")).getPort() != -1 ? ":" + Uri.parse(PortalUtils.getPrefs(this.context).getString("url", "")).getPort() : "") + Uri.parse(PortalUtils.getPrefs(this.context).getString("url", "")).getPath().substring(0, Math.max(indexOf, 0)) + "/misc/logos/320/" + apiResponse.body.js.data.get(0).getLogo();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        channelPlayLink = apiResponse.body.js.data.get(0).cmd;
                        String url = PortalUtils.getPrefs(this.context).getString("url", "");
                        String mac = PortalUtils.getPrefs(this.context).getString("mac", "");
                        String token = PortalUtils.getPrefs(this.context).getString("token", "");
                        // Playback starts even when str3 is still empty because the logo URL could
                        // not be built.
                        StreamLauncher.playLink(channelPlayLink, url, mac, token, this.context, 2, apiResponse.body.js.data.get(0).getName(), str3, apiResponse.body.js.data.get(0).id, Integer.parseInt(apiResponse.body.js.data.get(0).archive.toString().replace(".0", "")));
                    }
                }else{
                    if(ChannelsFragment.rootLayout != null){
                        ChannelsFragment.rootLayout.setVisibility(View.VISIBLE);
                    }
                }
                }
                // The flag is set when the first page holds fewer items than the page size; once it
                // is true, the onScrolled listener stops paging.
                this.lastPageReached[0] = apiResponse.body.js.data.size() < apiResponse.body.js.maxPageItems;
            } else {
                this.lastPageReached[0] = true;
            }
            // The total is broadcast for every successful response, including an empty one.
            LocalBroadcaster.getInstance(this.context).sendBroadcast(new Intent("channels_count")
                    .putExtra("total_count", apiResponse.body.js.totalItems));

            // Queue the first positions (at most 8) for the EPG lookup
            PortalUtils.recentItems.clear();
            // Both loops have empty bodies: the index moves forward only by the value
            // ChannelQueueFiller.fill returns. The bound is 8 for a page of 20 items and the page
            // size for a page of 5.
            if (apiResponse.body.js.data.size() >= 8) {
                for (int i = 0; i < 8; i = ChannelQueueFiller.fill(i, PortalUtils.recentItems, i, 1)) {
                }
            } else {
                for (int i2 = 0; i2 < apiResponse.body.js.data.size(); i2 = ChannelQueueFiller.fill(i2, PortalUtils.recentItems, i2, 1)) {
                }
            }
            if (!PortalUtils.recentItems.isEmpty()) {
                // Only the head of the queue is fetched here; any other queued positions stay in
                // the static queue.
                StreamLauncher.loadChannelInfo((Integer) PortalUtils.recentItems.poll(), this.context, adapter, apiResponse.body.js.data);
            }
            this.recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                    // Runs only when scrolling settles into state 0, the idle state.
                    if (i == 0) {
                        try {
                            PortalUtils.recentItems.clear();
                            // Nothing is queued if a1() or b1() returns -1. Otherwise positions
                            // a1() through b1() inclusive are queued, skipping channels whose EPG
                            // search was already tried.
                            if (!(layoutManager.a1() == -1 || layoutManager.b1() == -1)) {
                                for (int i2 = layoutManager.a1(); i2 < layoutManager.b1() + 1; i2++) {
                                    if (!adapter.stalkerChannels.get(i2).isTriedToFindEpg()) {
                                        PortalUtils.recentItems.add(Integer.valueOf(i2));
                                    }
                                }
                            }
                            if (!PortalUtils.recentItems.isEmpty()) {
                                StreamLauncher.loadChannelInfo(((Integer) PortalUtils.recentItems.poll()).intValue(), ChannelListCallback3.this.context, adapter, adapter.stalkerChannels);
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            });
            // Loads the next page once the end of the list is reached
            this.recyclerView.h(new RecyclerView.OnScrollListener() {
                private boolean loading;
                @Override
                public void onScrolled(RecyclerView recyclerView, int i, int i2) {
                    int x = layoutManager.x();
                    int H = layoutManager.H();
                    int a1 = layoutManager.a1();
                    // Returns early if a next-page request is pending, if the last page was
                    // reached, if the vertical delta i2 is not positive, if x plus a1 is still
                    // below H, or if a1 is negative.
                    if (loading || lastPageReached[0] || i2 <= 0 || x + a1 < H || a1 < 0) {
                        return;
                    }
                    // Example: with maxPageItems 14 and totalItems 40, an H of 14 and an adapter
                    // holding 14 items request the next page. Once the adapter holds 40 items, no
                    // more requests go out.
                    if (H >= apiResponse.body.js.maxPageItems && adapter.getItemCount() < apiResponse.body.js.totalItems) {
                        int[] iArr = pageIndex;
                        // The shared array is incremented in place, so the new page number
                        // persists for the next scroll and for the array's other holders.
                        iArr[0] = iArr[0] + 1;
                        String authToken2 = authToken;
                        String macAddress2 = macAddress;
                        String portalUrl2 = portalUrl;
                        Context context = ChannelListCallback3.this.context;
                        ChannelListAdapter channelListAdapter = adapter;
                        String requestType2 = requestType;
                        String str = "";
                        try {
                            // The last occurrence of the last path segment's text is removed,
                            // and the result is used as the Retrofit base URL.
                            String lastSegment = Uri.parse(portalUrl2).getLastPathSegment();
                            int segmentIndex = portalUrl2.lastIndexOf(lastSegment);
                            String replace = segmentIndex < 0 ? portalUrl2 : portalUrl2.substring(0, segmentIndex) + portalUrl2.substring(segmentIndex + lastSegment.length());
                            // The cookie carries the URL-encoded MAC, the serial derived from it
                            // by macToSerial, fixed language values and the device's default
                            // time-zone id.
                            str = ("PHPSESSID=null;mac=" + URLEncoder.encode(macAddress2, "UTF-8") + ";sn=" + PortalUtils.macToSerial(macAddress2) + ";") + "stb_lang=English language=en;timezone=" + URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ";";
                            String str2 = ("Authorization Bearer " + authToken2).toString();
                            StalkerApi stalkerApi = (StalkerApi) PortalUtils.gsonRetrofit(replace).create(StalkerApi.class);
                            // The new page is handled by a ChannelCallback holding the same
                            // adapter and context. The last two arguments are both built from the
                            // portal URL's host.
                            final ChannelCallback nextPageCallback = new ChannelCallback(channelListAdapter, context);
                            loading = true;
                            stalkerApi.getChannelList(portalUrl2 + PortalUtils.liveChannelsUrl, requestType2, iArr[0], str, str2, "http://" + Uri.parse(portalUrl2).getHost(), Uri.parse(portalUrl2).getHost()).enqueue(new ApiCallback<Channel>() {
                                @Override
                                public void onResponse(ApiCall<Channel> call, ApiResponse<Channel> response) {
                                    loading = false;
                                    nextPageCallback.onResponse(call, response);
                                }

                                @Override
                                public void onFailure(ApiCall<Channel> call, Throwable t) {
                                    loading = false;
                                    nextPageCallback.onFailure(call, t);
                                }
                            });
                        } catch (Exception e) {
                            // An encoding or build failure is only printed. pageIndex is stepped
                            // back, so the next qualifying scroll asks for this page again.
                            e.printStackTrace();
                            iArr[0] = iArr[0] - 1;
                            loading = false;
                        }
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                }
            });

        }
    }
}
