/*
 * Shows one page of portal VOD items in a grid, then loads later pages as the user scrolls. The
 * first reply cancels the progress dialog, picks a grid layout by orientation and installs a
 * MovieGridAdapter. It also records in endReached whether that page came back short. A scroll
 * listener then requests page pageCounter+1 of the same category with the stored token, MAC and
 * portal URL. Each page reply goes to a VodCallback2 bound to the same adapter. pageCounter and
 * endReached are one-element arrays, so the caller, this callback and the listener all read and
 * update the same values.
 */
package app.portal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selberia.client.onair_client.Model.StalkerPortal.vod.Vod;

import java.net.URLEncoder;
import java.util.TimeZone;

import app.episodes.MovieGridAdapter;
import app.ui.VodDetailFragment;
import hb.ApiCall;
import hb.ApiCallback;
import hb.ApiResponse;
import v1.LocalBroadcaster;
import portal.GridSpacingItemDecoration;
import portal.PortalUtils;
import util.AppUtils;

public final class VodCallback implements ApiCallback<Vod> {
  public final AlertDialog dialog;
  public final Context context;
  public final RecyclerView recyclerView;
  /**
   * One-element holder for the last page number requested. It is incremented before each next-page
   * request.
   */
  public final int[] pageCounter;
  /**
   * One-element flag. It becomes true when a page shorter than maxPageItems or an empty page
   * arrives, and stops the listener from sending more requests.
   */
  public final boolean[] endReached;
  public final String token;
  public final String macAddress;
  public final String portalUrl;
  public final String categoryId;

  public VodCallback(
      AlertDialog alertDialog,FragmentActivity Movies_Activity, RecyclerView recyclerView, String token, String macAddress, String portalUrl, String categoryId , int[] pageCounter , boolean[] endReached) {
    this.dialog = alertDialog;
    this.context = Movies_Activity;
    this.recyclerView = recyclerView;
    this.pageCounter = pageCounter;
    this.endReached = endReached;
    this.token = token;
    this.macAddress = macAddress;
    this.portalUrl = portalUrl;
    this.categoryId = categoryId;
  }

