/*
 * Handles the auth-code reply for StalkerDialog. A non-empty code is shown as a QR image and
 * starts polling for Stalker portal data; otherwise the image is cleared.
 */
package app.login;

import android.content.Context;
import android.widget.ImageView;

import com.selberia.client.onair_client.Model.QRCode.AuthCode;

import app.portal.StalkerApi;

import hb.ApiCall;
import hb.ApiCallback;
import hb.ApiResponse;

import portal.PortalUtils;

public final class StalkerAuthCallback  implements ApiCallback<AuthCode> {

    public final StalkerDialog owner;
    public final Context context;
    public final ImageView qrImage;

    public StalkerAuthCallback(StalkerDialog dialog, Context context, ImageView qrImage) {
        this.owner = dialog;
        this.context = context;
        this.qrImage = qrImage;
    }

    /**
     * Failures are dropped, so the dialog is left with manual entry only.
     */
    @Override
    public void onFailure(ApiCall<AuthCode> call, Throwable t) {
    }

    @Override
    public void onResponse(ApiCall<AuthCode> call, ApiResponse<AuthCode> response) {
        try {
            if (response.body == null || !response.isSuccessful())
                return;

            if (response.body.getAuth_code() != null && !response.body.getAuth_code().isEmpty()) {
                PortalUtils.loadPoster(PortalUtils.stalkerLandingUrl + response.body.getAuth_code(), context, qrImage);
                // qrcode response auth_code ,use for another request
                String authCode = response.body.getAuth_code();
                // The first poll is built here rather than through a dialog helper. The code is
                // also passed as the callback's url, which it reuses for its retries.
                StalkerApi api = PortalUtils.gsonRetrofit(PortalUtils.portalBaseUrl).create(StalkerApi.class);
                api.getStalkerData(authCode).enqueue(new StalkerLinkCallback(owner, context, authCode));
            } else {
                qrImage.setImageResource(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
