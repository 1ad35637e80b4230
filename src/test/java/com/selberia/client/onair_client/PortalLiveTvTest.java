/*
 * Logs into a portal from MainPage's stalker dialog with a name, URL and MAC, then follows the
 * intent MainPage starts into MainActivity to check its live TV tab. Results are read back from
 * prefs, from PortalSession's url_data table through savedPortal, from RecyclerView adapters, and
 * from PortalUtils statics such as apiPrefix, currentCmd and loadingDialog. LoadingWebView takes
 * the place of Robolectric's WebView shadow for the whole class, so WebViewActivity fetches real
 * pages and gets page callbacks. Clicks go through tap, which finds the view in a row that has a
 * listener.
 */
package com.selberia.client.onair_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import app.history.PortalSession;
import portal.PortalUtils;

/** Portal (MAC) login from MainPage, and the portal's live TV after it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PortalLiveTvTest.LoadingWebView.class)
public class PortalLiveTvTest {
    /**
     * No trailing slash here, unlike PairingAndScannerTest, because every use appends a path that
     * starts with "/".
     */
    static final String BASE = "http://127.0.0.1:" + Integer.getInteger("onair.server.port", 8080);
    static final String MAC = "00:1A:79:00:00:01";
    /**
     * Rebuilt in setUp; expiryIsPhoneElseEndDateElseUnlimited calls setUp again between cases to
     * get a fresh page.
     */
    MainPage page;

    @Before
    public void setUp() throws Exception {
        StandInServers.ensure();
        // A fresh process holds no portal being edited; an earlier test class may have left one.
        PortalUtils.api = null;
        // Built the same way as in PairingAndScannerTest, with the from_settings extra.
        page = Robolectric.buildActivity(MainPage.class, new Intent().putExtra("from_settings", true)).setup().get();
    }

    /** Fills MainPage's portal dialog, presses its button and waits for the replies. */
    Dialog login(String name, String url, String mac) throws Exception {
        page.findViewById(R.id.stalker_btn).performClick();
        // The dialog is returned even when validation keeps it open, so callers can read the field
        // errors.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.portal_name_txt)).setText(name);
        ((EditText) dialog.findViewById(R.id.url_txt)).setText(url);
        ((EditText) dialog.findViewById(R.id.mac_txt)).setText(mac);
        dialog.findViewById(R.id.btn).performClick();
        StandInServers.settle();
        return dialog;
    }

    /** Logs in and opens the home screen the login starts (its live TV tab). */
    Activity home(String name, String mac) throws Exception {
        login(name, BASE + "/c/", mac);
        // Builds MainActivity from the exact intent the login started, with its extras.
        Activity home = Robolectric.buildActivity(MainActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        StandInServers.settle();
        return home;
    }

    SharedPreferences prefs() {
        return PortalUtils.getPrefs(page);
    }

    String nextStarted() {
        Intent next = shadowOf(page).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Taps the row at position: the view in it that has a click listener. */
    static void tap(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so only
        // positions already on screen can be tapped without a NullPointerException.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        clickable(row).performClick();
    }

    static View clickable(View view) {
        // Depth first: the row itself wins if it has a listener, otherwise the first descendant
        // that does; null if none has one.
        if (view.hasOnClickListeners()) {
            return view;
        }
        // The instanceof check sits in the loop condition, so a plain view skips the loop and
        // returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    // ---------------------------------------------------------------- login jobs

    @Test
    public void loginStoresPortalAndOpensHome() throws Exception {
        // A code the panel refuses is not saved with the login by URL that follows
        login("Any", "9999", MAC);
        // The refused code leaves a toast and the dialog still usable for the URL login that
        // follows.
        assertTrue(ShadowToast.showedToast(page.getString(R.string.valid_shortcode_portalurl_text)));
        login("StandIn", BASE + "/c/", MAC);
        // The typed ".../c/" is stored as ".../portal.php" at the server's root.
        assertEquals(BASE + "/portal.php", prefs().getString("url", ""));
        assertEquals(MAC, prefs().getString("mac", ""));
        assertEquals("5F1C0A7E93B24D6A8C1E2F3A4B5C6D7E", prefs().getString("token", ""));
        assertEquals("Stalker", prefs().getString("type", ""));
        assertEquals("StandIn", prefs().getString("portalName", ""));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, next).setup();
        StandInServers.settle();
        // An empty shortCode shows the refused "9999" was not carried over into the saved portal.
        assertEquals("", savedPortal("StandIn", "shortCode"));
    }

    @Test
    public void redirectingPortalIsFollowedToItsFinalAddress() throws Exception {
        login("Moved", BASE + "/moved/c", MAC);
        // url holds the final load.php address after the redirect, while org_url keeps portal.php
        // worked out from the typed address.
        assertEquals(BASE + "/stalker_portal/server/load.php", prefs().getString("url", ""));
        assertEquals(BASE + "/moved/portal.php", prefs().getString("org_url", ""));
        assertEquals(MainActivity.class.getName(), nextStarted());
    }

    @Test
    public void fourDigitShortCodeResolvesThroughThePanel() throws Exception {
        login("Any", "5678", "00:1A:79:00:00:02");
        assertEquals(BASE + "/stalker_portal/server/load.php", prefs().getString("url", ""));
        assertEquals("StandIn2", prefs().getString("portalName", ""));
        // The home screen saves the portal with its code, so History offers no "Update portal" for it
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, next).setup();
        StandInServers.settle();
        assertEquals("5678", savedPortal("StandIn2", "shortCode"));
    }

    @Test
    public void failedTokenTakesTheRetryPathOnce() throws Exception {
        login("Unknown", BASE + "/c/", "00:1A:79:00:00:09");
        // Started for a result, with BASE (no trailing slash) as portalUrl; the loading dialog
        // stays up while the page loads.
        Intent web = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(WebViewActivity.class.getName(), nextStarted());
        assertEquals(BASE, web.getStringExtra("portalUrl"));
        assertTrue(PortalUtils.loadingDialog.isShowing());
        // The portal page loads, WebViewActivity answers 111 and MainPage logs in there again.
        Activity webView = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        StandInServers.settle();
        assertTrue(webView.isFinishing());
        // RESULT_OK with no data intent is enough for MainPage to log in again.
        shadowOf(page).receiveResult(web, Activity.RESULT_OK, null);
        StandInServers.settle();
        assertEquals(BASE + "/portal.php", PortalUtils.currentCmd);
        // The second refusal opens nothing more, and nothing was stored.
        assertNull(nextStarted());
        // An empty token shows that neither attempt stored a login.
        assertEquals("", prefs().getString("token", ""));
    }

    @Test
    public void dialogChecksItsFieldsInOrder() throws Exception {
        // Each case breaks only its own field, so the expected error also proves the fields before
        // it passed; "ThirteenChars" is 13 characters, and the MAC has only five groups.
        String[][] cases = {
                {"", BASE + "/c/", MAC, "portal_name_txt", "Portal name is required"},
                {"ThirteenChars", BASE + "/c/", MAC, "portal_name_txt", "Portal name is too long"},
                {"Name", "", MAC, "url_txt", "Portal URL is required"},
                {"Name", BASE + "/c/", "00:1A:79:00:00", "mac_txt", "MAC address is required"},
        };
        for (String[] c : cases) {
            Dialog dialog = login(c[0], c[1], c[2]);
            // Turns the field's name in the case table into its view id.
            EditText field = dialog.findViewById(page.getResources().getIdentifier(c[3], "id", page.getPackageName()));
            assertEquals(c[4], String.valueOf(field.getError()));
            assertTrue(dialog.isShowing());
            // Dismissed so the next login call's getLatestDialog finds the new dialog.
            dialog.dismiss();
        }
        assertNull(nextStarted());
    }

    // ---------------------------------------------------------------- live TV after login

    @Test
    public void accountInfoIsStoredWithTheSavedPortal() throws Exception {
        home("StandIn", MAC);
        // The account's expiry is stored as readable text both in prefs and in the saved portal's
        // date column.
        assertEquals("December 31, 2030, 11:59 pm", prefs().getString("exp_date", ""));
        assertEquals("December 31, 2030, 11:59 pm", savedPortal("StandIn", "date"));
        assertEquals(BASE + "/portal.php", savedPortal("StandIn", "url"));
        assertEquals("Stalker", savedPortal("StandIn", "type"));
    }

    @Test
    public void genresAreTheLiveCategoriesAndTheSecondOneLoads() throws Exception {
        Activity home = home("StandIn", MAC);
        RecyclerView genres = home.findViewById(R.id.cats);
        List<String> names = new ArrayList<>();
        // Builds the names from the row views, so every category row must be laid out; Favorite,
        // History and All come before the portal's own categories.
        for (int i = 0; i < genres.getAdapter().a(); i++) {
            names.add(text(genres.findViewHolderForAdapterPosition(i).itemView, R.id.name));
        }
        assertEquals(List.of("Favorite", "History", "All", "News", "Sports", "Kids", "Adult"), names);
        RecyclerView channels = home.findViewById(R.id.movies_list);
        // The channel list's a() is 3 straight after login, before any genre is tapped.
        assertEquals(3, channels.getAdapter().a());
    }

    @Test
    public void genreChannelsComePageByPage() throws Exception {
        Activity home = home("StandIn", MAC);
        // Position 4 is "Sports" in the order checked above.
        tap((RecyclerView) home.findViewById(R.id.cats), 4);
        StandInServers.settle();
        RecyclerView channels = home.findViewById(R.id.movies_list);
        assertEquals(14, channels.getAdapter().a());
        // Scrolls far past the end so the list asks for the next page; a() goes from 14 to 16.
        channels.scrollBy(0, 100000);
        StandInServers.settle();
        assertEquals(16, channels.getAdapter().a());
    }

    @Test
    public void allChannelsListEveryChannel() throws Exception {
        Activity home = home("StandIn", MAC);
        // Position 2 is "All", and a() comes to 22.
        tap((RecyclerView) home.findViewById(R.id.cats), 2);
        StandInServers.settle();
        assertEquals(22, ((RecyclerView) home.findViewById(R.id.movies_list)).getAdapter().a());
    }

    @Test
    public void playingAChannelOpensTheCreatedLinkWithNowAndNext() throws Exception {
        Activity home = home("StandIn", MAC);
        List<String> links = new ArrayList<>();
        List<String> logos = new ArrayList<>();
        // Collects the "link" and channel_icon extras of every "link" broadcast, so the asserts
        // also check that only one was sent.
        LocalBroadcastManager.getInstance(home).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                links.add(intent.getStringExtra("link"));
                logos.add(intent.getStringExtra("channel_icon"));
            }
        }, new IntentFilter("link"));
        // World Report's cmd names localhost: the link comes from create_link. Its logo is a file
        // name, in the logo folder at the root of a portal whose path is just /portal.php.
        tap((RecyclerView) home.findViewById(R.id.movies_list), 1);
        StandInServers.settle();
        assertEquals(List.of(BASE + "/play/live/2.m3u8"), links);
        assertEquals(List.of(BASE + "/misc/logos/320/world_report.png"), logos);
        assertTrue(((s3.k1_2) ((PlayerView) home.findViewById(R.id.video_view)).getPlayer()).j());
        List<String> news = List.of("Morning Briefing", "Market Watch", "Local Report", "Evening News");
        String now = ((TextView) home.findViewById(R.id.playing_program_name)).getText().toString();
        String next = ((TextView) home.findViewById(R.id.second_program_name)).getText().toString();
        // The message is the shown program, so a failure names it.
        assertTrue(now, news.contains(now));
        // Next must follow now in the cycle of four and wrap around: if now is "Evening News" at
        // index 3, (3 + 1) % 4 = 0 gives "Morning Briefing".
        assertEquals(news.get((news.indexOf(now) + 1) % 4), next);
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void cookieAndSerialCarryTheMacAndItsDigest() throws Exception {
        login("StandIn", BASE + "/c/", MAC);
        // The serial is the MD5 of the MAC's UTF-8 bytes as upper-case hex, cut to its first 13 of
        // 32 characters.
        byte[] md5 = MessageDigest.getInstance("MD5").digest(MAC.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : md5) {
            hex.append(String.format("%02X", b));
        }
        // The MAC's colons are URL-encoded as %3A, and the prefix ends with "&" so parameters can
        // be appended after it.
        assertEquals("deviceMac=00%3A1A%3A79%3A00%3A00%3A01&deviceSn=" + hex.substring(0, 13) + "&", PortalUtils.apiPrefix);
    }

    @Test
    public void expiryIsPhoneElseEndDateElseUnlimited() throws Exception {
        String[][] cases = {{"00:1A:79:00:00:02", "BoxTwo", "2029-06-30 00:00:00"}, {"00:1A:79:00:00:03", "BoxThree", "Unlimited"}};
        for (String[] c : cases) {
            // Clears PortalUtils.api and builds a fresh page, because home logs in through the
            // page field.
            setUp();
            home(c[1], c[0]);
            assertEquals(c[2], prefs().getString("exp_date", ""));
            assertEquals(c[2], savedPortal(c[1], "date"));
        }
    }

    @Test
    public void directLoginDropsAnEarlierRedirectAddress() throws Exception {
        // A redirect address left by an earlier login is put in place first.
        prefs().edit().putString("org_url", BASE + "/moved/portal.php").commit();
        login("StandIn", BASE + "/c/", MAC);
        // null rather than "" shows the key was removed, not set to empty.
        assertNull(prefs().getString("org_url", null));
    }

    String savedPortal(String name, String column) {
        // The name is bound as a "?" parameter; the cursor is closed by try-with-resources, and
        // null comes back when no row has that PortalName.
        try (Cursor cursor = new PortalSession(page).getReadableDatabase()
                .query("url_data", new String[]{column}, "PortalName = ?", new String[]{name}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /**
     * The web view as a device has it: loads the page with its cookies, follows redirects and reports
     * where it landed; only a page that can't be reached at all is an error (HTTP statuses are not).
     */
    @Implements(WebView.class)
    public static class LoadingWebView extends ShadowWebView {
        @RealObject
        WebView view;

        @Implementation
        @Override
        protected void loadUrl(String url) {
            // super.loadUrl keeps ShadowWebView's record of the last loaded URL, which other tests
            // read.
            super.loadUrl(url);
            String landed = url;
            boolean loaded;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Sends the cookies the app set for this URL, as a device's web view would.
                String cookie = CookieManager.getInstance().getCookie(url);
                if (cookie != null) {
                    connection.setRequestProperty("Cookie", cookie);
                }
                // getResponseCode sends the request; HttpURLConnection follows redirects within
                // the same protocol by default, so any status counts as loaded.
                connection.getResponseCode();
                loaded = true;
                // Read after the response, so a redirect reports the final address instead of the
                // requested one.
                landed = connection.getURL().toString();
                connection.disconnect();
            } catch (IOException e) {
                loaded = false;
            }
            // Copied into effectively final locals because the lambda below cannot capture
            // variables that are assigned more than once.
            String page = landed;
            boolean ok = loaded;
            WebViewClient client = getWebViewClient();
            // Posted to the main looper, so the callbacks run only when the test idles or settles,
            // after loadUrl has returned, as on a device.
            new Handler(Looper.getMainLooper()).post(() -> {
                client.onPageStarted(view, page, null);
                if (!ok) {
                    // Only an IOException, a page that could not be reached, produces this error;
                    // onPageFinished is called either way.
                    client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "not loaded", page);
                }
                client.onPageFinished(view, page);
            });
        }
    }
}
