/*
 * A full-screen dialog for a portal that takes a name, a URL and a MAC, filled in from a saved
 * Portal when one is given. The login button checks these in order: the name must be present and
 * at most 12 characters, the URL must be present, and the MAC must be in a valid format. A
 * four-digit URL entry is treated as a short code and sent to StreamLauncher.registerShortCode.
 * Any other entry must be a valid URL. It is turned into a portal.php or server/load.php endpoint
 * and sent to StreamLauncher.authenticate. Both paths close the dialog and set
 * PortalUtils.shortCode.
 */
package app.dialog;

import util.AppUtils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.portal.StreamLauncher;

import app.history.Portal;

import com.selberia.client.onair_client.MainPage;
import com.selberia.client.onair_client.R;

import portal.PortalUtils;

public final class StalkerLoginDialog extends Dialog {
    public EditText urlInput;
    public EditText macInput;
    public EditText portalNameInput;
    public Button loginButton;
    public Context context;
    public Portal portalInfo;

    public StalkerLoginDialog(Context context, Portal accountInfo) {
        super(context);
        this.context = context;
        portalInfo = accountInfo;
    }

    public StalkerLoginDialog(MainPage mainPage) {
        super(mainPage);
        context = mainPage;
    }

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.mobile_stalker_login);
        portalNameInput = (EditText) findViewById(R.id.portal_name_txt);
        urlInput = (EditText) findViewById(R.id.url_txt);
        macInput = (EditText) findViewById(R.id.mac_txt);
        loginButton = (Button) findViewById(R.id.btn);
        Portal info = portalInfo;
        if (info != null) {
            // Fall back to the host when no separate portal URL is stored
            String url = (info.mac.isEmpty() || portalInfo.mac.equalsIgnoreCase("1")) ? portalInfo.url : portalInfo.mac;
            urlInput.setText(url.replace("portal.php", "").replace("server/load.php", ""));
            // The portal's token field fills the MAC input.
            macInput.setText(portalInfo.token);
            portalNameInput.setText(portalInfo.portalName);
            PortalUtils.api = portalInfo;
        }
        loginButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                EditText e;
                String error;
                if (portalNameInput.getText().toString().isEmpty()) {
                    e = portalNameInput;
                    error = context.getString(R.string.portal_name_required_text);
                } else if (portalNameInput.getText().toString().length() > 12) {
                    e = portalNameInput;
                    error = context.getString(R.string.portal_too_long_text);
                } else if (urlInput.getText().toString().isEmpty()) {
                    e = urlInput;
                    error = context.getString(R.string.portal_url_required_text);
                } else if (macInput.getText().toString().isEmpty() || !macInput.getText().toString().matches("^([0-9A-Fa-f]{2}[:-]){5}([0-9A-Fa-f]{2})|([0-9a-fA-F]{4}\\.[0-9a-fA-F]{4}\\.[0-9a-fA-F]{4})$")) {
                    e = macInput;
                    error = context.getString(R.string.mac_required_text);
                } else {
                    String host = urlInput.getText().toString();
                    // A four-digit entry is a short code instead of a portal URL
                    if (host.length() != 4 || !host.matches("^[0-9]{4}")) {
                        if (PortalUtils.isValidUrl(host)) {
                            if (host.endsWith("/c/")) {
                                host = host.substring(0, host.length() - 2);
                            }
                            if (host.endsWith("/c")) {
                                host = host.substring(0, host.length() - 1);
                            }
                            if (!host.endsWith("/")) {
                                host = AppUtils.concat(host, "/");
                            }
                            String url = (host.endsWith("/stalker_portal/") ? AppUtils.newBuilder(host).append("server/load.php") : AppUtils.newBuilder(host).append("portal.php")).toString();
                            // A login by URL saves no code left over from a refused lookup
                            PortalUtils.shortCode = "";
                            // On this path the authentication starts before the dialog closes,
                            // which is the reverse of the short-code path below.
                            StreamLauncher.authenticate(context, portalNameInput.getText().toString(), url, macInput.getText().toString());
                            dismiss();
                            cancel();
                            return;
                        }
                        // A URL that is not valid only shows a toast, and the dialog stays open.
                        Toast.makeText(context, context.getString(R.string.invalid_url_or_macid), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // This is reached only for exactly four digits, for example "1234". The code
                    // is stored in the shared shortCode before it is registered.
                    dismiss();
                    cancel();
                    PortalUtils.shortCode = host;
                    StreamLauncher.registerShortCode(context, macInput.getText().toString(), host);
                    return;
                }
                e.setError(error);
            }
        });
    }

    public final void onStart() {
        super.onStart();
        getWindow().setLayout(-1, -1);
        getWindow().setBackgroundDrawable(null);
    }
}
