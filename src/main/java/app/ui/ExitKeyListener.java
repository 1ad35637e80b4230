/*
 * Holds no state. Only the down action (0) of key code 4 returns true; every other key event,
 * including back's up event, returns false.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;

public final class ExitKeyListener implements View.OnKeyListener {

    // Consumes back key presses.
    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == 4 && event.getAction() == 0) {
            return true;
        }
        return false;
    }
}
