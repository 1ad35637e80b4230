/*
 * Dismisses the progress dialog and, for a successful reply with a non-null body, shows the series
 * in a new SeriesAdapter. It also broadcasts the list size as series_count and makes a search
 * action filter the adapter. Unlike SeriesCallback, an empty list is still installed and counted.
 * When PortalUtils.isDebug is set, the flag is cleared. If the list has a first series, its id,
 * name and the object itself are stored in PortalUtils and it is broadcast as m3u_series_detail
 * JSON. If the list is empty, SeriesFragment.rootLayout is made visible instead.
 */
package app.portal;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selberia.client.onair_client.Model.series;

import java.util.ArrayList;

import app.episodes.SeriesAdapter;
import app.ui.SeriesFragment;
import hb.ApiCall;
import hb.ApiCallback;
import hb.ApiResponse;
import v1.LocalBroadcaster;
import portal.PortalUtils;
import util.AppUtils;

public final class SeriesDialogCallback implements ApiCallback<ArrayList<series>> {
  public final AlertDialog dialog;
  public final Context context;
  public final RecyclerView recyclerView;
  public final EditText searchInput;
  public final Dialog searchDialog;

  public SeriesDialogCallback(
          AlertDialog alertDialog, FragmentActivity context, RecyclerView recyclerView,
          EditText searchInput, Dialog dialog2) {
    this.dialog = alertDialog;
    this.context = context;
    this.recyclerView = recyclerView;
    this.searchInput = searchInput;
    this.searchDialog = dialog2;
  }

  @Override
  public final void onResponse(ApiCall<ArrayList<series>> apiCall, ApiResponse<ArrayList<series>> apiResponse) {
    dialog.dismiss();
    if (apiResponse.isSuccessful()) {
      // A null body, like a failed status, leads to nothing beyond the dialog dismissal.
      if (apiResponse.body != null) {
        if (PortalUtils.isDebug) {
          PortalUtils.isDebug = false;
          if (apiResponse.body.size() > 0) {
            PortalUtils.selectedCategoryId = String.valueOf(apiResponse.body.get(0).getSeriesId());
            PortalUtils.selectedVodId = apiResponse.body.get(0).getName();
            PortalUtils.currentSeries = apiResponse.body.get(0);
            LocalBroadcaster.getInstance(context).sendBroadcast(new Intent("m3u_series_detail").putExtra("series_data", new Gson().toJson(apiResponse.body.get(0))));
          } else if (SeriesFragment.rootLayout != null) {
            SeriesFragment.rootLayout.setVisibility(View.VISIBLE);
          }
        }
        // An empty list still replaces the adapter, so the previous list disappears and a count of
        // 0 is broadcast.
        SeriesAdapter adapter = new SeriesAdapter(null, apiResponse.body, context);
        recyclerView.setAdapter(adapter);

        LocalBroadcaster.getInstance(context).sendBroadcast(new Intent("series_count").putExtra("total_count", apiResponse.body.size()));

              try {
                if (searchInput != null)
                  searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                      // Any action other than id 3, the IME search action, is consumed without
                      // effect. A search closes searchDialog if it is showing and filters by the
                      // field's text. Every path returns true, so the editor's default action
                      // never runs.
                      if (i != 3) {
                        return true;
                      }
                      if (searchDialog.isShowing()) {
                        searchDialog.cancel();
                      }
                      adapter.getFilter().filter(searchInput.getText().toString());
                      return true;
                    }
                  });
              } catch (Exception e) {
                // An exception while attaching the listener is printed and dropped. The adapter
                // set above stays in place.
                e.printStackTrace();
              }
      }

    }
  }

  @Override
  public final void onFailure(ApiCall<ArrayList<series>> apiCall, Throwable th) {
    dialog.dismiss();
    AppUtils.showError(th, context, Toast.LENGTH_LONG);
  }
}
