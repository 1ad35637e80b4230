/*
 * Holds no state. Only the down action (0, ACTION_DOWN) of key codes 21 and 4 returns true; their
 * up events and all other keys return false and pass on.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;

public final class BackKeyListener2 implements View.OnKeyListener {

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
