/*
 * Dialog click handler that opens the system Wi-Fi settings from PlayerActivity with request code
 * 0 and then cancels the dialog. The cancel call comes after the start, so a thrown exception,
 * which is only printed, leaves the dialog open.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.selberia.client.onair_client.PlayerActivity;

public final class WifiSettingsListener implements DialogInterface.OnClickListener {

    public final PlayerActivity activity;

    public WifiSettingsListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            this.activity.startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 0);
            dialog.cancel();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
