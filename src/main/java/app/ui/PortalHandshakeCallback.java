/*
 * Runs after the handshake reply and proceeds only when response.a() is true. It builds the portal
 * cookie and bearer header and derives a base URL from portalUrl. It then requests the genre list,
 * whose reply goes to GenresCallback. Handshake failures do nothing, and exceptions while building
 * the request are only printed.
 */
package app.ui;

import android.net.Uri;

import java.net.URLEncoder;
import java.util.TimeZone;

import hb.b_2;
import hb.d_2;
import hb.u_2;
import app.portal.StalkerApi;
import portal.PortalUtils;

public final class PortalHandshakeCallback implements d_2<String> {

    public final LiveTvFragment2 owner;
    public final String token;
    public final String macAddress;
    public final String portalUrl;

    @Override
    public final void b(b_2<String> call, u_2<String> response) {
        if (response.a()) {
            try {
                // The cookie holds the URL-encoded MAC, PortalUtils.getSerialNumber(macAddress), a
                // fixed language part and the URL-encoded time zone ID; for example,
                // "Europe/Berlin" becomes "Europe%2FBerlin".
                String cookie = "PHPSESSID=null;mac=" + URLEncoder.encode(macAddress, "UTF-8") + ";sn=" + PortalUtils.getSerialNumber(macAddress)
                        + ";stb_lang=English language=en;timezone="
                        + URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ";";
                String authorization = "Authorization Bearer " + token;
                // The shared PortalUtils.retrofit is set to null before getClient is called with
                // the derived base URL.
                PortalUtils.retrofit = null;
                // The base URL is portalUrl with its last path segment text removed. Only the last
                // occurrence of that text is dropped. A URL with no path segment makes the removal throw,
                // and the catch only logs.
                PortalUtils.getClient(removeLast(portalUrl, Uri.parse(portalUrl).getLastPathSegment())).b(StalkerApi.class)
                        .getGenres(portalUrl + PortalUtils.genresPath, cookie, authorization, "http://" + Uri.parse(portalUrl).getHost(), Uri.parse(portalUrl).getHost())
                        .B(new GenresCallback(owner));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void a(b_2<String> call, Throwable t) {
    }

    private static String removeLast(String text, String part) {
        int i = text.lastIndexOf(part);
        return i < 0 ? text : text.substring(0, i) + text.substring(i + part.length());
    }

    public PortalHandshakeCallback(LiveTvFragment2 owner, String token, String macAddress, String portalUrl, androidx.fragment.app.q_2 activity) {
        this.owner = owner;
        this.token = token;
        this.macAddress = macAddress;
        this.portalUrl = portalUrl;
    }
}
