package app.login;

import android.content.Context;
import android.os.Handler;

import com.selberia.client.onair_client.Model.QRCode.M3uLinkQrcodeResponseFromPanel;

import hb.ApiCall;
import hb.ApiCallback;
import hb.ApiResponse;

/**
 * Polls, while the dialog shows, until the panel returns both a link and a link name, then logs
 * in with the link.
 */
public final class M3uLinkCallback implements ApiCallback<M3uLinkQrcodeResponseFromPanel> {

    public final M3uLinkDialog owner;
    public final Context context;
    public final String url;

    public M3uLinkCallback(M3uLinkDialog dialog, Context context, String url) {
        this.owner = dialog;
        this.context = context;
        this.url = url;
    }

    /**
     * A failed request schedules one more poll, as an incomplete reply does, while the dialog is
     * showing.
     */
    @Override
    public void onFailure(ApiCall<M3uLinkQrcodeResponseFromPanel> call, Throwable t) {
        if (!owner.isShowing()) return;
        owner.handler.postDelayed(() -> M3uLinkDialog.pollM3uLink(owner, context, url), 5 * 1000);
    }

    @Override
    public void onResponse(ApiCall<M3uLinkQrcodeResponseFromPanel> call, ApiResponse<M3uLinkQrcodeResponseFromPanel> response) {
        // A reply that comes after the dialog closed neither polls again nor logs in.
        if (!owner.isShowing() || response.body == null || !response.isSuccessful()) return;

        if (response.body.getM3u_link_name() == null
                || response.body.getM3u_link() == null
                || response.body.getM3u_link().isEmpty()
                || response.body.getM3u_link_name().isEmpty()
        ) {
            // Retries go through the dialog's handler so dismiss or cancel removes them; url holds
            // the auth code.
            Handler handler = owner.handler;
            handler.postDelayed(() -> M3uLinkDialog.pollM3uLink(owner, context, url), 5 * 1000);
            return;
        }

        owner.urlField.setText(response.body.getM3u_link());
        // Acts as a tap on login, which reads the URL field, logs in and dismisses the dialog.
        owner.loginText.callOnClick();
        // Drops any retry still queued.
        owner.handler.removeCallbacksAndMessages(null);
    }
}
