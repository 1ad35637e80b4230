/*
 * Applies the track picked in a dialog from owner.subtitleTracks, indexed by
 * owner.selectedTrackIndex, through LiveTvFragment2.applyTrackOverride.
 */
package app.ui;

import android.content.DialogInterface;

import com.selberia.client.onair_client.Model.ExoTrackClass;

public final class SubtitleApplyListener implements DialogInterface.OnClickListener {

    public final LiveTvFragment2 owner;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // An empty list applies nothing; otherwise selectedTrackIndex must be a valid index into
        // subtitleTracks.
        if (owner.subtitleTracks.size() > 0) {
            ExoTrackClass x = owner.subtitleTracks.get(owner.selectedTrackIndex);
            // When getTrackGroups() is null or its a(getTrackGroupIndex()) gives null, the
            // override is applied with -1, null, -1.
            if ((x.getTrackGroups() == null ? null : x.getTrackGroups().a(x.getTrackGroupIndex())) == null) {
                LiveTvFragment2.applyTrackOverride(owner, -1, null, -1);
                return;
            }
            LiveTvFragment2.applyTrackOverride(owner, x.getTrackGroupIndex(), x.getTrackGroups(), x.getRendererIndex());
        }

    }

    public SubtitleApplyListener(LiveTvFragment2 owner) {
        this.owner = owner;
    }
}
