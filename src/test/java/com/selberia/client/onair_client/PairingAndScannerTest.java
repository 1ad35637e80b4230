/*
 * Drives MainPage and MainPageTV under Robolectric through each way of logging in: typing an M3U
 * link, TV pairing by QR code or short code, and results handed back from the scanner. In TV
 * pairing, openTv opens a dialog and settles, qrText reads the landing URL out of the dialog's QR
 * bitmap, attach POSTs form fields to that URL, and nextPoll advances the main looper five seconds
 * so the dialog's poll can pick them up. In every pairing test attach comes before nextPoll, so
 * the poll finds the data already waiting. scan renders a real QR image, points the
 * onair.camera.image system property at it and runs ScannerActivity on the request MainPage
 * started, while receive skips the scanner and calls onActivityResult directly. assertLoggedIn is
 * the shared end check: the stored login type and a started MainActivity.
 */
package com.selberia.client.onair_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;

import app.dialog.M3uLoginDialog;
import app.login.M3uLinkDialog;
import app.login.StalkerDialog;
import app.login.XtreamDialog;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selberia.client.onair_client.TV.MainPageTV;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import portal.PortalUtils;

/** M3U link login, TV pairing by QR and short code, and the phone's scanner jobs, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PairingAndScannerTest {
    static final String BASE = "http://127.0.0.1:" + Integer.getInteger("onair.server.port", 8080) + "/";
    /**
     * None of the tests here sends this MAC, yet the Stalker pairing and the four-digit short-code
     * login are both expected to store it.
     */
    static final String MAC = "00:1A:79:00:00:01";

    @Before
    public void server() throws Exception {
        // Runs before every test, so any test that opens connections to BASE can rely on whatever
        // StandInServers.ensure sets up.
        StandInServers.ensure();
    }

    /** MainPage as MainActivity's back key opens it, behind the device gate. */
    MainPage mainPage() {
        // setup() takes the activity through create, start and resume, so its buttons exist and
        // can be clicked straight away.
        return Robolectric.buildActivity(MainPage.class, new Intent().putExtra("from_settings", true)).setup().get();
    }

    MainPageTV mainPageTv() {
        // Built the same way as mainPage, with the from_settings extra, but for the TV layout and
        // its pairing dialogs.
        return Robolectric.buildActivity(MainPageTV.class, new Intent().putExtra("from_settings", true)).setup().get();
    }

    /** Opens a TV login dialog by its button and waits for the panel's auth code and first poll. */
    static <T extends Dialog> T openTv(MainPageTV tv, int button) throws Exception {
        tv.findViewById(button).performClick();
        // The cast is unchecked because of erasure, so a button and dialog type that don't match
        // fail with ClassCastException at the caller's assignment, not here.
        @SuppressWarnings("unchecked") T dialog = (T) ShadowDialog.getLatestDialog();
        StandInServers.settle();
        return dialog;
    }

    /** The text of the QR code the dialog shows. */
    static String qrText(ImageView qr) throws Exception {
        // Assumes the ImageView holds a BitmapDrawable; any other drawable fails the test with
        // ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // One int per pixel: a 300 by 300 image needs 90,000 entries, copied row by row with the
        // stride equal to the width.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer turns luminance into black and white before decoding; if no QR code is
        // found, QRCodeReader throws NotFoundException and the test fails.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /** What the phone's landing page does: posts login data for the code in the landing URL. */
    static void attach(String landingUrl, String... fields) throws Exception {
        // Fields come as alternating name and value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException at fields[i + 1].
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            // Only values are URL-encoded and names go in as they are, so ("a", "x y", "b", "1")
            // becomes "a=x+y&b=1".
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        // Posts to the landing URL itself, the same address the QR code carries, so the server
        // ties the data to that dialog's code.
        HttpURLConnection post = (HttpURLConnection) new URL(landingUrl).openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        // The body must be written before getResponseCode, which is the call that sends the
        // request and reads the reply.
        try (OutputStream out = post.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // A refused post fails here instead of surfacing later as a poll that never logs in.
        assertEquals(200, post.getResponseCode());
    }

    /** Lets the five-second poll come round and its reply be handled. */
    static void nextPoll() throws Exception {
        // Moves Robolectric's clock forward five seconds and runs every delayed task that falls
        // due in that time, such as a poll posted with a 5,000 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        StandInServers.settle();
    }

    static void assertLoggedIn(Activity from, String type) {
        // Reads "type" first; the pairing tests expect "XC" for both Xtream and M3U logins, and
        // "Stalker" for portals.
        assertEquals(type, PortalUtils.getPrefs(from).getString("type", null));
        // getNextStartedActivity takes the intent off the queue, so a second call sees the next
        // one or null; if nothing was started, next is null and the test fails on it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Passes when the extra is missing or false; only a true portal_not_connected fails.
        assertFalse(next.getBooleanExtra("portal_not_connected", false));
    }

    static String encrypt(String text) throws Exception {
        // Builds the kind of payload the scan paths decrypt: AES in ECB mode with PKCS5 padding,
        // keyed by the bytes of PortalUtils.encryptionKey, and Base64 on the output.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(PortalUtils.encryptionKey.getBytes(), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Presses a MainPage button that opens the scanner, lets the camera (an image file holding a QR
     * code of text) feed ScannerActivity, and hands its result back to MainPage.
     */
    static void scan(MainPage page, int button, String text) throws Exception {
        page.findViewById(button).performClick();
        // The request intent is used twice, first to build ScannerActivity and then in
        // receiveResult, which routes the result back by that request's code.
        Intent request = shadowOf(page).getNextStartedActivityForResult().intent;
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                // matrix.get(x, y) is true for a dark module, so black marks modules and white
                // marks background across all 300 by 300 pixels.
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File png = File.createTempFile("scan", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 makes no difference to the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Must be set before ScannerActivity is built so it can read the path; it is never
        // cleared, so it stays set for later tests in the same JVM.
        System.setProperty("onair.camera.image", png.getPath());
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, request).setup().get();
        // Runs the tasks the scanner posted until it has decoded the image and finished;
        // isFinishing is then checked to confirm it produced a result.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scanner.isFinishing());
        ShadowActivity result = shadowOf(scanner);
        shadowOf(page).receiveResult(request, result.getResultCode(), result.getResultIntent());
    }

    static void receive(MainPage page, int requestCode, String scanned) {
        // Skips the scanner and delivers RESULT_OK with the scanned_value extra; the tests use
        // request code 1000 for stream payloads and 2000 for portal info.
        page.onActivityResult(requestCode, Activity.RESULT_OK, new Intent().putExtra("scanned_value", scanned));
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void m3uLinkLogsIn() throws Exception {
        MainPage page = mainPage();
        page.findViewById(R.id.m3u_btn).performClick();
        M3uLoginDialog dialog = (M3uLoginDialog) ShadowDialog.getLatestDialog();
        // A full get.php link; the asserts below expect only the username and the base address to
        // be kept, with the path and query dropped down to BASE.
        dialog.m3uLinkInput.setText(BASE + "get.php?username=demo&password=demo123&type=m3u_plus");
        dialog.findViewById(R.id.login_btn).performClick();
        StandInServers.settle();
        assertEquals("demo", PortalUtils.getPrefs(page).getString("username", null));
        assertEquals(BASE, PortalUtils.getPrefs(page).getString("url", null));
        assertLoggedIn(page, "XC");
    }

    @Test
    public void xtreamQrPairingLogsIn() throws Exception {
        MainPageTV tv = mainPageTv();
        XtreamDialog dialog = openTv(tv, R.id.xc_btn);
        String landing = qrText(dialog.qrCode);
        assertTrue(landing.startsWith(PortalUtils.xtreamLandingUrl));
        // The field names are the ones the landing page posts for an Xtream login: server,
        // username and password.
        attach(landing, "m3u_xtream", BASE, "m3u_xtream_username", "demo", "m3u_xtream_password", "demo123");
        nextPoll();
        assertEquals("demo", PortalUtils.getPrefs(tv).getString("username", null));
        assertLoggedIn(tv, "XC");
    }

    @Test
    public void stalkerQrPairingLogsIn() throws Exception {
        MainPageTV tv = mainPageTv();
        StalkerDialog dialog = openTv(tv, R.id.stalker_btn);
        String landing = qrText(dialog.qrCode);
        assertTrue(landing.startsWith(PortalUtils.stalkerLandingUrl));
        // The form carries only a portal name and URL with no MAC, yet the asserts below expect
        // MAC to be stored.
        attach(landing, "mag_stalker_name", "Paired", "mag_stalker", BASE + "c/");
        nextPoll();
        SharedPreferences prefs = PortalUtils.getPrefs(tv);
        assertEquals("Paired", prefs.getString("portalName", null));
        assertEquals(MAC, prefs.getString("mac", null));
        assertLoggedIn(tv, "Stalker");
    }

    @Test
    public void m3uQrPairingLogsIn() throws Exception {
        MainPageTV tv = mainPageTv();
        M3uLinkDialog dialog = openTv(tv, R.id.m3u_btn);
        String landing = qrText(dialog.qrCode);
        assertTrue(landing.startsWith(PortalUtils.m3uLandingUrl));
        // The login is stored under type "XC", with username "forever" taken from the link's
        // query.
        attach(landing, "m3u_link_name", "Home", "m3u_link", BASE + "get.php?username=forever&password=nolimit");
        nextPoll();
        assertEquals("forever", PortalUtils.getPrefs(tv).getString("username", null));
        assertLoggedIn(tv, "XC");
    }

    @Test
    public void tvManualShortCodesLogIn() throws Exception {
        MainPageTV tv = mainPageTv();
        XtreamDialog xtream = openTv(tv, R.id.xc_btn);
        // Five digits, the length Xtream short codes take (see shortCodesHaveTheirKindsLength),
        // which resolve to BASE.
        xtream.serverUrlField.setText("12345");
        xtream.usernameField.setText("demo");
        xtream.passwordField.setText("demo123");
        xtream.loginText.performClick();
        StandInServers.settle();
        assertEquals(BASE, PortalUtils.getPrefs(tv).getString("url", null));
        assertLoggedIn(tv, "XC");

        // A fresh MainPageTV, so its started-activity queue holds only this login's intent.
        MainPageTV tv2 = mainPageTv();
        StalkerDialog stalker = openTv(tv2, R.id.stalker_btn);
        // Four digits, the length portal short codes take.
        stalker.urlField.setText("1234");
        stalker.loginText.performClick();
        StandInServers.settle();
        assertEquals(MAC, PortalUtils.getPrefs(tv2).getString("mac", null));
        assertLoggedIn(tv2, "Stalker");
    }

    @Test
    public void importFromG3LogsIntoScannedPortal() throws Exception {
        MainPage page = mainPage();
        // Only the final "/c" gives way to portal.php
        scan(page, R.id.import_from_g3, encrypt("{\"type\":\"Stalker\",\"url\":\"" + BASE + "clients/c\",\"mac\":\"00:1A:79:00:00:02\",\"portalName\":\"Imported\"}"));
        StandInServers.settle();
        SharedPreferences prefs = PortalUtils.getPrefs(page);
        // The "clients" path stays; only the trailing "c" segment is replaced, giving BASE +
        // "clients/portal.php".
        assertEquals(BASE + "clients/portal.php", prefs.getString("url", null));
        assertEquals("Imported", prefs.getString("portalName", null));
        assertEquals("00:1A:79:00:00:02", prefs.getString("mac", null));
        assertLoggedIn(page, "Stalker");
    }

    @Test
    public void smartPlayPlaysScannedStream() throws Exception {
        MainPage page = mainPage();
        String stream = BASE + "live/demo/demo123/1.m3u8";
        // A plain stream URL is scanned here; the encrypted form goes through receive in
        // scannedPayloadsAreDecryptedAndParsed.
        scan(page, R.id.smartPlay, stream);
        Intent player = shadowOf(page).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(stream, player.getStringExtra("channel_url"));
        assertEquals("Smart Play", player.getStringExtra("channel_name"));
    }

    @Test
    public void smartEntryOpensScannedLandingPage() throws Exception {
        MainPage page = mainPage();
        String landing = PortalUtils.xtreamLandingUrl + "482910";
        // The local_media button scans a landing URL made of the Xtream landing prefix and a
        // six-digit code.
        scan(page, R.id.local_media, landing);
        assertEquals(landing, PortalUtils.getPrefs(page).getString("smart_entry_url", null));
        // Picks the shown dialog that contains a WebView; get() throws NoSuchElementException if
        // there is none.
        Dialog shown = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.webview) != null).findFirst().get();
        assertEquals(landing, shadowOf((WebView) shown.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void m3uLinkMustBeAValidUrl() {
        MainPage page = mainPage();
        page.findViewById(R.id.m3u_btn).performClick();
        M3uLoginDialog dialog = (M3uLoginDialog) ShadowDialog.getLatestDialog();
        // Both an empty string and text that is not a URL must give the same error and leave the
        // same dialog showing, so the one dialog is reused for both.
        for (String link : new String[]{"", "not a link"}) {
            dialog.m3uLinkInput.setText(link);
            dialog.findViewById(R.id.login_btn).performClick();
            assertEquals("Enter Your M3U Link", String.valueOf(dialog.m3uLinkInput.getError()));
            assertTrue(dialog.isShowing());
        }
    }

    @Test
    public void scannedPayloadsAreDecryptedAndParsed() throws Exception {
        MainPage page = mainPage();
        // An encrypted stream URL plays like a plain one.
        String stream = BASE + "live/demo/demo123/2.m3u8";
        receive(page, 1000, encrypt(stream));
        // This call takes the intent off the queue, so the null checked after "hello" can only
        // come from the "hello" scan.
        assertEquals(stream, shadowOf(page).getNextStartedActivity().getStringExtra("channel_url"));
        // Neither a URL nor decryptable: nothing plays.
        receive(page, 1000, "hello");
        assertNull(shadowOf(page).getNextStartedActivity());
        // A payload that isn't encrypted JSON is refused.
        receive(page, 2000, "{\"type\":\"M3U\"}");
        assertEquals("Invalid Portal Info", ShadowToast.getTextOfLatestToast());
        receive(page, 2000, encrypt("{\"type\":\"M3U\",\"url\":\"" + BASE + "\"}"));
        assertEquals("Invalid Portal Info", ShadowToast.getTextOfLatestToast());
        // An M3U payload logs in with its username and password.
        receive(page, 2000, encrypt("{\"type\":\"M3U\",\"url\":\"" + BASE + "\",\"username\":\"demo\",\"password\":\"demo123\"}"));
        StandInServers.settle();
        assertLoggedIn(page, "XC");
    }

    @Test
    public void dismissingTheDialogStopsPolling() throws Exception {
        MainPageTV tv = mainPageTv();
        XtreamDialog dialog = openTv(tv, R.id.xc_btn);
        String landing = qrText(dialog.qrCode);
        // Dismissed after the first poll has settled, and before the login is attached.
        dialog.dismiss();
        attach(landing, "m3u_xtream", BASE, "m3u_xtream_username", "demo", "m3u_xtream_password", "demo123");
        nextPoll();
        // "type" is still null one poll interval later, so the dismissed dialog neither stored the
        // attached login nor started an activity.
        assertNull(PortalUtils.getPrefs(tv).getString("type", null));
        assertNull(shadowOf(tv).getNextStartedActivity());

        // Each pairing dialog dismissed while its first requests are still out polls no more
        int[] buttons = {R.id.xc_btn, R.id.stalker_btn, R.id.m3u_btn};
        // Each row matches its button's pairing kind and is passed to attach as its alternating
        // name and value pairs.
        String[][] logins = {{"m3u_xtream", BASE, "m3u_xtream_username", "demo", "m3u_xtream_password", "demo123"},
                {"mag_stalker_name", "Paired", "mag_stalker", BASE + "c/"},
                {"m3u_link_name", "Home", "m3u_link", BASE + "get.php?username=forever&password=nolimit"}};
        for (int i = 0; i < buttons.length; i++) {
            tv.findViewById(buttons[i]).performClick();
            Dialog pairing = ShadowDialog.getLatestDialog();
            // Dismissed before settle, so the dialog's first requests are still out when it goes.
            pairing.dismiss();
            StandInServers.settle();
            // The QR view is still read from the dismissed dialog, which gives the landing URL its
            // code was issued for.
            attach(qrText(pairing.findViewById(R.id.qrcode)), logins[i]);
            nextPoll();
            assertNull(PortalUtils.getPrefs(tv).getString("type", null));
            assertNull(shadowOf(tv).getNextStartedActivity());
        }
    }

    @Test
    public void shortCodesHaveTheirKindsLength() throws Exception {
        MainPageTV tv = mainPageTv();
        // Xtream takes five digits: four are checked as a URL.
        XtreamDialog xtream = openTv(tv, R.id.xc_btn);
        // Four digits are not an Xtream short code, so they are checked as a URL and rejected on
        // the field.
        xtream.serverUrlField.setText("1234");
        xtream.loginText.performClick();
        assertEquals("Invalid Portal Url", String.valueOf(xtream.serverUrlField.getError()));
        // The panel's value must be a URL or five digits.
        attach(qrText(xtream.qrCode), "m3u_xtream", "1234", "m3u_xtream_username", "demo", "m3u_xtream_password", "demo123");
        nextPoll();
        assertEquals("Provide Valid Short Code / Portal Url", ShadowToast.getTextOfLatestToast());
        // Dismissed before the Stalker dialog opens, so its polling cannot overwrite the toast or
        // prefs checked next.
        xtream.dismiss();
        // Portal codes take four digits: five are checked as a URL.
        StalkerDialog stalker = openTv(tv, R.id.stalker_btn);
        // Five digits are not a portal short code, so they are checked as a URL and refused;
        // "type" stays unset.
        stalker.urlField.setText("12345");
        stalker.loginText.performClick();
        assertEquals(tv.getString(R.string.invalid_url_or_macid), ShadowToast.getTextOfLatestToast());
        assertNull(PortalUtils.getPrefs(tv).getString("type", null));
    }
}
