/*
 * Shows a series list once a request finishes. The progress dialog is dismissed on every reply and
 * on failure. A successful, non-empty list goes into a new SeriesAdapter on the RecyclerView, and
 * its size is broadcast as series_count. When PortalUtils.isDebug is set, the first series is also
 * opened: its id and name are stored in PortalUtils, and it is sent as Gson JSON in an
 * m3u_series_detail broadcast. If a search field is given, a search action on it filters the
 * adapter.
 */
package app.portal;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selberia.client.onair_client.Model.series;

import java.util.ArrayList;

import app.episodes.SeriesAdapter;
import hb.ApiCall;
import hb.ApiCallback;
import hb.ApiResponse;
import v1.LocalBroadcaster;
import portal.PortalUtils;
import util.AppUtils;

public final class SeriesCallback implements ApiCallback<ArrayList<series>> {
  public final AlertDialog dialog;
  public final Context context;
  public final RecyclerView recyclerView;
  public final EditText searchInput;
  public final Dialog searchDialog;

  @Override
  public final void onFailure(ApiCall<ArrayList<series>> apiCall, Throwable th) {
    dialog.dismiss();
    AppUtils.showError(th, context, Toast.LENGTH_LONG);
  }

  public SeriesCallback(
          AlertDialog alertDialog, FragmentActivity activity,
          RecyclerView recyclerView, EditText editText, Dialog dialog) {
    this.dialog = alertDialog;
    this.context = activity;
    this.recyclerView = recyclerView;
    this.searchInput = editText;
    this.searchDialog = dialog;
  }

  @Override
  public final void onResponse(ApiCall<ArrayList<series>> apiCall, ApiResponse<ArrayList<series>> apiResponse) {
    dialog.dismiss();
    // A failed, null or empty reply only dismisses the dialog. Any adapter already on the
    // RecyclerView stays in place, and no count is broadcast.
    if (apiResponse.isSuccessful() && apiResponse.body != null && apiResponse.body.size() > 0) {
      if (PortalUtils.isDebug) {
        // The flag is cleared before anything else, so the automatic opening happens once per
        // setting of the flag and not for later lists.
        PortalUtils.isDebug = false;
        PortalUtils.selectedCategoryId = String.valueOf(apiResponse.body.get(0).getSeriesId());
        PortalUtils.selectedVodId = apiResponse.body.get(0).getName();
        LocalBroadcaster.getInstance(context).sendBroadcast(new Intent("m3u_series_detail").putExtra("series_data", new Gson().toJson(apiResponse.body.get(0))));
      }
      SeriesAdapter adapter = new SeriesAdapter(null, apiResponse.body, context);
      recyclerView.setAdapter(adapter);
      // The count is the size of the whole received list, before any search filter.
      LocalBroadcaster.getInstance(context).sendBroadcast(new Intent("series_count").putExtra("total_count", apiResponse.body.size()));
              try {
                if (searchInput != null) {
                  searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                      // Action id 3 is the IME search action. It closes searchDialog if it is
                      // showing and filters by the field's current text. Both branches return
                      // false, so the editor's default handling also runs.
                      if (i == 3) {
                        if (searchDialog.isShowing()) {
                          searchDialog.cancel();
                        }
                        adapter.getFilter().filter(searchInput.getText().toString());
                        return false;
                      }
                      return false;
                    }
                  });
                }
              } catch (Exception e) {
                // An exception while attaching the listener is printed and ignored. The adapter is
                // already set, so the list still shows without search.
                e.printStackTrace();
              }
    }
  }
}
