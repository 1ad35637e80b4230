/*
 * Stores the tapped dialog item position in audioTrackIndex, the index PlayerTrackApplyListener
 * later uses to pick from audioTracks.
 */
package app.listeners;

import android.content.DialogInterface;

import com.selberia.client.onair_client.PlayerActivity;

public final class PlayerTrackSelectListener implements DialogInterface.OnClickListener {
    public final PlayerActivity activity;

    public PlayerTrackSelectListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.audioTrackIndex = which;
    }
}
