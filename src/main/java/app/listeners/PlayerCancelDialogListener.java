/*
 * Cancel listener that calls u(true) on the activity's player each time the dialog is cancelled
 * and does nothing else with the dialog.
 */
package app.listeners;

import android.content.DialogInterface;

import com.selberia.client.onair_client.PlayerActivity;

public final class PlayerCancelDialogListener implements DialogInterface.OnCancelListener {

    public final PlayerActivity activity;

    public PlayerCancelDialogListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.activity.player.u(true);
    }
}
