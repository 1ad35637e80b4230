/*
 * Applies the audio track picked in the dialog when its button is pressed. It reads the track at
 * the host's audioTrackIndex and passes its group index, groups and renderer index to
 * VodDetailFragment.applyTrackSelection. It passes -1, null and -1 instead when the groups are
 * null or their lookup at that group index returns null.
 */
package app.ui;

import android.content.DialogInterface;

import com.selberia.client.onair_client.Model.ExoTrackClass;

public final class TrackApplyListener implements DialogInterface.OnClickListener {
    public final VodDetailFragment host;

    public TrackApplyListener(VodDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // An empty track list skips everything.
        if (host.audioTracks.size() > 0) {
            ExoTrackClass trackClass = host.audioTracks.get(host.audioTrackIndex);
            if ((trackClass.getTrackGroups() == null ? null : trackClass.getTrackGroups().a(trackClass.getTrackGroupIndex())) == null)
                VodDetailFragment.applyTrackSelection(host, -1, null, -1);
            else
                VodDetailFragment.applyTrackSelection(host, trackClass.getTrackGroupIndex(), trackClass.getTrackGroups(), trackClass.getRendererIndex());
        }
    }
}
