/*
 * Whichever dialog button is clicked, this listener makes the same single call, u(true), on the
 * PlayerActivity's player.
 */
package app.listeners;

import android.content.DialogInterface;

import com.selberia.client.onair_client.PlayerActivity;

public final class PlayerResumeListener implements DialogInterface.OnClickListener {

    public final PlayerActivity activity;

    public PlayerResumeListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.player.u(true);
    }
}
