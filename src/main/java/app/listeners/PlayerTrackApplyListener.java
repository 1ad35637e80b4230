/*
 * Confirm handler for the audio track dialog: audioTrackIndex, stored by
 * PlayerTrackSelectListener, picks an entry from audioTracks, and that entry's group index, groups
 * and renderer index go to PlayerActivity.selectTrack.
 */
package app.listeners;

import android.content.DialogInterface;

import com.selberia.client.onair_client.Model.ExoTrackClass;
import com.selberia.client.onair_client.PlayerActivity;

public final class PlayerTrackApplyListener implements DialogInterface.OnClickListener {
    public final PlayerActivity activity;

    public PlayerTrackApplyListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // An empty audioTracks list makes the click do nothing.
        if (this.activity.audioTracks.size() > 0) {
            PlayerActivity activity = this.activity;
            ExoTrackClass trackClass = activity.audioTracks.get(activity.audioTrackIndex);
            // No track groups, or a null from a() for the group index, sends -1, null, -1 instead.
            if ((trackClass.getTrackGroups() == null ? null : trackClass.getTrackGroups().a(trackClass.getTrackGroupIndex())) == null) {
                PlayerActivity.selectTrack(this.activity, -1, null, -1);
            } else {
                PlayerActivity.selectTrack(this.activity, trackClass.getTrackGroupIndex(), trackClass.getTrackGroups(), trackClass.getRendererIndex());
            }
        }
    }
}
