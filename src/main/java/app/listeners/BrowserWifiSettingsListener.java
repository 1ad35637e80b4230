/*
 * Dialog button handler that sends the user from the browser activity to the system Wi-Fi settings
 * screen, started for a result with request code 0.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.selberia.client.onair_client.browser;

public final class BrowserWifiSettingsListener implements DialogInterface.OnClickListener {
    public final browser browser;

    public BrowserWifiSettingsListener(browser browser) {
        this.browser = browser;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            this.browser.startActivityForResult(new Intent("android.settings.WIFI_SETTINGS"), 0);
            // Skipped when the launch throws, so the dialog then stays open and only the trace is
            // printed.
            dialog.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
