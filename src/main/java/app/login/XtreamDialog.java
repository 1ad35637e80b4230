/*
 * Shows the Xtream login dialog. onCreate prefills the server, username and password fields, wires
 * the login click, and sends the auth-code request. XtreamAuthCallback handles the reply by
 * showing the QR and starting pollXtreamLink. The click validates the fields, closes the dialog,
 * and then either resolves a short code or logs in through PortalHelper.
 */
package app.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.portal.PortalHelper;
import app.portal.XtreamApi;

import com.selberia.client.onair_client.Model.QRCode.AuthCode;
import com.selberia.client.onair_client.R;
import com.selberia.client.onair_client.TV.MainPageTV;

import hb.ApiCall;

import portal.PortalUtils;

/**
 * Login dialog taking server URL, username and password, a five-digit short code, or QR pairing
 * polled via M3uLoginCallback.
 */
public final class XtreamDialog extends Dialog {

    public TextView loginText;

    public EditText usernameField;
    public EditText passwordField;
    public EditText serverUrlField;

    public RelativeLayout submitButton;

    public ImageView qrCode;

    /**
     * Dismiss and cancel both clear every message and callback posted here, so anything scheduled
     * on this Handler stops once the dialog closes.
     */
    public Handler handler = new Handler();

    public Context context;

    public XtreamDialog(MainPageTV activity) {
        super(activity);
        this.context = activity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xtream_dialog);

        loginText = (TextView) findViewById(R.id.login_text);

        usernameField = (EditText) findViewById(R.id.et_username);
        passwordField = (EditText) findViewById(R.id.et_password);
        serverUrlField = (EditText) findViewById(R.id.et_sever_url);
        submitButton = (RelativeLayout) findViewById(R.id.bt_submit);

        qrCode = (ImageView) findViewById(R.id.qrcode);

        // The fields start filled, so tapping login without edits submits these values.
        serverUrlField.setText("http://xtream-server.example:8080/");
        usernameField.setText("YOUR_USERNAME");
        passwordField.setText("YOUR_PASSWORD");

        setOnDismissListener(dialog -> {
            //stop polling
            handler.removeCallbacksAndMessages(null);
        });

        setOnCancelListener(dialog -> {
            //stop polling
            handler.removeCallbacksAndMessages(null);
        });

        // Only the first failing check reports, as an error on that field, so each tap shows at
        // most one error.
        loginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "";

                if(serverUrlField.getText().toString().isEmpty()) {
                    serverUrlField.setError(context.getString(R.string.portal_url_required_text));
                } else if(usernameField.getText().toString() == null || usernameField.getText().toString().isEmpty()){
                    usernameField.setError(context.getString(R.string.username_required_text));
                } else if(passwordField.getText().toString() == null || passwordField.getText().toString().isEmpty()) {
                    passwordField.setError(context.getString(R.string.password_required_text));
                }else{
                    url = serverUrlField.getText().toString();
                    // Exactly five digits, such as 12345, count as a short code. It goes to
                    // PortalHelper.resolveShortCode with the username and password and skips URL
                    // validation.
                    if (url.length() == 5 && url.matches("^[0-9]{5}")){
                        dismiss();
                        cancel();
                        PortalHelper.resolveShortCode(context, serverUrlField.getText().toString(), usernameField.getText().toString(), passwordField.getText().toString());
                        return;
                    }

                    if(PortalUtils.isValidUrl(url)){
                        if (!url.endsWith("/")){
                            url += "/";
                        }

                        // The dialog closes before login starts, so its dismiss listener clears
                        // handler first.
                        dismiss();
                        cancel();
                        String userName = usernameField.getText().toString();
                        String password = passwordField.getText().toString();
                        PortalHelper.login(context, url, userName, password);
                    }else{
                        serverUrlField.setError("Invalid Portal Url");
                    }
                }
            }
        });


        Context context = this.context;
        ImageView qr = qrCode;

        XtreamApi api = PortalUtils.gsonRetrofit(PortalUtils.portalBaseUrl).create(XtreamApi.class);
        // The device is identified the same way as in the other QR dialogs: a fixed prefix plus
        // the first eight upper-cased characters of the device hash.
        String mac = "0C:3A:02:" + PortalUtils.getDeviceHash(context).substring(0,8).toUpperCase();
        ApiCall<AuthCode> call = api.getAuthCode(mac);
        call.enqueue(new XtreamAuthCallback(this, context, qr));
    }

    @Override
    public final void onStart() {
        super.onStart();
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Sends one poll for authCode; whether to poll again is left to M3uLoginCallback.
     */
    public static void pollXtreamLink(XtreamDialog dialog, Context context, String authCode) {
        // Each poll builds a new API object from the portal base URL.
        XtreamApi api = PortalUtils.gsonRetrofit(PortalUtils.portalBaseUrl).create(XtreamApi.class);
        api.getXtreamData(authCode).enqueue(new M3uLoginCallback(dialog, context, authCode));
    }
}
