/*
 * Dialog click listener that calls u(true) on the activity's player for any button, since neither
 * the dialog nor the which argument is read.
 */
package app.listeners;

import android.content.DialogInterface;

import com.selberia.client.onair_client.PlayerActivity;

public final class PlayerResumeDialogListener implements DialogInterface.OnClickListener {

    public final PlayerActivity activity;

    public PlayerResumeDialogListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.player.u(true);
    }
}
