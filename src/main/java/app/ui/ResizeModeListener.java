/*
 * Dialog click listener that applies a resize mode to the host fragment's player view.
 */
package app.ui;

import android.content.DialogInterface;

public final class ResizeModeListener implements DialogInterface.OnClickListener {
    public final LiveTvFragment2 host;

    public ResizeModeListener(LiveTvFragment2 fragment) {
        host = fragment;
    }

    // Maps the selected option to the player's resize mode.
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The mode comes from the host's defaultResizeMode, not from the clicked index which: 0
        // gives 0, 1 gives 3, 2 gives 4, 3 gives 1, 4 gives 2, and any other value leaves the
        // player unchanged.
        if (host.defaultResizeMode == 0) {
            this.host.playerView.setResizeMode(0);
        }
        else if (host.defaultResizeMode == 1) {
            this.host.playerView.setResizeMode(3);
        }
        else if (host.defaultResizeMode == 2) {
            this.host.playerView.setResizeMode(4);
        }
        else if (host.defaultResizeMode == 3) {
            this.host.playerView.setResizeMode(1);
        }
        else if (host.defaultResizeMode == 4) {
            this.host.playerView.setResizeMode(2);
        }
    }
}
