/*
 * Shows a movie list from a portal response in a grid and wires the search box to filter it.
 * Method b dismisses the progress dialog and, when the static PortalUtils.isDebug flag is set,
 * opens the first movie's detail directly. It then installs a MovieGridAdapter, broadcasts the
 * list size as movies_count, and attaches a search action that filters that adapter. Method a
 * dismisses the dialog and reports the error.
 */
package app.portal;

import app.ui.VodDetailFragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.episodes.MovieGridAdapter;

import com.selberia.client.onair_client.Model.Movie;

import java.util.ArrayList;
import portal.PortalUtils;
import util.AppUtils;

/**
 * Shows the movie list and filters it when a search is submitted.
 */
public final class MovieSearchCallback implements hb.d_2<ArrayList<Movie>> {

    public final Dialog searchDialog;
    public final EditText searchText;
    public final RecyclerView recyclerView;
    public final Context context;
    public final AlertDialog dialog;

    public MovieSearchCallback(AlertDialog dialog, androidx.fragment.app.q_2 context,
                        RecyclerView recyclerView,
                        EditText searchText, Dialog searchDialog) {
        this.dialog = dialog;
        this.context = context;
        this.recyclerView = recyclerView;
        this.searchText = searchText;
        this.searchDialog = searchDialog;
    }

    @Override
    public void b(hb.b_2<ArrayList<Movie>> call, hb.u_2<ArrayList<Movie>> response) {
        dialog.dismiss();
        if (response.a() && response.b != null) {
            // isDebug is cleared before use, so the direct open happens for one response only;
            // with an empty list, VodDetailFragment.rootLayout is made visible instead when it
            // exists.
            if (PortalUtils.isDebug) {
                PortalUtils.isDebug = false;
                if (response.b.size() > 0) {
                    PortalUtils.selectedCategoryId = String.valueOf(response.b.get(0).
                            getStream_id());
                    PortalHelper.openMovieDetail(context, response.b.get(0), 0);
                } else {
                    if (VodDetailFragment.rootLayout != null) {
                        VodDetailFragment.rootLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
            MovieGridAdapter movieListAdapter = new MovieGridAdapter(null,
                    response.b, context);
            recyclerView.setAdapter(movieListAdapter);
            // The count sent in total_count is the unfiltered size of the response list.
            v1.a_2.a(context).c(new Intent("movies_count")
                    .putExtra("total_count", response.b.size()));
            if (searchText != null) {
                // The listener is installed on each successful response and captures that
                // response's adapter, replacing any earlier listener set on the same EditText.
                searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            if (searchDialog.isShowing()) {
                                searchDialog.cancel();
                            }
                            // The search dialog is cancelled before filtering, and the filter runs
                            // on the whole current text of the box.
                            movieListAdapter.getFilter().filter(searchText.getText().toString());
                        }
                        // Returning true for every action, not only search, marks each editor
                        // action as handled.
                        return true;
                    }
                });
            }
        }
    }

    @Override
    public void a(hb.b_2<ArrayList<Movie>> call, Throwable t) {
        dialog.dismiss();
        AppUtils.showError(t, context, 1);
    }
}
