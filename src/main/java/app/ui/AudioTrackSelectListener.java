/*
 * Records the clicked dialog position in owner.savedCategoryIndex, which AudioTrackApplyListener
 * uses to index owner.subtitleTracks.
 */
package app.ui;

import android.content.DialogInterface;

public final class AudioTrackSelectListener implements DialogInterface.OnClickListener {

    public final LiveTvFragment owner;

    @Override
    public final void onClick(DialogInterface dialogInterface, int position) {
        owner.savedCategoryIndex = position;
    }

    public AudioTrackSelectListener(LiveTvFragment owner) {
        this.owner = owner;
    }
}
