/*
 * Confirm handler for the series subtitle dialog: subtitleSelection, stored by
 * SeriesTrackIndexListener, picks an entry from subtitleTracks, whose group index, groups and
 * renderer index go to seriesInfo.selectTrack.
 */
package app.listeners;

import android.content.DialogInterface;

import com.selberia.client.onair_client.Model.ExoTrackClass;
import com.selberia.client.onair_client.seriesInfo;

public final class SeriesTrackApplyListener implements DialogInterface.OnClickListener {
    public final seriesInfo info;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.info.subtitleTracks.size() > 0) {
            seriesInfo seriesInfo = this.info;
            ExoTrackClass trackClass = seriesInfo.subtitleTracks.get(seriesInfo.subtitleSelection);
            // No track groups, or a null from a() for the group index, sends -1, null, -1 instead;
            // an empty subtitleTracks list skips everything.
            if ((trackClass.getTrackGroups() == null ? null : trackClass.getTrackGroups().a(trackClass.getTrackGroupIndex())) == null) {
                seriesInfo.selectTrack(this.info, -1, null, -1);
            } else {
                seriesInfo.selectTrack(this.info, trackClass.getTrackGroupIndex(), trackClass.getTrackGroups(), trackClass.getRendererIndex());
            }
        }
    }

    public SeriesTrackApplyListener(seriesInfo info2) {
        this.info = info2;
    }
}
