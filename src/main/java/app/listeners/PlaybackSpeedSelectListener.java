/*
 * Stores the tapped dialog item position in speedIndex, which PlaybackSpeedApplyListener later
 * maps to a playback speed.
 */
package app.listeners;

import android.content.DialogInterface;

import com.selberia.client.onair_client.PlayerActivity;

public final class PlaybackSpeedSelectListener implements DialogInterface.OnClickListener {
    public final PlayerActivity activity;

    public PlaybackSpeedSelectListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.speedIndex = which;
    }
}
