/*
 * Applies the resize choice held in owner.pendingResizeMode to owner.playerView.
 */
package app.ui;

import android.content.DialogInterface;

public final class ResizeApplyListener implements DialogInterface.OnClickListener {

    public final LiveTvFragment owner;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Positions map as 0 to 0, 1 to 3, 2 to 4, 3 to 1 and 4 to 2, so position 2 sets mode 4;
        // any other value leaves the current mode in place.
        int rm = owner.pendingResizeMode;
        if (rm == 0) {
            owner.playerView.setResizeMode(0);
        } else if (rm == 1) {
            owner.playerView.setResizeMode(3);
        } else if (rm == 2) {
            owner.playerView.setResizeMode(4);
        } else if (rm == 3) {
            owner.playerView.setResizeMode(1);
        } else if (rm == 4) {
            owner.playerView.setResizeMode(2);
        }
    }

    public ResizeApplyListener(LiveTvFragment owner) {
        this.owner = owner;
    }
}
