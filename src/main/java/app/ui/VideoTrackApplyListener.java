/*
 * Applies the entry picked in a dialog from owner.audioTracks, indexed by
 * owner.pendingChannelIndex, through LiveTvFragment.applyTrackSelection.
 */
package app.ui;

import android.content.DialogInterface;

import com.selberia.client.onair_client.Model.ExoTrackClass;

public final class VideoTrackApplyListener implements DialogInterface.OnClickListener {

    public final LiveTvFragment owner;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // An empty list applies nothing; otherwise pendingChannelIndex must be a valid index into
        // audioTracks.
        if (owner.audioTracks.size() > 0) {
            ExoTrackClass x = owner.audioTracks.get(owner.pendingChannelIndex);
            // A null getTrackGroups() or a null a(getTrackGroupIndex()) sends -1, null, -1 instead
            // of the track's group index, groups and renderer index.
            if ((x.getTrackGroups() == null ? null : x.getTrackGroups().a(x.getTrackGroupIndex())) == null) {
                LiveTvFragment.applyTrackSelection(owner, -1, null, -1);
                return;
            } else {
                LiveTvFragment.applyTrackSelection(owner, x.getTrackGroupIndex(), x.getTrackGroups(), x.getRendererIndex());
            }
        }

    }

    public VideoTrackApplyListener(LiveTvFragment owner) {
        this.owner = owner;
    }
}
