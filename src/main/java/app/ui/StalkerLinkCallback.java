/*
 * Handles the portal's reply to a stream link request for LiveTvFragment2. A successful reply has
 * its cmd value cleaned and played. On a request failure, while the fragment's controlsEnabled
 * flag is set, it clears the flag and asks the portal for network info with fresh session headers.
 * Through StalkerLinkRetryCallback it then requests the link again with the same command, URL,
 * MAC, token and context.
 */
package app.ui;

import android.content.Context;
import android.net.Uri;

import app.portal.StalkerApi;

import com.selberia.client.onair_client.Model.StalkerPortal.getlink.GetLink;

import portal.PortalUtils;

import java.net.URLEncoder;
import java.util.TimeZone;

public final class StalkerLinkCallback implements hb.d_2<GetLink> {

    public final String cmd;
    public final String mac;
    public final String token;
    public final String url;
    public final Context context;
    public final LiveTvFragment2 outer;

    @Override
    public final void b(hb.b_2<GetLink> call, hb.u_2<GetLink> response) {
        if (response.a()) {
            String streamLink = response.b.js.cmd.replace("ffmpeg", "").trim();
            this.outer.playStream(streamLink);
        }
    }

    public StalkerLinkCallback(LiveTvFragment2 outer, String mac, String token, String url, Context context, String cmd) {
        this.outer = outer;
        this.mac = mac;
        this.token = token;
        this.url = url;
        this.context = context;
        this.cmd = cmd;
    }

    @Override
    public final void a(hb.b_2<GetLink> call, Throwable t) {
        try {
            // Clearing the flag limits retries: a later failure while the flag is false does
            // nothing.
            if (this.outer.controlsEnabled) {
                this.outer.controlsEnabled = false;
                // Generate encoded MAC, cookie and authorization token for portal authentication
                String encodedMac = URLEncoder.encode(mac, "UTF-8");
                // As at login, the serial is derived from the raw MAC, not the URL-encoded value.
                String cookie = "PHPSESSID=null;mac=" + encodedMac + ";sn=" + PortalUtils.macToSerial(mac) + ";stb_lang=en;timezone=" + URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ";";
                String auth = "Authorization Bearer " + token;
                // Query the portal again, then retry fetching the stream link
                StalkerApi restService = PortalUtils.plainRetrofit(url.replace(Uri.parse(url).getLastPathSegment(), "")).b(StalkerApi.class);
                StalkerLinkRetryCallback callback = new StalkerLinkRetryCallback(this);
                restService.getNetworkInfo(PortalUtils.buildStalkerProfileUrl(), cookie, auth, "http://" + Uri.parse(url).getHost(), Uri.parse(url).getHost()).B(callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
