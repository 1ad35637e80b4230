/*
 * When the dialog it is attached to is cancelled, this listener calls u(true) on PlayerActivity's
 * player; the dialog argument is unused.
 */
package app.listeners;

import android.content.DialogInterface;

import com.selberia.client.onair_client.PlayerActivity;

public final class PlayerCancelListener implements DialogInterface.OnCancelListener {

    public final PlayerActivity activity;

    public PlayerCancelListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.activity.player.u(true);
    }
}
