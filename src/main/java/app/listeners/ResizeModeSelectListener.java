/*
 * Stores the tapped dialog item position in aspectRatioIndex, which ResizeModeApplyListener later
 * turns into a resize mode.
 */
package app.listeners;

import android.content.DialogInterface;

import com.selberia.client.onair_client.PlayerActivity;

public final class ResizeModeSelectListener implements DialogInterface.OnClickListener {
    public final PlayerActivity activity;

    public ResizeModeSelectListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.aspectRatioIndex = which;
    }
}
