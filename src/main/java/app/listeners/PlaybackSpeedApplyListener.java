/*
 * Confirm handler for the speed dialog: reads the speedIndex stored by
 * PlaybackSpeedSelectListener, where 0, 1 and 2 pass 1.0, 1.5 and 2.0 to player.f0.
 */
package app.listeners;

import android.content.DialogInterface;

import com.selberia.client.onair_client.PlayerActivity;

public final class PlaybackSpeedApplyListener implements DialogInterface.OnClickListener {
    public final PlayerActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PlayerActivity playerActivity = this.activity;
        int speedIndex = playerActivity.speedIndex;
        // Any other index makes no call at all.
        if (speedIndex == 0) {
            playerActivity.player.f0(1.0f);
        } else if (speedIndex == 1) {
            playerActivity.player.f0(1.5f);
        } else if (speedIndex == 2) {
            playerActivity.player.f0(2.0f);
        }
    }

    public PlaybackSpeedApplyListener(PlayerActivity activity) {
        this.activity = activity;
    }
}
