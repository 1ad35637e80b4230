/*
 * Dialog click handler that opens the system Wi-Fi settings screen from the series activity with
 * request code 0, then cancels the dialog. If starting the activity throws, the exception is
 * printed, and the cancel call is skipped, so the dialog stays open.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.selberia.client.onair_client.seriesInfo;

public final class WifiSettingsDialogListener implements DialogInterface.OnClickListener {

    public final seriesInfo series;

    public WifiSettingsDialogListener(seriesInfo series) {
        this.series = series;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            this.series.startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 0);
            dialog.cancel();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
