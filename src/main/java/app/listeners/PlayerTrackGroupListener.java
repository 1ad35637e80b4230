/*
 * Dialog click handler that applies the subtitle entry at PlayerActivity.subtitleTrackIndex,
 * whichever button was clicked. It passes that entry's group index, track groups and renderer
 * index to PlayerActivity.selectTrack. When no group can be resolved it passes -1, null and -1
 * instead. With an empty subtitleTracks list nothing is called.
 */
package app.listeners;

import android.content.DialogInterface;

import com.selberia.client.onair_client.Model.ExoTrackClass;
import com.selberia.client.onair_client.PlayerActivity;

public final class PlayerTrackGroupListener implements DialogInterface.OnClickListener {

    public final PlayerActivity activity;

    public PlayerTrackGroupListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.activity.subtitleTracks.size() > 0) {
            // subtitleTrackIndex must be a valid index into subtitleTracks here, or get throws.
            ExoTrackClass trackClass = this.activity.subtitleTracks.get(this.activity.subtitleTrackIndex);

            Object trackGroup = null;
            if (trackClass.getTrackGroups() != null) {
                trackGroup = trackClass.getTrackGroups().a(trackClass.getTrackGroupIndex());
            }
            // A null getTrackGroups() and a null result from a(...) both lead to the -1, null, -1
            // call.
            if (trackGroup == null) {
                PlayerActivity.selectTrack(this.activity,-1, null, -1);
            } else {
                PlayerActivity.selectTrack(
                        this.activity,
                        trackClass.getTrackGroupIndex(),
                        trackClass.getTrackGroups(),
                        trackClass.getRendererIndex()
                );
            }
        }
    }
}
