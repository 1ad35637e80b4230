/*
 * Confirm handler paired with ResizeModeSelectListener: reads the aspectRatioIndex that listener
 * stored and sets the player view's resize mode from it.
 */
package app.listeners;

import android.content.DialogInterface;

import com.selberia.client.onair_client.PlayerActivity;

public final class ResizeModeApplyListener implements DialogInterface.OnClickListener {
    public final PlayerActivity activity;

    // Maps the chosen menu position to the player view's resize mode
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PlayerActivity playerActivity = this.activity;
        int resizeModeIndex = playerActivity.aspectRatioIndex;
        // Positions map 0 to 0, 1 to 3, 2 to 4, 3 to 1 and 4 to 2; for example a stored 2 sets
        // mode 4, and any index outside 0 to 4 makes no call.
        if (resizeModeIndex == 0) {
            playerActivity.playerView.setResizeMode(0);
        } else if (resizeModeIndex == 1) {
            playerActivity.playerView.setResizeMode(3);
        } else if (resizeModeIndex == 2) {
            playerActivity.playerView.setResizeMode(4);
        } else if (resizeModeIndex == 3) {
            playerActivity.playerView.setResizeMode(1);
        } else if (resizeModeIndex == 4) {
            playerActivity.playerView.setResizeMode(2);
        }
    }

    public ResizeModeApplyListener(PlayerActivity activity) {
        this.activity = activity;
    }
}
