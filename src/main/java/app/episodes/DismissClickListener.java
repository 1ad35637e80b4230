/*
 * Dialog button handler that only dismisses its dialog; it serves as the No button of the
 * remove-portal confirmation.
 */
package app.episodes;

import android.content.DialogInterface;

public final class DismissClickListener implements android.content.DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
