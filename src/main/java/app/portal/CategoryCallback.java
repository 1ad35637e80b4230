/*
 * Handles the category list response: on a non-empty successful result it puts four local entries
 * (Favorite, History, Watch Later, All) ahead of the server categories, selects the first server
 * category, shows the list in the RecyclerView and broadcasts that choice on
 * "series_category_receiver". Failed calls go to AppUtils.showError.
 */
package app.portal;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selberia.client.onair_client.Model.category;

import java.util.ArrayList;

import util.AppUtils;
import hb.ApiCall;
import hb.ApiCallback;
import hb.ApiResponse;
import v1.LocalBroadcaster;
import app.episodes.CategoryAdapter;

public final class CategoryCallback implements ApiCallback<ArrayList<category>> {
    final public Context context;
    final public RecyclerView recyclerView;

    public CategoryCallback(FragmentActivity context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onResponse(ApiCall<ArrayList<category>> call, ApiResponse<ArrayList<category>> response) {
        // An empty, null or unsuccessful body leaves the RecyclerView untouched and sends no
        // broadcast.
        if (response.isSuccessful() && response.body != null && response.body.size() > 0) {
            category cat = new category();
            cat.setCategory_name("Favorite");
            cat.setCategory_id("fav");
            // Inserting at 0 to 3 shifts the server categories up by four, so with three server
            // categories the list becomes seven entries and the first server one sits at index 4.
            response.body.add(0, cat);
            cat = new category();
            cat.setCategory_name("History");
            cat.setCategory_id("custom_history");
            response.body.add(1, cat);
            cat = new category();
            cat.setCategory_name("Watch Later");
            cat.setCategory_id("watch_later");
            response.body.add(2, cat);
            cat = new category();
            cat.setCategory_name("All");
            cat.setCategory_id("*");
            response.body.add(3, cat);
            // Index 4 always exists here because the size check above required at least one server
            // category before the four inserts.
            response.body.get(4).setSelected(true);
            CategoryAdapter adapter = new CategoryAdapter(null, response.body, context);
            recyclerView.setAdapter(adapter);
            // The broadcast carries the id and name of the same entry marked selected above, so
            // listeners load the category the list shows as chosen.
            LocalBroadcaster.getInstance(context).sendBroadcast(new Intent("series_category_receiver").putExtra("category_id", response.body.get(4).getCategory_id()).putExtra("category_name", response.body.get(4).getCategory_name()));
        }
    }

    @Override
    public void onFailure(ApiCall<ArrayList<category>> call, Throwable t) {
        AppUtils.showError(t, context, 1);
    }
}
