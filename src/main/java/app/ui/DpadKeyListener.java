/*
 * Holds no state. Returning true for the down action (0) of key codes 21 and 4 ends their
 * handling; up events and every other key return false.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;

public final class DpadKeyListener implements View.OnKeyListener {

    // Consumes D-pad left and back key presses.
    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == 21 && event.getAction() == 0) {
            return true;
        }
        if (keyCode == 4 && event.getAction() == 0) {
            return true;
        }
        return false;
    }
}
