/*
 * Lays out the movie grid once a VOD list arrives and selects its first movie. The layout manager
 * is chosen from the screen orientation before the response status is checked, and then a
 * MovieGridAdapter is built from the list. When there is at least one movie, the first movie's id
 * goes to PortalUtils.selectedCategoryId and the movie itself is broadcast locally as JSON under
 * "stalker_movie_detail".
 */
package app.portal;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selberia.client.onair_client.Model.StalkerPortal.vod.Vod;

import app.episodes.MovieGridAdapter;
import portal.GridSpacingItemDecoration;
import portal.PortalUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class VodListCallback implements Callback<Vod> {
    public final Context context;
    public final RecyclerView recyclerView;

    public VodListCallback(FragmentActivity activity, RecyclerView recyclerView) {
        this.context = activity;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onResponse(Call<Vod> call, Response<Vod> response) {
        try {
            GridLayoutManager layoutManager;
            // Landscape shows four columns with spacing, portrait three
            if (this.context != null && this.context.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
                // A null context takes the three-column branch.
                GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(this.context);
                layoutManager = new GridLayoutManager(this.context, 4);
                for (int i = this.recyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
                    if (this.recyclerView.getItemDecorationAt(i) instanceof GridSpacingItemDecoration) {
                        this.recyclerView.removeItemDecorationAt(i);
                    }
                }
                this.recyclerView.addItemDecoration(gridSpacingItemDecoration);
            } else {
                layoutManager = new GridLayoutManager(this.context, 3);
            }
            this.recyclerView.setLayoutManager(layoutManager);
            // An unsuccessful status leaves the layout manager set but no adapter attached. A
            // successful status with a null body throws, and the exception is only printed.
            if (response.isSuccessful()) {
                MovieGridAdapter movieGridAdapter = new MovieGridAdapter(response.body().js.data, null, this.context);
                this.recyclerView.setAdapter(movieGridAdapter);
                if (response.body().js.data.size() > 0) {
                    PortalUtils.selectedCategoryId = response.body().js.data.get(0).getId();
                    Intent intent = new Intent("stalker_movie_detail");
                    // The detail receiver gets the whole first item serialized with Gson, not just
                    // its id.
                    intent.putExtra("movie_data", new Gson().toJson(response.body().js.data.get(0)));
                    LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures are ignored, so the grid stays as it was.
     */
    @Override
    public final void onFailure(Call<Vod> call, Throwable throwable) {
    }
}
