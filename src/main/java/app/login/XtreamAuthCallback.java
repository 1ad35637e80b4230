/*
 * Handles the auth-code reply for XtreamDialog. A non-empty code is shown as a QR image from the
 * Xtream landing URL and passed to XtreamDialog.pollXtreamLink; otherwise the image is cleared.
 */
package app.login;

import android.content.Context;
import android.widget.ImageView;

import com.selberia.client.onair_client.Model.QRCode.AuthCode;

import hb.ApiCall;
import hb.ApiCallback;
import hb.ApiResponse;

import portal.PortalUtils;

public final class XtreamAuthCallback implements ApiCallback<AuthCode> {

    public final XtreamDialog owner;
    public final Context context;
    public final ImageView qrImage;

    public XtreamAuthCallback(XtreamDialog dialog, Context context, ImageView qrImage) {
        this.owner = dialog;
        this.context = context;
        this.qrImage = qrImage;
    }

    /**
     * A failed request is ignored, leaving the QR empty and no poll running, so only manual entry
     * remains.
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
                PortalUtils.loadPoster(PortalUtils.xtreamLandingUrl + response.body.getAuth_code(), context, qrImage);
                // qrcode response auth_code ,use for another request
                XtreamDialog.pollXtreamLink(owner, context, response.body.getAuth_code());
            } else {
                // Resource id 0 removes any image, so an empty or missing code shows nothing.
                qrImage.setImageResource(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
