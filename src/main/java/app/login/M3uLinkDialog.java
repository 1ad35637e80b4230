/*
 * Shows a dialog where an M3U URL is typed or paired by QR code. onCreate requests an auth code;
 * M3uAuthCallback draws the QR and calls pollM3uLink. M3uLinkCallback then keeps retrying through
 * handler until a link arrives, writes it into urlField and clicks loginText. Dismissing or
 * cancelling the dialog clears handler, which ends any scheduled poll.
 */
package app.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.portal.XtreamApi;

import com.selberia.client.onair_client.Model.QRCode.AuthCode;
import com.selberia.client.onair_client.Model.QRCode.M3uLinkQrcodeResponseFromPanel;
import com.selberia.client.onair_client.R;
import com.selberia.client.onair_client.TV.MainPageTV;

import hb.ApiCall;

import portal.PortalUtils;

public final class M3uLinkDialog extends Dialog {

    public ImageView qrCode;
    public EditText urlField;
    public TextView loginText;

    /**
     * The Handler is created with the dialog, so posted polls run on the thread that built the
     * dialog. M3uLinkCallback schedules its five-second retries here.
     */
    public Handler handler = new Handler();

    public Context context;

    public M3uLinkDialog(MainPageTV activity) {
        super(activity);
        this.context = activity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m3u_url_dialog);

        qrCode = (ImageView) findViewById(R.id.qrcode);
        urlField = (EditText) findViewById(R.id.url_txt);
        loginText = (TextView) findViewById(R.id.login_text);
        // A manual tap and the automatic click from polling both take this path, so login always
        // uses the current text of urlField.
        loginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = urlField.getText().toString();
                PortalUtils.loginFromUrl(context, url);
                dismiss();
            }
        });

        setOnDismissListener(dialog -> {
            //stop polling
            handler.removeCallbacksAndMessages(null);
        });

        setOnCancelListener(dialog -> {
            //stop polling
            handler.removeCallbacksAndMessages(null);
        });

        Context context = this.context;
        ImageView qr = qrCode;

        XtreamApi api = PortalUtils.gsonRetrofit(PortalUtils.portalBaseUrl).create(XtreamApi.class);
        // The device identifier is a fixed prefix plus the first eight characters of the device
        // hash in upper case. For example, a hash starting ab12cd34 gives 0C:3A:02:AB12CD34.
        String mac = "0C:3A:02:" + PortalUtils.getDeviceHash(context).substring(0,8).toUpperCase();
        ApiCall<AuthCode> call = api.getAuthCode(mac);
        call.enqueue(new M3uAuthCallback(this, context, qr));
    }

    @Override
    public final void onStart() {
        super.onStart();
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Sends one link request. The auth code is also passed as the callback's url, which the
     * callback reuses for each retry.
     */
    public static void pollM3uLink(M3uLinkDialog dialog, Context context, String authCode) {
        XtreamApi api = PortalUtils.gsonRetrofit(PortalUtils.portalBaseUrl).create(XtreamApi.class);
        ApiCall<M3uLinkQrcodeResponseFromPanel> call2 = api.getM3uLinkData(authCode);
        call2.enqueue(new M3uLinkCallback(dialog, context, authCode));
    }
}
