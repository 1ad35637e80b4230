/*
 * Shows the first page of a Stalker series list in a grid and requests later pages while the list
 * is scrolled downward. b sets the layout, sets a SeriesAdapter, sends a series_count intent with
 * the total through v1.a_2, and passes a scroll listener to recyclerView.h. The listener asks
 * StalkerApi.getSeriesList for page ++pageCounter[0] and hands the reply to SeriesCallback3 with
 * the same adapter. pageCounter and lastPageFlags are one-element arrays owned by the caller, so
 * the page number and end-of-list state last across callbacks.
 */
package app.portal;

import app.ui.SeriesFragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.episodes.SeriesAdapter;
import util.AppUtils;
import com.selberia.client.onair_client.Model.StalkerPortal.series.Series;
import hb.b_2;
import hb.d_2;
import hb.u_2;
import portal.PortalUtils;
import portal.GridSpacingItemDecoration;

import java.net.URLEncoder;
import java.util.TimeZone;

public final class SeriesCallback2 implements d_2<Series> {
    /**
     * Holds the page number in slot 0; it is incremented before each further page request.
     */
    public final int[] pageCounter;
    /**
     * A true value in slot 0 stops the scroll listener from requesting more pages.
     */
    public final boolean[] lastPageFlags;
    public final AlertDialog dialog;
    public final Context context;
    public final RecyclerView recyclerView;
    public final String token, macAddress, url, apiKey;

    public SeriesCallback2(AlertDialog dialog, FragmentActivity context, RecyclerView recyclerView, String token, String macAddress, String url, String apiKey, int[] pageCounter, boolean[] lastPageFlags) {
        this.dialog = dialog;
        this.context = context;
        this.recyclerView = recyclerView;
        this.token = token;
        this.macAddress = macAddress;
        this.url = url;
        this.pageCounter = pageCounter;
        this.lastPageFlags = lastPageFlags;
        this.apiKey = apiKey;
    }

