/*
 * Click listener built with a fixed index: on any button it calls c0 with that index on the
 * activity's player, then u(true), in that order.
 */
package app.listeners;

import android.content.DialogInterface;

import com.selberia.client.onair_client.PlayerActivity;

public final class PlayerTrackIndexDialogListener implements DialogInterface.OnClickListener {

    public final PlayerActivity activity;
    public final int index;

    public PlayerTrackIndexDialogListener(PlayerActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.player.c0(this.index);
        this.activity.player.u(true);
    }
}
