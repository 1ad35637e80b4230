/*
 * Pins the request building that portal and Xtream calls depend on: the cookie serial from a MAC,
 * MAC formatting and the device MAC, stream URLs built from saved login preferences, query strings
 * appended to a portal address, and the Retrofit clients cached per base URL. Each test runs
 * against the Robolectric application context and its shared preferences.
 */
package portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;

import retrofit2.Retrofit;

/** The cookie serial, MAC and URL building that portal and Xtream requests rest on. */
@RunWith(RobolectricTestRunner.class)
public class StalkerRequestsTest {

    @Test
    public void serialAndMacsHaveThePortalForm() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("2213785DC6113", PortalUtils.macToSerial("00:1A:79:12:34:56"));
        // Dashes become colons and lowercase hex becomes uppercase.
        assertEquals("0C:3A:02:B1:00:C9", PortalUtils.formatMacAddress("0c-3a-02-b1-00-c9"));
        // Only the first eight characters of the device hash follow the fixed prefix, so the test
        // passes only if they already read as three colon-separated uppercase hex pairs.
        String deviceMac = "0C:3A:02:" + PortalUtils.getDeviceHash(context).substring(0, 8);
        assertTrue(deviceMac, deviceMac.matches("([0-9A-F]{2}:){5}[0-9A-F]{2}"));
        // The device MAC is the first entry of getMacAddresses.
        assertEquals(deviceMac, PortalUtils.getMacAddresses(context)[0]);
    }

    @Test
    public void streamUrlsComeFromTheSavedLogin() {
        Context context = RuntimeEnvironment.getApplication();
        PortalUtils.getPrefs(context).edit().putString("url", "http://127.0.0.1:8080/")
                .putString("username", "u").putString("password", "p").commit();
        // Each builder reads url, username and password from preferences, then appends the type,
        // the id and the extension.
        assertEquals("http://127.0.0.1:8080/live/u/p/42.m3u8", PortalUtils.buildLiveStreamUrl(context, 42));
        assertEquals("http://127.0.0.1:8080/movie/u/p/7.mp4", PortalUtils.buildMovieUrl(7, context, "mp4"));
        assertEquals("http://127.0.0.1:8080/series/u/p/99.mkv", PortalUtils.buildSeriesUrl(context, "99", "mkv"));
    }

    @Test
    public void portalQueriesAddressTheStoredPortal() throws Exception {
        String portal = "http://127.0.0.1:8080/stalker_portal/server/load.php";
        // genresUrl is a query string added straight onto the portal's load.php address.
        Uri genres = Uri.parse(portal + PortalUtils.genresUrl);
        assertEquals("/stalker_portal/server/load.php", genres.getPath());
        assertEquals("itv", genres.getQueryParameter("type"));
        assertEquals("get_genres", genres.getQueryParameter("action"));
        assertEquals("create_link", Uri.parse(portal + PortalUtils.liveLinkUrl).getQueryParameter("action"));
        // The profile reference has no portal of its own: it lands in the folder the client was built for.
        URI profile = new URI("http://127.0.0.1:8080/stalker_portal/server/").resolve(PortalUtils.buildStalkerProfileUrl());
        assertEquals("/stalker_portal/server/portal.php", profile.getPath());
        assertTrue(profile.getQuery().contains("action=get_profile"));
        // Only the stalker part of the landing page path is swapped for xtream; host and code stay
        // the same.
        assertEquals("http://127.0.0.1:8080/xtream_landing_page/123",
                PortalUtils.replaceEndpoint("http://127.0.0.1:8080/stalker_landing_page/123", "xtream"));
    }

    @Test
    public void aCachedClientServesOnlyItsOwnBaseUrl() {
        // Clients are cached by base URL: the same URL returns the same instance, and a different
        // one builds a new client.
        Retrofit first = PortalUtils.gsonRetrofit("http://127.0.0.1:8080/");
        assertSame(first, PortalUtils.gsonRetrofit("http://127.0.0.1:8080/"));
        assertNotSame(first, PortalUtils.gsonRetrofit("http://127.0.0.1:8080/api/"));
        Retrofit plain = PortalUtils.getPlainRetrofit("http://127.0.0.1:8080/");
        // Clearing the cached field forces the next call to build a fresh client, even for the
        // same URL.
        PortalUtils.plainRetrofit = null;
        assertNotSame(plain, PortalUtils.getPlainRetrofit("http://127.0.0.1:8080/"));
    }
}
