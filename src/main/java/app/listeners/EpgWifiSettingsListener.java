/*
 * Dialog button handler that opens the system Wi-Fi settings screen from the EPG page, started for
 * a result with request code 0.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.selberia.client.onair_client.EpgPage;

public final class EpgWifiSettingsListener implements DialogInterface.OnClickListener {
    public final EpgPage page;

    public EpgWifiSettingsListener(EpgPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            this.page.startActivityForResult(new Intent("android.settings.WIFI_SETTINGS"), 0);
            // Reached only if the launch did not throw; otherwise the dialog stays open.
            dialog.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
