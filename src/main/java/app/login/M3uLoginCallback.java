/*
 * Handles the panel's reply to a QR or short-code lookup. Once the reply carries a portal value,
 * username, password and status, it fills the XtreamDialog fields and presses its login text.
 * While any of these is still empty, it schedules another poll. The portal value is either a URL,
 * which gets a trailing "/" if it lacks one, or a five-digit short code copied as is. The host's
 * handler holds the delayed polls, and a successful fill clears everything queued on it.
 */
package app.login;

import android.content.Context;
import android.widget.Toast;

import com.selberia.client.onair_client.Model.QRCode.M3uQrCodeResponseFromPanel;

import hb.b_2;
import hb.d_2;
import hb.u_2;

import app.history.Portal;

import portal.PortalUtils;

import util.AppUtils;

public final class M3uLoginCallback implements d_2<M3uQrCodeResponseFromPanel> {
    public final XtreamDialog host;
    public final Context context;
    /**
     * Only passed back into pollXtreamLink, so every retry asks about the same code.
     */
    public final String shortCode;

    public M3uLoginCallback(XtreamDialog host, Context context, String shortCode) {
        this.host = host;
        this.context = context;
        this.shortCode = shortCode;
    }

    @Override
    public final void b(b_2<M3uQrCodeResponseFromPanel> call, u_2<M3uQrCodeResponseFromPanel> response) {
        // A null body or any null field ends the callback with no fill and no new poll, and so
        // does a reply that comes after the dialog closed.
        if (host.isShowing() && response.b != null && response.b.getM3u_xtream() != null && response.b.getM3u_xtream_username() != null && response.b.getM3u_xtream_password() != null && response.b.getStatus() != null) {
            if (!response.b.getM3u_xtream().isEmpty() && !response.b.getM3u_xtream_username().isEmpty() && !response.b.getM3u_xtream_password().isEmpty() && !response.b.getStatus().isEmpty()) {
                if (!response.b.getM3u_xtream().startsWith("http://") && !response.b.getM3u_xtream().startsWith("https://")) {
                    // String.matches needs the whole value to match, so only exactly five digits
                    // pass: "12345" is kept, while "1234" or "123456" shows the toast.
                    if (!response.b.getM3u_xtream().matches("^[0-9]{5}")) {
                        Toast.makeText(context, "Provide Valid Short Code / Portal Url", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    host.serverUrlField.setText(response.b.getM3u_xtream());
                } else {
                    String url = response.b.getM3u_xtream();
                    // Only a URL not already ending in "/" goes through AppUtils.appendSuffix with
                    // "/"; one ending in "/" is used unchanged.
                    if (!url.endsWith("/")) {
                        url = AppUtils.appendSuffix(url, "/");
                    }

                    host.serverUrlField.setText(url);
                }
                host.usernameField.setText(response.b.getM3u_xtream_username());
                host.passwordField.setText(response.b.getM3u_xtream_password());
                // All three fields are set before callOnClick, which runs the login text's
                // click listener at once, so that listener sees the filled values.
                host.loginText.callOnClick();
                // Clears every pending callback on the shared handler, including any queued poll,
                // so polling stops after a fill.
                host.handler.removeCallbacksAndMessages(null);
            } else {
                // Each reply with an empty field schedules exactly one more poll, so polling goes
                // on until a complete reply, a null field or the clear above.
                Portal portal = PortalUtils.api;
                // Not ready yet: ask the panel again in a few seconds
                host.handler.postDelayed(() -> XtreamDialog.pollXtreamLink(host, context, shortCode), 5000);
            }
        }
    }


    @Override
    public final void a(
            b_2<M3uQrCodeResponseFromPanel> call,
            Throwable throwable
    ) {
        // A failed poll schedules one more while the dialog shows, as an empty reply does.
        if (host.isShowing()) host.handler.postDelayed(() -> XtreamDialog.pollXtreamLink(host, context, shortCode), 5000);
    }
}
