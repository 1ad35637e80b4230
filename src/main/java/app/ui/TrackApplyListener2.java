/*
 * Applies the track picked in a dialog from owner.subtitleTracks, indexed by
 * owner.subtitleTrackIndex, through VodDetailFragment.applyTrackSelection.
 */
package app.ui;

import android.content.DialogInterface;

import com.selberia.client.onair_client.Model.ExoTrackClass;

public final class TrackApplyListener2 implements DialogInterface.OnClickListener {

    public final VodDetailFragment owner;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // An empty list applies nothing; otherwise subtitleTrackIndex must be a valid index into
        // subtitleTracks.
        if (owner.subtitleTracks.size() > 0) {
            ExoTrackClass x = owner.subtitleTracks.get(owner.subtitleTrackIndex);
            // A null getTrackGroups() or a null a(getTrackGroupIndex()) applies -1, null, -1 in
            // place of the track's own values.
            if ((x.getTrackGroups() == null ? null : x.getTrackGroups().a(x.getTrackGroupIndex())) == null) {
                VodDetailFragment.applyTrackSelection(owner, -1, null, -1);
                return;
            }
            VodDetailFragment.applyTrackSelection(owner, x.getTrackGroupIndex(), x.getTrackGroups(), x.getRendererIndex());
        }
    }

    public TrackApplyListener2(VodDetailFragment owner) {
        this.owner = owner;
    }
}