  @Override
  public final void onResponse(ApiCall<Vod> apiCall, ApiResponse<Vod> apiResponse) {
    // The dialog is cancelled and a layout manager is set even when the reply failed.
    dialog.cancel();
    final GridLayoutManager gridLayoutManager;

    // Landscape gives four columns plus item decoration. Any other orientation gives three
    // columns.
    if (this.context != null && context.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE){
      // Walks backwards so that removing an index does not shift the decorations still to be
      // checked. This leaves exactly one GridSpacingItemDecoration when the callback runs again.
      for (int d = recyclerView.getItemDecorationCount() - 1; d >= 0; d--) {
        if (recyclerView.getItemDecorationAt(d) instanceof GridSpacingItemDecoration) {
          recyclerView.removeItemDecorationAt(d);
        }
      }
      recyclerView.g(new GridSpacingItemDecoration(this.context));
      gridLayoutManager = new androidx.recyclerview.widget.GridLayoutManager(4);

    } else{
      gridLayoutManager = new androidx.recyclerview.widget.GridLayoutManager(3);
    }

    recyclerView.setLayoutManager(gridLayoutManager);
    // With a failed status the new layout manager stays, but no adapter is set and no scroll
    // listener is added.
    if (apiResponse.isSuccessful()) {
      MovieGridAdapter movieAdapter = new MovieGridAdapter(apiResponse.body.js.data,null, context);
      if (apiResponse.body.js.data.size() > 0) {
        // The flag is cleared before broadcasting, so the first movie's detail is sent as
        // stalker_movie_detail JSON only once per setting of the flag.
        if (PortalUtils.isDebug) {
          PortalUtils.isDebug = false;
          PortalUtils.selectedCategoryId = apiResponse.body.js.data.get(0).getId();
          LocalBroadcaster.getInstance(context).sendBroadcast(new Intent("stalker_movie_detail").putExtra("movie_data", new Gson().toJson(apiResponse.body.js.data.get(0))));
        }
        Log.e("page_size_total" , "Page "+this.pageCounter[0] +" Size " + apiResponse.body.js.maxPageItems+" Total " + apiResponse.body.js.totalItems);
        recyclerView.setAdapter(movieAdapter);
        // The adapter is also kept in PortalUtils.sessionClient, where code outside this callback
        // can reach it.
        PortalUtils.sessionClient = movieAdapter;
        // Example: with maxPageItems 14, a page of 14 items leaves paging open, while a page of 9
        // marks the end.
        this.endReached[0] = apiResponse.body.js.data.size() < apiResponse.body.js.maxPageItems;

      } else {
        // An empty first page makes the static VodDetailFragment.rootLayout visible when it
        // exists, and ends paging.
        if (VodDetailFragment.rootLayout != null) {
          VodDetailFragment.rootLayout.setVisibility(View.VISIBLE);
        }
        this.endReached[0] = true;
      }
      // totalItems is the total the portal reports, not the size of this page.
      LocalBroadcaster.getInstance(context).sendBroadcast(new Intent("movies_count").putExtra("total_count", apiResponse.body.js.totalItems));
      // Loads the next page once the list is scrolled to its end
      recyclerView.h(new RecyclerView.OnScrollListener() {
        // True while a page request is in flight, so further scroll events do not send duplicate
        // requests. Both reply paths and the catch block reset it.
        private boolean loading;

        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        }

        @Override
        public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
          int x = gridLayoutManager.x();
          int H = gridLayoutManager.H();
          int a1 = gridLayoutManager.a1();
          if (!endReached[0]) {
            // A request is sent only when nothing is loading, the scroll moved downward (i2 above
            // 0) and x plus a1 has reached H.
            if (!loading && i2 > 0 && x + a1 >= H) {
              // H must also be at least maxPageItems, and the adapter must hold fewer items than
              // totalItems. Both limits are taken from the first page's reply.
              if (a1 >= 0 && H >= apiResponse.body.js.maxPageItems && movieAdapter.getItemCount() < apiResponse.body.js.totalItems) {
                // The counter advances before sending. For example, after page 1 the next request
                // asks for page 2.
                final int pageNo = ++pageCounter[0];
                String str = token;
                String str2 = macAddress;
                String str3 = portalUrl;
                Context context = VodCallback.this.context;
                String str5 = categoryId;
                try {
                  // The header is built in cookie form. The MAC and the timezone id are
                  // URL-encoded, so a colon becomes %3A and a slash becomes %2F. sn comes from
                  // PortalUtils.macToSerial, and the language part is fixed text.
                  String headerMacAddress = "PHPSESSID=null;mac=" + URLEncoder.encode(str2, "UTF-8") + ";sn=" + PortalUtils.macToSerial(str2) + ";stb_lang=English language=en;timezone=" + URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ";";
                  StringBuilder sb = new StringBuilder();
                  sb.append("Authorization Bearer ");
                  sb.append(str);

                  // Page replies are forwarded to this object: successes to its b method and
                  // failures to its a method.
                  final hb.d_2<Vod> nextPage = new VodCallback2(movieAdapter, context);
                  // Set before enqueueing, so scroll events that arrive during the request are
                  // ignored.
                  loading = true;
                  // The Retrofit base URL is the portal URL with the text of its last path segment
                  // removed. The request URL is the portal URL plus PortalUtils.vodRecentUrl, and
                  // the origin and host values come from the portal URL's host.
                  PortalUtils.gsonRetrofit(str3.replace(Uri.parse(str3).getLastPathSegment(), "")).create(StalkerApi.class).getVodList(str3 + PortalUtils.vodRecentUrl, str5, pageNo, headerMacAddress, sb.toString(), "http://" + Uri.parse(str3).getHost(), Uri.parse(str3).getHost()).enqueue(new ApiCallback<Vod>() {
                    @Override
                    public final void onResponse(ApiCall<Vod> pageCall, ApiResponse<Vod> pageResponse) {
                      loading = false;
                      nextPage.b(pageCall, pageResponse);
                    }

                    @Override
                    public final void onFailure(ApiCall<Vod> pageCall, Throwable pageError) {
                      loading = false;
                      nextPage.a(pageCall, pageError);
                    }
                  });
                } catch (Exception e) {
                  // If encoding or building the request throws, loading is cleared so that a later
                  // scroll can send another request.
                  loading = false;
                  e.printStackTrace();
                }
              }
            }
          }
        }

      });
    }
  }

  @Override
  public final void onFailure(ApiCall<Vod> apiCall, Throwable th) {
    dialog.cancel();
    // String.valueOf turns a missing message into the text "null" before logging.
    Log.e("movies" , String.valueOf(th.getMessage()));
    AppUtils.showError(th, context, Toast.LENGTH_LONG);
  }
}
