/*
 * Handles a tap on a series row: stores the tapped series, its id as a string and its name in
 * shared PortalUtils fields, and asks the adapter to refresh. It then sends the series as JSON in
 * an m3u_series_detail intent, so a receiver finds both the intent extra and the shared fields
 * already set.
 */
package app.episodes;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;

import portal.PortalUtils;

public final class SeriesClickListener implements View.OnClickListener {
    public final SeriesAdapter adapter;
    public final int position;

    public SeriesClickListener(SeriesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        PortalUtils.currentSeries = adapter.items.get(position);
        PortalUtils.selectedCategoryId = String.valueOf(adapter.items.get(position).getSeriesId());
        adapter.refreshItems(adapter.items.size());
        PortalUtils.selectedVodId = adapter.items.get(position).getName();
//        Create an Intent
        Intent intent = new Intent("m3u_series_detail");
//        Put the extra data
        intent.putExtra("series_data", new Gson().toJson(adapter.items.get(position)));
//      Send it to whoever is listening
        v1.a_2.a(adapter.context).c(intent);
    }
}
