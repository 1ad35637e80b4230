/*
 * Drives the phone login screen and the live TV activity through Robolectric, against the local
 * servers that StandInServers.ensure() provides on the port named by the onair.server.port system
 * property. Each test builds a MainPage or MainActivity, clicks real views, and calls
 * StandInServers.settle() after any action that reaches the server and before it asserts. Login
 * state is shared through the PortalUtils preferences and the url_data table opened with
 * PortalSession, and the assertions query both directly. Small helpers open and fill the login
 * dialog, click list rows and run searches, so each test reads as a short user script.
 */
package com.selberia.client.onair_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.MobileLoginDialog;
import app.episodes.ChannelListAdapter;
import app.episodes.GenreCategoryAdapter;
import app.history.Portal;
import app.history.PortalSession;
import com.google.android.exoplayer2.ui.PlayerView;
import com.selberia.client.onair_client.Model.category;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import portal.PortalUtils;

/** Xtream login, reconnect, live TV on the phone and MainActivity's tabs, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class XtreamLiveTvTest {
    /**
     * The trailing slash matters: the saved url is compared with BASE, and stream URLs are built
     * by appending paths such as "live/demo/demo123/1.m3u8". Integer.getInteger falls back to 8080
     * when the property is unset or is not a number.
     */
    static final String BASE = "http://127.0.0.1:" + Integer.getInteger("onair.server.port", 8080) + "/";

    @Before
    public void server() throws Exception {
        // Runs before every test, so each one starts with the servers in place, whichever test
        // runs first.
        StandInServers.ensure();
    }

    /** MainPage as MainActivity's back key opens it, behind the device gate. */
    MainPage mainPage() {
        // setup() takes the activity through create, start and resume, so its views exist for
        // findViewById once this returns.
        return Robolectric.buildActivity(MainPage.class, new Intent().putExtra("from_settings", true)).setup().get();
    }

    MobileLoginDialog openLogin(MainPage page) {
        // The click shows the login dialog, and getLatestDialog returns the most recently shown
        // dialog; the cast throws if the click showed some other dialog.
        page.findViewById(R.id.xc_btn).performClick();
        return (MobileLoginDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * All three fields are set on every call, so values from an earlier submit on the same dialog
     * never carry over; the login button click runs the dialog's checks and sends the login.
     */
    static void submit(MobileLoginDialog dialog, String host, String user, String password) {
        dialog.hostInput.setText(host);
        dialog.usernameInput.setText(user);
        dialog.passwordInput.setText(password);
        dialog.findViewById(R.id.login_btn).performClick();
    }

    MobileLoginDialog typeLogin(MainPage page, String host, String user, String password) {
        MobileLoginDialog dialog = openLogin(page);
        submit(dialog, host, user, password);
        return dialog;
    }

    static void click(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // position must be one the list has already bound, or this line throws.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        View card = row.findViewById(R.id.card);
        (card != null ? card : row).performClick();
        // Idling the main looper runs the work the click posted to the main thread before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void xtreamLoginStoresAccountAndOpensLiveTv() throws Exception {
        MainPage page = mainPage();
        // A code the panel refuses is not saved with the login by URL that follows
        typeLogin(page, "54321", "demo", "demo123");
        StandInServers.settle();
        assertTrue(ShadowToast.showedToast(page.getString(R.string.valid_shortcode_portalurl_text)));
        // The same page is used again, so this second, valid login follows the refused short code.
        typeLogin(page, BASE, "demo", "demo123");
        StandInServers.settle();
        SharedPreferences prefs = PortalUtils.getPrefs(page);
        assertEquals("XC", prefs.getString("type", null));
        assertEquals("demo", prefs.getString("username", null));
        assertEquals(BASE, prefs.getString("url", null));
        // The row is found by Username; max_connections "2" is the value the server reports for
        // demo, and shortCode is empty because the login used a URL, not a code.
        try (Cursor row = new PortalSession(page).getReadableDatabase().rawQuery("SELECT url, type, max_connections, shortCode FROM url_data WHERE Username = ?", new String[]{"demo"})) {
            assertTrue(row.moveToFirst());
            assertEquals(BASE, row.getString(0));
            assertEquals("XC", row.getString(1));
            assertEquals("2", row.getString(2));
            assertEquals("", row.getString(3));
        }
        // getNextStartedActivity pops the oldest started intent that has not been read yet.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The flag is false here, so MainActivity opens as connected; the wrong-password test
        // below expects true.
        assertFalse(next.getBooleanExtra("portal_not_connected", false));
        assertTrue(ShadowToast.showedToast(page.getString(R.string.login_success_text)));
    }

    /** MainActivity as LoginCallback opens it after an Xtream login of demo. */
    MainActivity liveTv() throws Exception {
        // commit() writes synchronously, so the values are in place before setup() lets
        // MainActivity read them.
        PortalUtils.getPrefs(RuntimeEnvironment.getApplication()).edit().putString("type", "XC").putString("url", BASE)
                .putString("username", "demo").putString("password", "demo123").commit();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandInServers.settle();
        return home;
    }

    /**
     * Reads the adapters' own lists rather than the views, so rows that are not laid out still
     * count. Any adapter that is not a GenreCategoryAdapter is cast to ChannelListAdapter and
     * throws if it is something else.
     */
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        if (list.getAdapter() instanceof GenreCategoryAdapter) {
            for (category c : ((GenreCategoryAdapter) list.getAdapter()).categories) {
                names.add(c.getCategory_name());
            }
        } else {
            for (int i = 0; i < ((ChannelListAdapter) list.getAdapter()).channels.size(); i++) {
                names.add(((ChannelListAdapter) list.getAdapter()).channels.get(i).getName());
            }
        }
        return names;
    }

    @Test
    public void liveTvShowsCategoriesPlaysChannelAndGoesFullScreen() throws Exception {
        MainActivity home = liveTv();
        RecyclerView categories = home.findViewById(R.id.cats);
        // Favorite, History and All come before the server's categories; the later tests click by
        // these positions: 0 Favorite, 1 History, 2 All, 6 Adult.
        assertEquals(List.of("Favorite", "History", "All", "News", "Sports", "Kids", "Adult", "Radio"), names(categories));
        RecyclerView channels = home.findViewById(R.id.movies_list);
        assertEquals(List.of("City News", "World Report", "Weather Now"), names(channels));
        // Row 0 is City News; its stream id is 1, which appears in the URL checked below.
        channels.findViewHolderForAdapterPosition(0).itemView.performClick();
        StandInServers.settle();
        PlayerView video = home.findViewById(R.id.video_view);
        assertTrue(((s3.k1_2) video.getPlayer()).j());
        // The guide runs from now, so the programme on air depends on the hour.
        assertTrue(List.of("Morning Briefing", "Market Watch", "Local Report", "Evening News")
                .contains(((TextView) home.findViewById(R.id.playing_program_name)).getText().toString()));
        // The full-screen button starts PlayerActivity and passes the stream URL as channel_url.
        home.findViewById(R.id.fullscreen_button).performClick();
        Intent full = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), full.getComponent().getClassName());
        // The URL is BASE, then live/, the username, the password, the stream id and ".m3u8".
        assertEquals(BASE + "live/demo/demo123/1.m3u8", full.getStringExtra("channel_url"));
    }

    @Test
    public void wrongPasswordIsRefusedAndOpensSettings() throws Exception {
        MainPage page = mainPage();
        typeLogin(page, BASE, "demo", "wrong");
        StandInServers.settle();
        assertTrue(ShadowToast.showedToast(page.getString(R.string.invalid_username_and_password_text)));
        Intent next = shadowOf(page).getNextStartedActivity();
        // Settings opens with portal_not_connected set, and no preferences are written, so type
        // stays null.
        assertTrue(next.getBooleanExtra("portal_not_connected", false));
        assertEquals(null, PortalUtils.getPrefs(page).getString("type", null));
    }

    @Test
    public void loginDialogChecksFieldsAndUrl() {
        MainPage page = mainPage();
        MobileLoginDialog dialog = openLogin(page);
        // Only the field left empty gets an error each time; the error is read back from that
        // field.
        submit(dialog, "", "demo", "demo123");
        assertEquals(page.getString(R.string.portal_url_required_text), String.valueOf(dialog.hostInput.getError()));
        submit(dialog, BASE, "", "demo123");
        assertEquals(page.getString(R.string.username_required_text), String.valueOf(dialog.usernameInput.getError()));
        submit(dialog, BASE, "demo", "");
        assertEquals(page.getString(R.string.password_required_text), String.valueOf(dialog.passwordInput.getError()));
        // A non-empty host that fails the URL check gets a fixed English message rather than a
        // string resource.
        submit(dialog, "not a portal", "demo", "demo123");
        assertEquals("Invalid Portal Url", String.valueOf(dialog.hostInput.getError()));
        // No submission passed the checks, so the dialog is still open.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void fiveDigitShortCodeResolvesThroughThePanel() throws Exception {
        MainPage page = mainPage();
        // The panel maps this five-digit code to BASE; the code itself is kept in shortCode,
        // unlike a login by URL.
        typeLogin(page, "12345", "demo", "demo123");
        StandInServers.settle();
        assertEquals(BASE, PortalUtils.getPrefs(page).getString("url", null));
        assertEquals("XC", PortalUtils.getPrefs(page).getString("type", null));
        try (Cursor row = new PortalSession(page).getReadableDatabase().rawQuery("SELECT shortCode FROM url_data WHERE Username = ?", new String[]{"demo"})) {
            assertTrue(row.moveToFirst());
            assertEquals("12345", row.getString(0));
        }
    }

    @Test
    public void connectButtonLogsInAgainWithTheSavedPortal() throws Exception {
        // Saved credentials stand in for an earlier login, so MainPage starts without the
        // from_settings extra.
        PortalUtils.getPrefs(RuntimeEnvironment.getApplication()).edit().putString("type", "XC").putString("url", BASE)
                .putString("username", "forever").putString("password", "nolimit").commit();
        MainPage page = Robolectric.buildActivity(MainPage.class).setup().get();
        StandInServers.settle();
        page.findViewById(R.id.connect).performClick();
        StandInServers.settle();
        // exp_date "Unlimited" is written by the reconnect with the forever account.
        assertEquals("Unlimited", PortalUtils.getPrefs(page).getString("exp_date", null));
        Intent next;
        // Other activities can start before MainActivity, so intents are popped until one names
        // it; if none does, next becomes null and the loop throws.
        do {
            next = shadowOf(page).getNextStartedActivity();
        } while (!MainActivity.class.getName().equals(next.getComponent().getClassName()));
        assertFalse(next.getBooleanExtra("portal_not_connected", false));
    }

    @Test
    public void favouritesAndHistoryListTheirChannels() throws Exception {
        MainActivity home = liveTv();
        RecyclerView categories = home.findViewById(R.id.cats);
        RecyclerView channels = home.findViewById(R.id.movies_list);
        // A plain click on World Report plays it, which also puts it in History.
        channels.findViewHolderForAdapterPosition(1).itemView.performClick();
        // A long click on Weather Now opens a list dialog; its item 1 adds the channel to
        // Favorite.
        channels.findViewHolderForAdapterPosition(2).itemView.performLongClick();
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals("Added to Favorite", ShadowToast.getTextOfLatestToast());
        click(categories, 0);
        StandInServers.settle();
        assertEquals(List.of("Weather Now"), names(channels));
        click(categories, 1);
        StandInServers.settle();
        assertEquals(List.of("World Report"), names(channels));
        click(categories, 2);
        StandInServers.settle();
        // All lists the whole server list, 38 streams, not just the three shown at start.
        assertEquals(38, names(channels).size()); // every live stream, radio ones included
    }

    @Test
    public void adultCategoryAsksForThePin() throws Exception {
        MainActivity home = liveTv();
        RecyclerView categories = home.findViewById(R.id.cats);
        RecyclerView channels = home.findViewById(R.id.movies_list);
        click(categories, 6);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.password_field1)).setText("1234");
        assertEquals(home.getString(R.string.incorrect_password), ShadowToast.getTextOfLatestToast());
        // After a wrong PIN the channel list keeps the first three channels.
        assertEquals(List.of("City News", "World Report", "Weather Now"), names(channels));
        click(categories, 6);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.password_field1)).setText("0000");
        StandInServers.settle();
        assertEquals(List.of("Late Night"), names(channels));
    }

    @Test
    public void bottomNavigationOpensOneScreenPerTab() throws Exception {
        MainActivity home = liveTv();
        int[] tabs = {R.id.movies, R.id.series, R.id.radio, R.id.setting, R.id.live_tv};
        Class<?>[] screens = {app.ui.VodDetailFragment.class, app.ui.SeriesFragment.class, app.ui.RadioFragment.class, app.ui.SettingsFragment.class, app.ui.ChannelsFragment.class};
        // FragmentManager keeps its added fragments in a private field, so reflection reads that
        // list directly.
        java.lang.reflect.Field added = androidx.fragment.app.FragmentManager.class.getDeclaredField("fragments");
        added.setAccessible(true);
        for (int i = 0; i < tabs.length; i++) {
            home.bottomNav.setSelectedItemId(tabs[i]);
            StandInServers.settle();
            List<?> fragments = (List<?>) added.get(home.getSupportFragmentManager());
            // Exactly one fragment after each tab shows that a tab replaces the previous screen
            // instead of stacking on it; live_tv comes last to check the way back to channels.
            assertEquals(1, fragments.size());
            assertEquals(screens[i], fragments.get(0).getClass());
            assertEquals(tabs[i], home.bottomNav.getSelectedItemId());
        }
    }

    @Test
    public void searchFiltersTheChannels() throws Exception {
        MainActivity home = liveTv();
        RecyclerView channels = home.findViewById(R.id.movies_list);
        // Position 2 is All, so the search runs over the full list saved as all.
        click(home.findViewById(R.id.cats), 2);
        StandInServers.settle();
        List<String> all = names(channels);
        // "now" finds "Weather Now", so matching ignores case, and no other name in the full list
        // contains it.
        search(home, "now");
        assertEquals(List.of("Weather Now"), names(channels));
        // A second search searches the whole list again, and an empty one shows it all
        search(home, "report");
        assertEquals(List.of("World Report"), names(channels));
        search(home, "");
        assertEquals(all, names(channels));
    }

    static void search(MainActivity home, String query) throws Exception {
        home.findViewById(R.id.search_btn).performClick();
        EditText search = ShadowDialog.getLatestDialog().findViewById(R.id.search_bar);
        search.setText(query);
        // Fires the keyboard's search action on the field, as pressing search on the keyboard
        // would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandInServers.settle();
    }

    @Test
    public void editingASavedPortalUpdatesItsRow() throws Exception {
        MainPage page = mainPage();
        PortalSession session = new PortalSession(page);
        // Saves one portal row for lapsed, so the table holds a single row whose id is read next.
        session.saveUrl(null, "lapsed", "oldpass", BASE, "01-01-2020", "XC", "lapsed", "", "1");
        int id;
        try (Cursor row = session.getReadableDatabase().rawQuery("SELECT id FROM url_data", null)) {
            row.moveToFirst();
            id = row.getInt(0);
        }
        // The Portal carries the row id, so the dialog edits that row instead of adding a new one.
        MobileLoginDialog dialog = new MobileLoginDialog(page, new Portal(null, "lapsed", "oldpass", "XC", id, BASE, null, "lapsed", "", null));
        dialog.show();
        submit(dialog, BASE, "forever", "nolimit");
        StandInServers.settle();
        try (Cursor row = session.getReadableDatabase().rawQuery("SELECT id, Username, date, max_connections FROM url_data", null)) {
            // One row with the same id shows the edit replaced lapsed's data in place; date and
            // max_connections now come from the forever account.
            assertEquals(1, row.getCount());
            row.moveToFirst();
            assertEquals(id, row.getInt(0));
            assertEquals("forever", row.getString(1));
            assertEquals("Unlimited", row.getString(2));
            assertEquals("1", row.getString(3));
        }
        // The edit leaves PortalUtils.api unset, both here and after the second edit.
        assertEquals(null, PortalUtils.api);

        // Edited again under the same username, the row takes the new address
        dialog = new MobileLoginDialog(page, new Portal(null, "forever", "nolimit", "XC", id, BASE, null, "forever", "", null));
        dialog.show();
        // Same username and password, only the host changes, to BASE plus "xc/".
        submit(dialog, BASE + "xc/", "forever", "nolimit");
        StandInServers.settle();
        try (Cursor row = session.getReadableDatabase().rawQuery("SELECT url FROM url_data", null)) {
            assertEquals(1, row.getCount());
            row.moveToFirst();
            assertEquals(BASE + "xc/", row.getString(0));
        }
        assertEquals(null, PortalUtils.api);
    }
}
