/*
 * Key listener for a LiveTvFragment that moves focus to the owner's screenSizeButton. Before
 * returning true, it calls showControls and then scheduleHideControls on the owner.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;

public final class PanelKeyListener implements View.OnKeyListener {
    public final LiveTvFragment owner;

    public PanelKeyListener(LiveTvFragment owner) {
        this.owner = owner;
    }

    // D-pad left moves focus to the screen size button; back is consumed.
    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the down action (0) of key 21 is handled here. The up event returns false and does
        // not repeat the focus change.
        if (keyCode == 21 && event.getAction() == 0) {
            this.owner.screenSizeButton.requestFocus();
            LiveTvFragment.showControls(this.owner);
            LiveTvFragment.scheduleHideControls(this.owner);
            return true;
        }
        if (keyCode == 4 && event.getAction() == 0) {
            return true;
        }
        return false;
    }
}
