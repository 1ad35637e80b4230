/*
 * Handles the reply to a request for a list of Movie items. It closes the progress dialog, shows
 * the list in the RecyclerView through a MovieGridAdapter, broadcasts the item count and wires the
 * search field to filter that adapter. When PortalUtils.isDebug is set, it also opens the first
 * item's detail screen once. The dialog given to the constructor is used only so it can be
 * cancelled when a search is submitted.
 */
package app.portal;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selberia.client.onair_client.Model.Movie;

import java.util.ArrayList;

import app.episodes.MovieGridAdapter;
import util.AppUtils;
import hb.ApiCall;
import hb.ApiCallback;
import hb.ApiResponse;
import portal.PortalUtils;
import v1.LocalBroadcaster;

public final class SeriesCategoriesCallback implements ApiCallback<ArrayList<Movie>> {
    public final AlertDialog progressDialog;
    public final Context context;
    public final RecyclerView recyclerView;
    public final EditText searchField;

    public SeriesCategoriesCallback(AlertDialog alertDialog, FragmentActivity context, RecyclerView recyclerView, EditText editText, Dialog dialog) {
        this.progressDialog = alertDialog;
        this.context = context;
        this.recyclerView = recyclerView;
        this.searchField = editText;
        this.searchDialog = dialog;
    }

    @Override
    public void onFailure(ApiCall<ArrayList<Movie>> apiCall, Throwable th) {
        this.progressDialog.dismiss();
        // Failure closes the dialog and hands the error to AppUtils.showError.
        AppUtils.showError(th, this.context, 1);
    }

    @Override
    public void onResponse(ApiCall<ArrayList<Movie>> apiCall, final ApiResponse<ArrayList<Movie>> apiResponse) {
        this.progressDialog.dismiss();
        // A null or empty body leaves the list and the search field untouched.
        if (apiResponse.isSuccessful() && apiResponse.body != null && apiResponse.body.size() > 0) {
            if(PortalUtils.isDebug){
                // The static flag is cleared first, so only one response opens a detail screen.
                // The first item's stream id is stored as selectedCategoryId.
                PortalUtils.isDebug = false;
                PortalUtils.selectedCategoryId = String.valueOf(apiResponse.body.get(0).getStream_id());
                PortalHelper.openMovieDetail(this.context, apiResponse.body.get(0), 0);
            }
            final MovieGridAdapter movieGridAdapter = new MovieGridAdapter(null, apiResponse.body, this.context);
            this.recyclerView.setAdapter(movieGridAdapter);
            // The broadcast count is the size of this list, not a server-side total.
            LocalBroadcaster.getInstance(this.context).sendBroadcast(new Intent("movies_count")
                    .putExtra("total_count", apiResponse.body.size()));
            // The search field is optional; without it, the grid is shown without filtering.
            if (this.searchField != null) {
                this.searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                        // Action id 3 is the search key. The listener returns true for every
                        // action, so each one is consumed even when nothing is filtered.
                        if (i == 3) {
                            if (SeriesCategoriesCallback.this.searchDialog.isShowing()) {
                                SeriesCategoriesCallback.this.searchDialog.cancel();
                            }
                            movieGridAdapter.getFilter().filter(SeriesCategoriesCallback.this.searchField.getText().toString());
                        }
                        return true;
                    }
                });

            }
        }
    }
    /**
     * Cancelled on search submission, but only while it is showing.
     */
    public final Dialog searchDialog;
}