    @Override
    public final void b(b_2<Series> call, u_2<Series> response) {
        // The dialog is cancelled before the reply is checked, so it closes on every reply.
        dialog.cancel();
        if (response.a()) {
            GridSpacingItemDecoration spacingItemDecoration = null;
            if (context != null) {
                spacingItemDecoration = new GridSpacingItemDecoration(context);
            }
            GridLayoutManager gridLayoutManager;
            if (context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape builds the grid with 4 and refreshes the spacing decoration; portrait
                // builds it with 3 and adds no decoration.
                gridLayoutManager = new GridLayoutManager(4);
                if (spacingItemDecoration != null) {
                    // Walks backward so the indices of entries not yet visited stay valid while
                    // others are removed. This removes every earlier GridSpacingItemDecoration, so
                    // repeated replies do not stack spacing.
                    for (int i = recyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
                        if (recyclerView.getItemDecorationAt(i) instanceof GridSpacingItemDecoration) {
                            recyclerView.removeItemDecorationAt(i);
                        }
                    }
                    recyclerView.g(spacingItemDecoration);
                }
            } else {
                gridLayoutManager = new GridLayoutManager(3);
            }
            recyclerView.setLayoutManager(gridLayoutManager);
            // The adapter is built before the size check but is set on the list only when the page
            // has data.
            SeriesAdapter seriesAdapter = new SeriesAdapter(response.b.js.data, null, context);

            if (response.b.js.data.size() > 0) {

                // PortalUtils.isDebug is a one-shot flag. It is reset first, then the first series
                // becomes the selected one, seriesDetails is cleared and
                // StreamLauncher.loadSeriesEpisodes is called for that series.
                if (PortalUtils.isDebug) {
                    PortalUtils.isDebug = false;
                    PortalUtils.selectedCategoryId = response.b.js.data.get(0).getId();
                    PortalUtils.selectedVodId = response.b.js.data.get(0).getName();
                    PortalUtils.seriesDetails = null;
                    StreamLauncher.loadSeriesEpisodes(1, token, macAddress, url, context, response.b.js.data.get(0).id, response.b.js.data.get(0), 0);
                }
                Log.e("page_size_total", "Page " + pageCounter[0] + " Size " + response.b.js.maxPageItems + " Total " + response.b.js.totalItems);
                recyclerView.setAdapter(seriesAdapter);
                // Paging stops when the first page holds fewer items than the page size.
                lastPageFlags[0] = response.b.js.data.size() < response.b.js.maxPageItems;
            } else {
                if (SeriesFragment.rootLayout != null) {
                    SeriesFragment.rootLayout.setVisibility(View.VISIBLE);
                }
                // An empty first page marks the end of the list and makes
                // SeriesFragment.rootLayout visible, if it exists.
                lastPageFlags[0] = true;
            }
            // The total is sent whether or not the first page had data.
            v1.a_2.a(context).c(new Intent("series_count").putExtra("total_count", response.b.js.totalItems));

            GridLayoutManager lm = gridLayoutManager;
            // Declared inside b, so each listener has its own in-flight flag that blocks a second
            // request until the current one returns.
            final boolean[] loadingFlags = {false};
            recyclerView.h(new RecyclerView.OnScrollListener() {
                @Override
                public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                }

                @Override
                public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    int visibleItemCount = lm.x();
                    int totalItemCount = lm.H();
                    int firstVisibleItemPosition = lm.a1();

                    // Fetching proceeds only when all of these hold: more pages remain, the scroll
                    // is downward, no request is in flight, the view has reached the end and the
                    // first position is not negative. For example 6 visible from position 12 out
                    // of 18 gives 18, which is not below 18, so it continues.
                    if (!lastPageFlags[0]) {
                        if (dy <= 0 || loadingFlags[0]) return;

                        if ((visibleItemCount + firstVisibleItemPosition) < totalItemCount)
                            return;
                        if (firstVisibleItemPosition < 0)
                            return;

                        // For example, with maxPageItems 14, totalItems 30 and 14 items in the
                        // adapter, page 2 is requested; once the adapter holds 30 items, no more
                        // requests are made.
                        if (totalItemCount >= response.b.js.maxPageItems && seriesAdapter.getItemCount() < response.b.js.totalItems) {
                            int p = ++pageCounter[0];
                            String token = SeriesCallback2.this.token;
                            String macAddress = SeriesCallback2.this.macAddress;
                            String url = SeriesCallback2.this.url;
                            Context context = SeriesCallback2.this.context;
                            SeriesAdapter seriesAdapter1 = seriesAdapter;
                            String apiKey = SeriesCallback2.this.apiKey;
                            loadingFlags[0] = true;
                            try {
                                // Builds a cookie-style string from the URL-encoded MAC, a serial
                                // from PortalUtils.macToSerial, the language and the URL-encoded
                                // default time-zone ID; for example Europe/Berlin becomes
                                // Europe%2FBerlin.
                                String mac = "PHPSESSID=null;mac=" + URLEncoder.encode(macAddress, "UTF-8") + ";sn=" + PortalUtils.macToSerial(macAddress) + ";stb_lang=English language=en;timezone=" + URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ";";
                                String authToken = "Authorization Bearer " + token;
                                PortalUtils.gsonRetrofit(url.replace(Uri.parse(url).getLastPathSegment(), "")).b(StalkerApi.class)
                                        .getSeriesList(url + PortalUtils.seriesAllListUrl, apiKey, p, mac, authToken, "http://" + Uri.parse(url).getHost(), Uri.parse(url).getHost())
                                        .B(new d_2<Series>() {
                                            final SeriesCallback3 pageCallback = new SeriesCallback3(
                                                    seriesAdapter1,
                                                    context
                                            );

                                            @Override
                                            public void b(b_2<Series> call, u_2<Series> response) {
                                                // The flag is cleared before delegating on both the
                                                // b and the a path, so the next downward scroll can
                                                // fetch again.
                                                loadingFlags[0] = false;
                                                pageCallback.b(call, response);
                                            }

                                            @Override
                                            public void a(b_2<Series> call, Throwable t) {
                                                loadingFlags[0] = false;
                                                pageCallback.a(call, t);
                                            }
                                        });
                            } catch (Exception e) {
                                // If building the request throws, the flag is cleared too, so a
                                // later scroll can retry.
                                loadingFlags[0] = false;
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public final void a(b_2<Series> call, Throwable t) {
        dialog.cancel();
        // The dialog is cancelled first, as in b, and then AppUtils.showError reports the
        // throwable.
        AppUtils.showError(t, context, 1);
    }
}
