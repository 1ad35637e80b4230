/*
 * Dialog button handler that opens the system Wi-Fi settings screen from the main activity,
 * started for a result with request code 0.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.selberia.client.onair_client.MainActivity;

public final class MainWifiSettingsListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public MainWifiSettingsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            this.activity.startActivityForResult(new Intent("android.settings.WIFI_SETTINGS"), 0);
            // Reached only if the launch did not throw; otherwise the dialog stays open.
            dialog.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
