/*
 * Stores the tapped dialog item position in the player's subtitleTrackIndex; no track is selected
 * by this handler.
 */
package app.listeners;

import android.content.DialogInterface;

import com.selberia.client.onair_client.PlayerActivity;

public final class PlayerIndexSelectListener implements DialogInterface.OnClickListener {
    public final PlayerActivity activity;

    public PlayerIndexSelectListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.subtitleTrackIndex = which;
    }
}
