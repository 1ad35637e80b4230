/*
 * Dialog button listener that cancels its dialog whichever button was pressed.
 */
package com.selberia.client.onair_client.TV;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(final DialogInterface dialog, final int i) {
        dialog.cancel();
    }
}
