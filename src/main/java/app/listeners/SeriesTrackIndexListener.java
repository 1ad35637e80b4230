/*
 * Stores the tapped dialog item position in subtitleSelection, which SeriesTrackApplyListener uses
 * to pick from subtitleTracks.
 */
package app.listeners;

import android.content.DialogInterface;

import com.selberia.client.onair_client.seriesInfo;

public final class SeriesTrackIndexListener implements DialogInterface.OnClickListener {
    public final seriesInfo info;

    public SeriesTrackIndexListener(seriesInfo info2) {
        this.info = info2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.info.subtitleSelection = which;
    }
}
