/*
 * Stores the clicked item's position in seriesInfo.audioSelection without applying any track;
 * SeriesTrackGroupListener reads that field when it applies one.
 */
package app.listeners;

import android.content.DialogInterface;

import com.selberia.client.onair_client.seriesInfo;

public final class SeriesTrackIndexListener2 implements DialogInterface.OnClickListener {

    public final seriesInfo series;

    public SeriesTrackIndexListener2(seriesInfo series) {
        this.series = series;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        series.audioSelection = which;
    }
}
