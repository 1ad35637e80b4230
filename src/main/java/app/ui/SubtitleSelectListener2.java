/*
 * Stores the clicked dialog position in owner.selectedTrackIndex, which SubtitleApplyListener
 * later uses to index owner.subtitleTracks.
 */
package app.ui;

import android.content.DialogInterface;

public final class SubtitleSelectListener2 implements DialogInterface.OnClickListener {

    public final LiveTvFragment2 owner;

    @Override
    public final void onClick(DialogInterface dialogInterface, int position) {
        owner.selectedTrackIndex = position;
    }

    public SubtitleSelectListener2(LiveTvFragment2 owner) {
        this.owner = owner;
    }
}
