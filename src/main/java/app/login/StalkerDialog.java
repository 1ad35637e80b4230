/*
 * Shows the Stalker login dialog with portal URL, portal name and MAC fields plus a QR code.
 * onCreate sends the auth-code request that StalkerAuthCallback turns into a QR and polling, then
 * prefills the fields and wires the login click. The click either opens a four-digit short code or
 * normalizes the URL into a portal endpoint for StreamLauncher.loginStalker.
 */
package app.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.portal.StreamLauncher;
import app.portal.XtreamApi;

import com.selberia.client.onair_client.Model.QRCode.AuthCode;
import com.selberia.client.onair_client.R;
import com.selberia.client.onair_client.TV.MainPageTV;

import hb.ApiCall;

import portal.PortalUtils;

public final class StalkerDialog extends Dialog {

    public EditText macField;
    public EditText urlField;
    public EditText portalNameField;

    public ImageView qrCode;

    public TextView loginText;

    public Context context;

    public StalkerDialog(MainPageTV activity) {
        super(activity);
        this.context = activity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stalker_dialog);

        qrCode = (ImageView) findViewById(R.id.qrcode);

        macField = findViewById(R.id.mac_address_txt);

        macField.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            // Each listed before/count pair means the change replaced that many characters with
            // one more. For example, 1 and 2 means a one-character entry grew to two.
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // add a colon after each completed pair while a MAC address is typed
                if (charSequence.toString().length() < 17 && ((before == 1 && count == 2) || ((before == 4 && count == 5) || ((before == 7 && count == 8) || ((before == 10 && count == 11) || (before == 13 && count == 14)))))) {
                    // setText replaces the whole text, so the watcher fires again with before and
                    // count equal to the old and new lengths. After AB becomes AB:, that is 2 and
                    // 3, which matches no pair, so one trigger adds only one colon. The limit of
                    // 17 is the length of six pairs plus five colons.
                    String text = macField.getText().toString() + ":";
                    macField.setText(text);
                    macField.setSelection(text.length());
                }
            }
        });

        Context context = this.context;
        ImageView qr = qrCode;

        XtreamApi api = PortalUtils.gsonRetrofit(PortalUtils.portalBaseUrl).create(XtreamApi.class);
        String mac = "0C:3A:02:" + PortalUtils.getDeviceHash(context).substring(0,8).toUpperCase();
        ApiCall<AuthCode> call = api.getAuthCode(mac);
        // Polling started from this reply later reads macField, which is bound above.
        call.enqueue(new StalkerAuthCallback(this, context, qr));

        loginText = (TextView) findViewById(R.id.login_text);
        urlField = (EditText) findViewById(R.id.url_txt);
        portalNameField = (EditText) findViewById(R.id.portal_name_txt);

        urlField.setText("http://iptv-portal.example:2103/c");
        portalNameField.setText("demoportal");
        // Prefilling the MAC fires the watcher with 17 inserted characters, which fails the length
        // test, so no colon is appended.
        macField.setText("00:1A:79:00:00:01");

        loginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context;

                // Checks run in order and stop at the first failure: empty URL, empty portal name,
                // short code, then URL validity.
                if (urlField.getText().toString().isEmpty()) {
                    context = StalkerDialog.this.context;
                    Toast.makeText(context, context.getString(R.string.portal_url_required_text), Toast.LENGTH_SHORT).show();
                } else if (portalNameField.getText().toString().isEmpty()) {
                    context = StalkerDialog.this.context;
                    Toast.makeText(context, context.getString(R.string.portal_name_required_text), Toast.LENGTH_SHORT).show();
                } else {
                    // matches needs the whole text to fit, so only exactly four digits count as a
                    // short code. A short code is opened with the MAC text and skips URL
                    // validation.
                    if (urlField.getText().toString().matches("^[0-9]{4}")) {
                        // a four-digit short code instead of a portal url
                        StreamLauncher.openShortCode(StalkerDialog.this.context, macField.getText().toString(), urlField.getText().toString());
                        dismiss();
                        cancel();
                        return;
                    }
                    String portalName = urlField.getText().toString();
                    if (!PortalUtils.isValidUrl(urlField.getText().toString())) {
                        Context context2 = StalkerDialog.this.context;
                        Toast.makeText(context2, context2.getString(R.string.invalid_url_or_macid), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    String mac =  portalName;
                    if (mac.endsWith("/c/")) {
                        mac = portalName.substring(0, mac.length() - 2) + "";
                    }

                    if (mac.endsWith("/c")) {
                        mac = portalName.substring(0, mac.length() - 1) + "";
                    }

                    if(!mac.endsWith("/")){
                        mac = mac +"/";
                    }

                    portalName = mac;
                    if (portalName.endsWith("/stalker_portal/")){
                        portalName =  portalName + "server/load.php";
                    } else {
                        portalName =  portalName + "portal.php";
                    }
                    // At this point portalName holds the endpoint and url holds the MAC text.
                    // loginStalker receives the portal name field, then the endpoint, then the
                    // MAC.
                    String portalName1 = StalkerDialog.this.portalNameField.getText().toString();
                    String url = StalkerDialog.this.macField.getText().toString();

                    StreamLauncher.loginStalker(StalkerDialog.this.context, portalName1, portalName, url);
                    dismiss();
                    cancel();

                }
            }
        });
    }

    @Override
    public final void onStart() {
        super.onStart();
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
