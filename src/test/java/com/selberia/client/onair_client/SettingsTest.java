/*
 * Exercises the settings tab and the screens it reaches under Robolectric: saved-portal history,
 * account info, the parental PIN, language, the in-app browser, the no-network dialog and the
 * update check on MainPage. setUp runs StandInServers.ensure(), commits a SettingsFragment into a
 * plain FragmentActivity and keeps the preferences from PortalUtils, which tests read back after
 * each action. Tests that need a saved portal first call login, which runs PortalHelper.login
 * against the Xtream server at PortalUtils.portalBaseUrl and waits with settle(). Settings rows
 * are reached by fixed positions through tapItem, and started activities are read one at a time
 * through next().
 */
package com.selberia.client.onair_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import app.history.PortalSession;
import app.portal.PortalHelper;
import app.ui.SettingsFragment;
import pa.b_2;
import portal.PortalUtils;

/** The settings tab, saved portals, account info, language, browser and the no-network dialog. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Xtream server address used both for logins and for building the stream URL typed into the
     * single-stream dialog.
     */
    private static final String SERVER = PortalUtils.portalBaseUrl;
    private FragmentActivity host;
    private SettingsFragment settings;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        StandInServers.ensure();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        settings = new SettingsFragment();
        BackStackRecord transaction = new BackStackRecord(host.getSupportFragmentManager());
        // android.R.id.content is the activity's root view, so the plain FragmentActivity needs no
        // layout of its own to hold the fragment.
        transaction.g(android.R.id.content, settings, null, 1);
        transaction.d();
        // The same preferences the app reads, so values written by a login or a dialog can be
        // asserted here.
        prefs = PortalUtils.getPrefs(host);
    }

    /**
     * getChildAt counts only laid-out rows, so position must be a row on screen; the click goes to
     * the setting_rl view inside it.
     */
    private void tapItem(int position) {
        ((ViewGroup) settings.settingsList.getChildAt(position)).findViewById(R.id.setting_rl).performClick();
    }

    /**
     * Runs queued main-looper work such as dialog clicks and broadcasts, without waiting on the
     * servers.
     */
    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Each call removes one recorded start from host, so calls must follow the taps in the same
     * order.
     */
    private Intent next() {
        return shadowOf(host).getNextStartedActivity();
    }

    /** Logs in to the stand-in's Xtream server as the app's login dialog does. */
    private void login(String user, String password) throws Exception {
        PortalHelper.login(host, SERVER, user, password);
        StandInServers.settle();
    }

    /**
     * Each call builds a fresh History activity, so it reads the saved portals and the chosen
     * language as they stand at that moment.
     */
    private History openHistory() {
        return Robolectric.buildActivity(History.class).setup().get();
    }

    /**
     * With position 0, choice 0 connects to a portal that is not connected and shows account info
     * for the connected one; choice 1 removes and choice 2 updates.
     */
    private void tapPortal(History history, int position, int choice) {
        history.historyList.getChildAt(position).findViewById(R.id.card).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
    }

    @Test
    public void settingsItemsOpenTheirScreens() {
        // Eleven rows are laid out; the taps below use positions 0, 5, 6, 9, 3 and 10.
        assertEquals(11, settings.settingsList.getChildCount());
        assertEquals(2, settings.bannerPager.getAdapter().c());
        tapItem(0);
        assertEquals(History.class.getName(), next().getComponent().getClassName());
        // Row 0 opens History, row 5 local media, row 6 the browser with the speed-test link and
        // row 9 a VIEW intent.
        tapItem(5);
        assertEquals(LocalMediaActivity.class.getName(), next().getComponent().getClassName());
        tapItem(6);
        Intent page = next();
        assertEquals(browser.class.getName(), page.getComponent().getClassName());
        assertEquals(PortalUtils.speedTestUrl, page.getStringExtra("link"));
        tapItem(9);
        assertEquals(Intent.ACTION_VIEW, next().getAction());
        // Row 3 clears the application's user data and row 10 finishes the host, so both are
        // tapped after the rows that start activities.
        tapItem(3);
        assertTrue(shadowOf((ActivityManager) host.getSystemService(Context.ACTIVITY_SERVICE)).isApplicationUserDataCleared());
        tapItem(10);
        assertTrue(host.isFinishing());
    }

    @Test
    public void playSingleStreamOpensThePlayerForAValidUrlOnly() {
        String url = SERVER + "live/demo/demo123/1.m3u8";
        // Invalid text first, then a valid URL: the Invalid Url toast stays the latest because the
        // second try starts the player instead of toasting.
        for (String typed : new String[]{"not a url", url}) {
            tapItem(2);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(dialog).getView()).setText(typed);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
        }
        assertEquals("Invalid Url", ShadowToast.getTextOfLatestToast());
        Intent player = next();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(url, player.getStringExtra("channel_url"));
    }

    @Test
    public void parentalPinChangesOnlyWithTheCurrentPinAndAMatchingRepeat() {
        // Each row is current PIN, new PIN and repeat. The first row's 1111 is refused as wrong,
        // the second row's repeat 3333 does not match 2222, and the third succeeds, leaving 2222
        // stored.
        String[][] tries = {{"1111", "2222", "2222"}, {"0000", "2222", "3333"}, {"0000", "2222", "2222"}};
        String[] toasts = {"Wrong PIN", "PINs do not match", "PIN changed"};
        for (int i = 0; i < tries.length; i++) {
            tapItem(1);
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((b_2) dialog.findViewById(R.id.password_field1)).setText(tries[i][0]);
            ((b_2) dialog.findViewById(R.id.password_field2)).setText(tries[i][1]);
            ((b_2) dialog.findViewById(R.id.password_field3)).setText(tries[i][2]);
            // The toast is read right after the third field is filled, with no button pressed, so
            // the check runs as the repeat is typed.
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        assertEquals("2222", prefs.getString("parental_password", ""));
    }

    @Test
    public void chosenLanguageIsStoredAndAppliedByTheNextScreen() {
        tapItem(4);
        // Item 2 of the language list stores de under Locale.Helper.Selected.Language, and a
        // screen built afterwards takes it into its configuration.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("de", prefs.getString("Locale.Helper.Selected.Language", ""));
        History history = openHistory();
        assertEquals("de", history.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void historyListsSavedPortalsAndMarksTheConnectedOne() throws Exception {
        // Two Xtream logins save two portals; rows follow login order, and the later login,
        // forever, is the connected one, so only row 1 shows the icon.
        login("demo", "demo123");
        login("forever", "nolimit");
        History history = openHistory();
        assertEquals(2, history.historyList.getChildCount());
        TextView first = history.historyList.getChildAt(0).findViewById(R.id.pastTitle);
        assertTrue(first.getText().toString().contains("(XC)"));
        assertFalse(history.historyList.getChildAt(0).findViewById(R.id.connected_icon).isShown());
        assertTrue(history.historyList.getChildAt(1).findViewById(R.id.connected_icon).isShown());
        // Connect to the other portal: the login runs again with its stored details.
        tapPortal(history, 0, 0);
        StandInServers.settle();
        assertEquals("demo", prefs.getString("username", ""));
    }

    @Test
    public void removingAPortalAsksFirstAndTheLastOneLeadsToMainPage() throws Exception {
        login("demo", "demo123");
        prefs.edit().remove("type").commit();
        History history = openHistory();
        tapPortal(history, 0, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // url_data in PortalSession holds the saved portals; zero rows means the only one was
        // deleted, after which History starts MainPage and finishes.
        assertEquals(0, new PortalSession(host).getReadableDatabase().query("url_data", null, null, null, null, null, null).getCount());
        assertEquals(MainPage.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
        assertTrue(history.isFinishing());
    }

    @Test
    public void historyUpdateOffersThePrefilledLoginAndTheAddActionOpensMainPage() throws Exception {
        login("demo", "demo123");
        prefs.edit().remove("type").commit();
        History history = openHistory();
        tapPortal(history, 0, 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The update dialog comes prefilled with the saved host and user name.
        assertEquals(SERVER, ((EditText) dialog.findViewById(R.id.hostEditText)).getText().toString());
        assertEquals("demo", ((EditText) dialog.findViewById(R.id.usernameEditText)).getText().toString());
        shadowOf(history).clickMenuItem(R.id.add);
        // The add menu item starts a screen with from_history set to true.
        assertTrue(shadowOf(history).getNextStartedActivity().getBooleanExtra("from_history", false));
    }

    @Test
    public void emptyHistorySaysSo() {
        // No login is made in this test, so History has nothing to list and toasts that.
        openHistory();
        assertEquals("No History Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void portalInfoShowsTheXtreamAccount() throws Exception {
        login("demo", "demo123");
        History history = openHistory();
        tapPortal(history, 0, 0);
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("Active", ((TextView) info.findViewById(R.id.app_name)).getText().toString());
        assertEquals("2", ((TextView) info.findViewById(R.id.version)).getText().toString());
        // The expiry date shown must equal the exp_date the login stored in the preferences.
        assertEquals(prefs.getString("exp_date", "?"), ((TextView) info.findViewById(R.id.model_number)).getText().toString());
    }

    @Test
    public void browserLoadsItsLinkAndKeepsOtherUrlsOut() {
        browser page = Robolectric.buildActivity(browser.class, new Intent().putExtra("link", PortalUtils.helpUrl)).setup().get();
        WebView web = page.webView;
        assertEquals(PortalUtils.helpUrl, shadowOf(web).getLastLoadedUrl());
        // Offering sportsGuideUrl to the client leaves helpUrl as the last URL loaded, so links to
        // other addresses stay out of this WebView.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, PortalUtils.sportsGuideUrl);
        assertEquals(PortalUtils.helpUrl, shadowOf(web).getLastLoadedUrl());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    @Test
    public void noNetworkDialogShowsWhileOfflineAndClosesOnReconnect() {
        browser page = Robolectric.buildActivity(browser.class, new Intent().putExtra("link", PortalUtils.helpUrl)).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reports the device as offline; sending CONNECTIVITY_ACTION makes
        // the page react to the change.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        page.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertTrue(page.noNetworkDialog.isShowing());
        // A connected Wi-Fi NetworkInfo, followed by the same broadcast, closes the dialog again.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        page.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertFalse(page.noNetworkDialog.isShowing());

        // Offline again: Exit closes the app
        shadowOf(connectivity).setActiveNetworkInfo(null);
        page.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        page.noNetworkDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void announcedUpdateAsksTheUserThenDownloadsTheApkAndInstallsItThroughFileProvider() throws Exception {
        // A temporary properties file with update=true, named by the remoteconfig.settings system
        // property, announces an update; the finally block clears the property so later tests see
        // none.
        java.io.File settingsFile = java.io.File.createTempFile("remoteconfig", ".properties");
        java.nio.file.Files.writeString(settingsFile.toPath(), "update=true\n");
        System.setProperty("remoteconfig.settings", settingsFile.getPath());
        try {
            org.robolectric.android.controller.ActivityController<MainPage> controller =
                    Robolectric.buildActivity(MainPage.class, new Intent().putExtra("from_settings", true)).setup();
            MainPage page = controller.get();
            // As MainPage.initRemoteConfig does once the device check has passed.
            page.configClient = remoteconfig.RemoteConfigs.get(page);
            // Pausing and resuming after configClient is set lets onResume run again with the
            // client in place, and settle() waits for the check.
            controller.pause().resume();
            StandInServers.settle();
            // The store's update flow opens first; it updated nothing, so the app asks
            assertEquals(Intent.ACTION_VIEW, shadowOf(page).getNextStartedActivityForResult().intent.getAction());
            AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(page.getString(R.string.update_available_text), shadowOf(question).getTitle().toString());
            // The APK must be absent before the positive answer and non-empty after it.
            assertFalse(new java.io.File(page.getFilesDir(), "focus_iptv_update.apk").exists());
            question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            StandInServers.settle();
            assertTrue(new java.io.File(page.getFilesDir(), "focus_iptv_update.apk").length() > 0);
            // Installing needs the "unknown apps" permission first; on return the install starts.
            Intent settingsScreen = shadowOf(page).getNextStartedActivityForResult().intent;
            assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settingsScreen.getAction());
            // Granting the install permission and returning RESULT_OK from the settings screen
            // lets the install intent follow.
            shadowOf(page.getPackageManager()).setCanRequestPackageInstalls(true);
            shadowOf(page).receiveResult(settingsScreen, android.app.Activity.RESULT_OK, null);
            Intent install = shadowOf(page).getNextStartedActivity();
            // The install intent carries the APK MIME type and a content URI rather than a file
            // URI.
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("content", install.getData().getScheme());
        } finally {
            System.clearProperty("remoteconfig.settings");
        }
    }

    @Test
    public void noAnnouncedUpdateDownloadsNothing() throws Exception {
        // With the remoteconfig.settings property unset, the same resume announces nothing, so the
        // app toasts Failed to Update and writes no APK.
        org.robolectric.android.controller.ActivityController<MainPage> controller =
                Robolectric.buildActivity(MainPage.class, new Intent().putExtra("from_settings", true)).setup();
        MainPage page = controller.get();
        page.configClient = remoteconfig.RemoteConfigs.get(page);
        controller.pause().resume();
        StandInServers.settle();
        assertEquals("Failed to Update", ShadowToast.getTextOfLatestToast());
        assertFalse(new java.io.File(page.getFilesDir(), "focus_iptv_update.apk").exists());
    }
}
