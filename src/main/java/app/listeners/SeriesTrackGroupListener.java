/*
 * Dialog click handler that applies the audio entry at seriesInfo.audioSelection, ignoring which
 * button was clicked. It passes the entry's group index, track groups and renderer index to
 * seriesInfo.selectTrack. When trackGroups is null or a(...) returns null, it passes -1, null and
 * -1 instead. Nothing happens when audioTracks is empty.
 */
package app.listeners;

import android.content.DialogInterface;

import com.selberia.client.onair_client.Model.ExoTrackClass;
import com.selberia.client.onair_client.seriesInfo;

public final class SeriesTrackGroupListener implements DialogInterface.OnClickListener {

    public final seriesInfo series;

    public SeriesTrackGroupListener(seriesInfo series) {
        this.series = series;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (series.audioTracks.size() > 0) {
            // audioSelection must be a valid index into audioTracks here, or get throws.
            ExoTrackClass trackClass = series.audioTracks.get(series.audioSelection);

            Object trackGroup = null;
            if (trackClass.getTrackGroups() != null) {
                trackGroup = trackClass.getTrackGroups().a(trackClass.getTrackGroupIndex());
            }
            if (trackGroup == null) {
                seriesInfo.selectTrack(this.series,-1, null, -1);
            } else {
                seriesInfo.selectTrack(
                        this.series,
                        trackClass.getTrackGroupIndex(),
                        trackClass.getTrackGroups(),
                        trackClass.getRendererIndex()
                );
            }
        }
    }
}
