/*
 * Shows series in a grid once the series list arrives and at once loads episodes for the first
 * series. Only a successful reply with a body is handled: the grid gets three columns, or four
 * plus spacing in landscape, and a SeriesAdapter over the list. When there is at least one series,
 * the first one's id and name are stored in PortalUtils and seriesDetails is cleared.
 * StreamLauncher.loadSeriesEpisodes is then called with the token, mac and url read from the given
 * preferences.
 */
package app.portal;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selberia.client.onair_client.Model.StalkerPortal.series.Series;

import app.episodes.SeriesAdapter;
import portal.GridSpacingItemDecoration;
import portal.PortalUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SeriesListCallback implements Callback<Series> {
    public final Context context;
    public final RecyclerView recyclerView;
    /**
     * These preferences supply the token, mac and url for the follow-up episode request; a missing
     * key becomes an empty string.
     */
    public final SharedPreferences preferences;

    public SeriesListCallback(FragmentActivity activity, SharedPreferences sharedPreferences, RecyclerView recyclerView) {
        this.context = activity;
        this.recyclerView = recyclerView;
        this.preferences = sharedPreferences;
    }

    @Override
    public final void onResponse(Call<Series> call, Response<Series> response) {
        if (response.body() != null && response.isSuccessful()) {
            GridLayoutManager layoutManager;
            if ((response.isSuccessful() ? 1 : 0) != 0) {
                // The decoration is built whenever a context exists but is attached only in
                // landscape (orientation 2).
                GridSpacingItemDecoration gridSpacingItemDecoration = null;
                if (this.context != null) {
                    gridSpacingItemDecoration = new GridSpacingItemDecoration(this.context);
                }
                if (this.context == null || this.context.getResources().getConfiguration().orientation != 2) {
                    layoutManager = new GridLayoutManager(this.context, 3);
                } else {
                    layoutManager = new GridLayoutManager(this.context, 4);
                    if (gridSpacingItemDecoration != null) {
                        for (int i = this.recyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
                            if (this.recyclerView.getItemDecorationAt(i) instanceof GridSpacingItemDecoration) {
                                this.recyclerView.removeItemDecorationAt(i);
                            }
                        }
                        this.recyclerView.addItemDecoration(gridSpacingItemDecoration);
                    }
                }
                this.recyclerView.setLayoutManager(layoutManager);
                SeriesAdapter seriesAdapter = new SeriesAdapter(response.body().js.data, null, this.context);
                this.recyclerView.setAdapter(seriesAdapter);

                if (response.body().js.getData().size() > 0) {
                    PortalUtils.selectedCategoryId = response.body().js.data.get(0).getId();
                    PortalUtils.selectedVodId = response.body().js.data.get(0).getName();
                    // seriesDetails is set to null before the new episode request is started, so
                    // nothing from a previously chosen series stays there.
                    PortalUtils.seriesDetails = null;
                    StreamLauncher.loadSeriesEpisodes(1, this.preferences.getString("token", ""), this.preferences.getString("mac", ""), this.preferences.getString("url", ""), this.context, response.body().js.data.get(0).id, response.body().js.data.get(0), 0);
                }
            }
        }
    }

    @Override
    public final void onFailure(Call<Series> call, Throwable throwable) {
    }
}
