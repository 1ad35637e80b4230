/*
 * Appends each successful page of series data to the given adapter's datums list and then calls
 * the adapter's c() method; failed calls go to AppUtils.showError.
 */
package app.portal;

import android.content.Context;

import com.selberia.client.onair_client.Model.StalkerPortal.series.Series;

import util.AppUtils;
import hb.ApiCall;
import hb.ApiCallback;
import hb.ApiResponse;
import app.episodes.SeriesAdapter;

public final class SeriesCallback3 implements ApiCallback<Series> {
    final public SeriesAdapter adapter;
    final public Context context;

    public SeriesCallback3(SeriesAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void onResponse(ApiCall<Series> call, ApiResponse<Series> response) {
        if (response.isSuccessful()) {
            // Items are appended, so entries from earlier pages stay in the list; unsuccessful
            // responses change nothing.
            adapter.datums.addAll(response.body.js.data);
            adapter.c();
        }
    }

    @Override
    public void onFailure(ApiCall<Series> call, Throwable t) {
        AppUtils.showError(t, context, 1);
    }
}
