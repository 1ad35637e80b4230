package app.login;

import android.content.Context;
import android.os.Handler;

import com.selberia.client.onair_client.Model.QRCode.StalkerQrcodeResponseFromPanel;

import app.portal.StalkerApi;
import app.portal.StreamLauncher;

import hb.ApiCall;
import hb.ApiCallback;
import hb.ApiResponse;

import portal.PortalUtils;

/**
 * Polls every five seconds, while the dialog shows, until the panel returns name, link and
 * status, then logs in or opens a short code.
 */
public final class StalkerLinkCallback implements ApiCallback<StalkerQrcodeResponseFromPanel> {

    public final StalkerDialog owner;
    public final Context context;
    public final String url;

    public StalkerLinkCallback(StalkerDialog dialog, Context context, String url) {
        this.owner = dialog;
        this.context = context;
        this.url = url;
    }

    @Override
    public void onFailure(ApiCall<StalkerQrcodeResponseFromPanel> call, Throwable t) {
        if (!owner.isShowing()) return;
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            StalkerApi api = PortalUtils.gsonRetrofit(PortalUtils.portalBaseUrl).create(StalkerApi.class);
            api.getStalkerData(url).enqueue(new StalkerLinkCallback(owner, context, url));
        }, 5 * 1000);
    }

    @Override
    public void onResponse(ApiCall<StalkerQrcodeResponseFromPanel> call, ApiResponse<StalkerQrcodeResponseFromPanel> response) {
        try {
            // A reply that comes after the dialog closed neither polls again nor logs in.
            if (!owner.isShowing() || response.body == null || !response.isSuccessful())
                return;

            // A null or empty name takes this branch only when the link is a short code; any other
            // null name falls through to the retry check below.
            if ((response.body.getMag_stalker_name() == null || response.body.getMag_stalker_name().isEmpty())
                    && response.body.getMag_stalker() != null && response.body.getMag_stalker().matches("^[0-9]{4}")) {
                // no name and a short code: open the short code directly
                String mac = owner.macField.getText().toString();

                StreamLauncher.openShortCode(context, mac, response.body.getMag_stalker());
                return;
            }

            if (response.body.getMag_stalker_name() == null
                    || response.body.getMag_stalker() == null
                    || response.body.getStatus() == null
                    || response.body.getMag_stalker_name().isEmpty()
                    || response.body.getMag_stalker().isEmpty()
                    || response.body.getStatus().isEmpty()
            ) {
                // Each retry creates a new Handler on the callback's thread and reuses url, which
                // holds the auth code.
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    StalkerApi api = PortalUtils.gsonRetrofit(PortalUtils.portalBaseUrl).create(StalkerApi.class);
                    api.getStalkerData(url).enqueue(new StalkerLinkCallback(owner, context, url));
                }, 5 * 1000);
                return;
            }

            //check if url is short code or not
            String mag_stalker = response.body.getMag_stalker();
            // Lowercased first so "/C/" or "/STALKER_PORTAL/" suffixes match; host and path are
            // lowercased together.
            mag_stalker = mag_stalker.toLowerCase();

            if (mag_stalker.matches("^[0-9]{4}")) {
                //it is short code
                StreamLauncher.openShortCode(context, owner.macField.getText().toString(),mag_stalker);
            } else {


                if (mag_stalker.endsWith("/c/"))
                    mag_stalker = mag_stalker.substring(0, mag_stalker.length() - 2) + "";
                else if (mag_stalker.endsWith("/c"))
                    mag_stalker = mag_stalker.substring(0, mag_stalker.length() - 1) + "";
                else if (mag_stalker.endsWith("/mag/"))
                    mag_stalker = mag_stalker.substring(0, mag_stalker.length() - 4) + "";
                else if (mag_stalker.endsWith("/mag"))
                    mag_stalker = mag_stalker.substring(0, mag_stalker.length() - 3) + "";
                else if (!mag_stalker.endsWith("/"))
                    mag_stalker = mag_stalker + "/";

                if (mag_stalker.endsWith("/stalker_portal/"))
                    mag_stalker = mag_stalker + "server/load.php";
                else
                    mag_stalker = mag_stalker + "portal.php";

                String name = response.body.getMag_stalker_name();
                // The MAC comes from the dialog field, not from the panel response.
                String clearMac = owner.macField.getText().toString();

                StreamLauncher.loginStalker(context, name, mag_stalker, clearMac);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
