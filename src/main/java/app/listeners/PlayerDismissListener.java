/*
 * On every dismissal of its dialog this listener calls u(true) on the PlayerActivity's player and
 * does nothing further.
 */
package app.listeners;

import android.content.DialogInterface;

import com.selberia.client.onair_client.PlayerActivity;

public final class PlayerDismissListener implements DialogInterface.OnDismissListener {

    public final PlayerActivity activity;

    public PlayerDismissListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.player.u(true);
    }
}
