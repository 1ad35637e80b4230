/*
 * Stores the tapped row of the subtitle dialog in the host's subtitleTrackIndex; this listener
 * does nothing beyond that.
 */
package app.ui;

import android.content.DialogInterface;

public final class SubtitleSelectListener implements DialogInterface.OnClickListener {
    public final VodDetailFragment host;

    public SubtitleSelectListener(VodDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        host.subtitleTrackIndex = i;
    }
}
