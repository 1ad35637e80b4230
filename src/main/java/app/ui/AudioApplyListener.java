/*
 * Applies the audio track picked in a dialog: the index stored in owner.errorCount selects an
 * entry of owner.audioTracks, whose data goes to LiveTvFragment2.applyTrackOverride.
 */
package app.ui;

import android.content.DialogInterface;

import com.selberia.client.onair_client.Model.ExoTrackClass;

public final class AudioApplyListener implements DialogInterface.OnClickListener {

    public final LiveTvFragment2 owner;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // An empty list applies nothing; otherwise errorCount must be a valid index into
        // audioTracks.
        if (owner.audioTracks.size() > 0) {
            ExoTrackClass x = owner.audioTracks.get(owner.errorCount);
            // A null getTrackGroups() or a null result from its a(getTrackGroupIndex()) applies
            // -1, null, -1 instead.
            if ((x.getTrackGroups() == null ? null : x.getTrackGroups().a(x.getTrackGroupIndex())) == null) {
                LiveTvFragment2.applyTrackOverride(owner, -1, null, -1);
                return;
            }
            LiveTvFragment2.applyTrackOverride(owner, x.getTrackGroupIndex(), x.getTrackGroups(), x.getRendererIndex());
        }
    }

    public AudioApplyListener(LiveTvFragment2 owner) {
        this.owner = owner;
    }
}
