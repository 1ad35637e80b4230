/*
 * On a D-pad left press, moves focus to owner.audioTrackButton, shows the player controls and
 * schedules them to hide again.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;

public final class ListFocusKeyListener implements View.OnKeyListener {

    public final LiveTvFragment2 owner;

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
            owner.audioTrackButton.requestFocus();
            LiveTvFragment2.showControls(owner);
            LiveTvFragment2.scheduleHideControls(owner);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return false;
    }

    public ListFocusKeyListener(LiveTvFragment2 owner) {
        this.owner = owner;
    }
}
