/*
 * Stores the tapped row in the host's audioTrackIndex, which TrackApplyListener reads to pick the
 * track when the choice is applied.
 */
package app.ui;

import android.content.DialogInterface;

public final class TrackSelectListener implements DialogInterface.OnClickListener {
    public final VodDetailFragment host;

    public TrackSelectListener(VodDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        host.audioTrackIndex = i;
    }
}
