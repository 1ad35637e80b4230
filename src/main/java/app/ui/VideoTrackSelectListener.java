/*
 * Stores the clicked dialog position in owner.pendingChannelIndex, which VideoTrackApplyListener
 * uses to index owner.audioTracks.
 */
package app.ui;

import android.content.DialogInterface;

public final class VideoTrackSelectListener implements DialogInterface.OnClickListener {

    public final LiveTvFragment owner;

    @Override
    public final void onClick(DialogInterface dialogInterface, int position) {
        owner.pendingChannelIndex = position;
    }

    public VideoTrackSelectListener(LiveTvFragment owner) {
        this.owner = owner;
    }
}
