/*
 * Drives the TV side with the leanback feature turned on. It covers the MainPageTV start and
 * Xtream login, then the MainActivityTv home. openTvHome reaches the home through
 * PortalHelper.login, and openPortalTvHome reaches it by writing portal preferences directly.
 * Tests find the fragment on screen through shown, act through clicks, key events and dialog
 * items, and advance the main looper with idle, idleFor or settle before reading fragment fields.
 * The prefs field is the same SharedPreferences that PortalUtils returns, so values the app stores
 * on login and values a test writes are visible to both.
 */
package com.selberia.client.onair_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selberia.client.onair_client.Model.StalkerPortal.genres.GenresJ;
import com.selberia.client.onair_client.TV.MainActivityTv;
import com.selberia.client.onair_client.TV.MainPageTV;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.login.XtreamDialog;
import app.portal.PortalHelper;
import app.ui.LiveTvFragment;
import app.ui.LiveTvFragment2;
import app.ui.MoviesFragment;
import app.ui.RadioFragment2;
import app.ui.SeriesTvFragment;
import portal.PortalUtils;

/** The TV app from MainPageTV through MainActivityTv. */
@RunWith(RobolectricTestRunner.class)
public class TvAppTest {
    /**
     * Used both as the server typed into login forms and as the prefix of expected URLs, for
     * example SERVER + "play/live/2.m3u8".
     */
    private static final String SERVER = PortalUtils.portalBaseUrl;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        StandInServers.ensure();
        // Set before any activity is built, so every test sees a device with the leanback feature.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
        prefs = PortalUtils.getPrefs(RuntimeEnvironment.getApplication());
    }

    /** Presses a key with the view focused, as the remote does; returns whether it was consumed. */
    private static boolean keyDown(View view, int keyCode) {
        // requestFocus does nothing on a view that is not focusable, and the key event goes to the
        // focused view, so both are set and the focus change is idled in before dispatching.
        view.setFocusable(true);
        view.requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        // Dispatching through the activity follows the normal path from window to focused view, so
        // the result is true only if something on that path consumed the key.
        return ((android.app.Activity) view.getContext()).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Test
    public void tvStartShowsTheMacAndTheBlockedDialog() throws Exception {
        MainPageTV page = Robolectric.buildActivity(MainPageTV.class).setup().get();
        StandInServers.settle();
        // The MAC label must show the first entry returned by getMacAddresses.
        assertEquals(PortalUtils.getMacAddresses(page)[0], ((TextView) page.findViewById(R.id.mac_address)).getText().toString());
        assertEquals("Device blocked", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void tvXtreamLoginLeadsToTheTvHome() throws Exception {
        MainPageTV page = Robolectric.buildActivity(MainPageTV.class, new Intent().putExtra("from_history", true)).setup().get();
        page.xcButton.performClick();
        XtreamDialog dialog = (XtreamDialog) ShadowDialog.getLatestDialog();
        dialog.serverUrlField.setText(SERVER);
        dialog.usernameField.setText("demo");
        dialog.passwordField.setText("demo123");
        // Clicking the login text submits the three fields; settle waits for the reply, after
        // which type is XC and MainActivityTv is the next started activity.
        dialog.loginText.performClick();
        StandInServers.settle();
        assertEquals("XC", prefs.getString("type", ""));
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // read only once.
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivityTv.class.getName(), home.getComponent().getClassName());
    }

    private MainActivityTv openTvHome() throws Exception {
        MainPageTV page = Robolectric.buildActivity(MainPageTV.class, new Intent().putExtra("from_history", true)).setup().get();
        PortalHelper.login(page, SERVER, "demo", "demo123");
        StandInServers.settle();
        // Building the home from the intent the page started gives it the same extras the app put
        // there after login.
        MainActivityTv home = Robolectric.buildActivity(MainActivityTv.class, shadowOf(page).getNextStartedActivity()).setup().get();
        StandInServers.settle();
        return home;
    }

    /** The fragment in the home's container (the manager stand-in lists its fragments in a package field). */
    static Fragment shown(androidx.fragment.app.FragmentActivity home) throws Exception {
        java.lang.reflect.Field added = androidx.fragment.app.FragmentManager.class.getDeclaredField("fragments");
        added.setAccessible(true);
        java.util.List<?> fragments = (java.util.List<?>) added.get(home.getSupportFragmentManager());
        // The last element is taken as the fragment on screen, which assumes the list keeps
        // insertion order; an empty list throws IndexOutOfBoundsException.
        return (Fragment) fragments.get(fragments.size() - 1);
    }

    @Test
    public void xtreamLiveTvCachesTheListsAndPlaysTheFirstCategory() throws Exception {
        MainActivityTv home = openTvHome();
        LiveTvFragment live = (LiveTvFragment) shown(home);
        // The counts come from the server's data: 5 live categories, with 3 channels in the first
        // one.
        assertEquals(5, live.channelDatabase.getLiveCategories().size());
        assertEquals(3, live.channelsInCategory.size());
        assertEquals(PortalUtils.buildLiveStreamUrl(home, 1), live.currentStreamUrl);
        // D-pad up zaps to the next channel; down at the first one is left to the default handling.
        keyDown(live.playerView, KeyEvent.KEYCODE_DPAD_UP);
        // Advancing the fake clock by one second lets any delayed zap run before the URL is read;
        // the traced sequence is stream 1, up to 2, down to 1, then down again is not consumed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(PortalUtils.buildLiveStreamUrl(home, 2), live.currentStreamUrl);
        assertTrue(keyDown(live.playerView, KeyEvent.KEYCODE_DPAD_DOWN));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(PortalUtils.buildLiveStreamUrl(home, 1), live.currentStreamUrl);
        assertFalse(keyDown(live.playerView, KeyEvent.KEYCODE_DPAD_DOWN));
    }

    @Test
    public void sideNavigationOpensOnLeftAndSwitchesScreens() throws Exception {
        MainActivityTv home = openTvHome();
        // onKeyDown is called directly, so no view needs focus for the side bar to open.
        home.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertTrue(home.navBarOpen);
        keyDown(home.btnRadio, KeyEvent.KEYCODE_DPAD_CENTER);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(home) instanceof RadioFragment2);
        // Choosing a screen from the side bar also closes it, so navBarOpen goes back to false.
        assertFalse(home.navBarOpen);
    }

    /** The TV home after a portal login, with the state TokenCallback stores. */
    private MainActivityTv openPortalTvHome() throws Exception {
        // commit writes synchronously, so the activity built next already reads these values.
        prefs.edit().putString("url", SERVER + "portal.php").putString("mac", "00:1A:79:00:00:01")
                .putString("token", "5F1C0A7E93B24D6A8C1E2F3A4B5C6D7E").putString("type", "Stalker").putString("portalName", "StandIn").commit();
        // Built without an intent, the home knows the portal only from the preferences just
        // written.
        MainActivityTv home = Robolectric.buildActivity(MainActivityTv.class).setup().get();
        StandInServers.settle();
        return home;
    }

    @Test
    public void portalLiveTvLoadsGenresAndPlaysTheCreatedLink() throws Exception {
        LiveTvFragment2 live = (LiveTvFragment2) shown(openPortalTvHome());
        List<String> names = new ArrayList<>();
        for (GenresJ genre : live.categories) {
            names.add(genre.getTitle());
        }
        // Order is asserted as well as names; Adult is last, at adapter position 6, which
        // adultChannelsAreNotOpened clicks.
        assertEquals(List.of("Favorite", "History", "All", "News", "Sports", "Kids", "Adult"), names);
        assertEquals(3, live.visibleChannels.size());
        assertEquals("City News", live.currentChannel.getName());
        // The created link is opened: its playlist names the tracks.
        assertTrue(live.player.j());
        assertEquals(2, live.videoTracks.size());
        List<String> news = List.of("Morning Briefing", "Market Watch", "Local Report", "Evening News");
        // The current program depends on the clock, so the row's text is checked against the four
        // possible titles rather than one.
        String now = row(live, 0).currentProgramView.getText().toString();
        assertTrue(now, news.contains(now));
    }

    private static LiveTvFragment2.ChannelAdapter.ChannelViewHolder row(LiveTvFragment2 live, int position) {
        // findViewHolderForAdapterPosition returns null for rows not laid out; callers here use
        // only rows 0 and 1.
        return (LiveTvFragment2.ChannelAdapter.ChannelViewHolder) live.channelGrid.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void typedChannelNumberPlaysThatChannelAndTooLargeOnesAreDropped() throws Exception {
        MainActivityTv home = openPortalTvHome();
        LiveTvFragment2 live = (LiveTvFragment2) shown(home);
        // Choosing the playing channel again turns the player full screen, where the digits go.
        row(live, 0).itemView.performClick();
        for (int key : new int[]{KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_3}) {
            // Keys 0 then 3 are sent as key-up events; the view shows "3", the leading zero
            // dropped.
            home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        assertEquals("3", live.channelNumberView.getText().toString());
        // After three seconds the number is applied: channel number 3 becomes channel index 2. A
        // typed 4 then finds no fourth channel, so the index stays 2 and the digits are cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(2, live.channelIndex);
        assertEquals(live.playlistChannels.get(2), live.currentChannel);
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_4));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(2, live.channelIndex);
        assertEquals("", live.typedDigits.toString());
    }

    @Test
    public void longPressOffersGuideFavouriteAndExternalPlayer() throws Exception {
        MainActivityTv home = openPortalTvHome();
        LiveTvFragment2 live = (LiveTvFragment2) shown(home);
        View worldReport = row(live, 1).itemView;
        worldReport.performLongClick();
        // The long-press items are used here as 0 guide, 1 favourite and 2 external player; item 1
        // stores channel id 2 under portal name StandIn.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("Added to Favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(2), live.favoritesDb.loadChannelIds("StandIn"));
        worldReport.performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent guide = shadowOf(home).getNextStartedActivity();
        assertEquals(EpgPage.class.getName(), guide.getComponent().getClassName());
        // The guide opens EpgPage with the channel's stream id passed as the string "2".
        assertEquals("2", guide.getStringExtra("stream_id"));
        worldReport.performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // The external-player choice waits for a server reply, and the started intent carries the
        // view intent in its EXTRA_INTENT extra, whose data is the channel's stream URL.
        StandInServers.settle();
        Intent external = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(SERVER + "play/live/2.m3u8", external.getDataString());
    }

    @Test
    public void playerDialogsListTheTracksAndSetTheAspect() throws Exception {
        LiveTvFragment2 live = (LiveTvFragment2) shown(openPortalTvHome());
        // The audio and subtitle dialogs list the languages of the created link's tracks.
        live.subtitleTrackButton.performClick();
        // The subtitle list starts with a disable entry; the audio list has only languages.
        assertEquals(List.of("disable", "English"), items(ShadowAlertDialog.getLatestAlertDialog()));
        live.audioTrackButton.performClick();
        assertEquals(List.of("English", "French"), items(ShadowAlertDialog.getLatestAlertDialog()));
        live.screenSizeButton.performClick();
        AlertDialog aspect = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(aspect).clickOnItem(1);
        // Choosing item 1 takes effect only when the positive button is clicked, after which the
        // player view's resize mode reads 3.
        aspect.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(3, live.playerView.getResizeMode());
    }

    private static List<String> items(AlertDialog dialog) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < dialog.getListView().getCount(); i++) {
            // String.valueOf turns each adapter item into text, so items that are not strings are
            // compared by their toString.
            items.add(String.valueOf(dialog.getListView().getItemAtPosition(i)));
        }
        return items;
    }

    @Test
    public void adultChannelsAreNotOpened() throws Exception {
        LiveTvFragment2 live = (LiveTvFragment2) shown(openPortalTvHome());
        live.categoryGrid.findViewHolderForAdapterPosition(6).itemView.performClick();
        assertEquals("Adult", live.currentCategory.getTitle());
        // After settle the player still holds City News from the News category, so a click on a
        // channel in Adult did not change what plays.
        row(live, 0).itemView.performClick();
        StandInServers.settle();
        assertEquals("City News", live.currentChannel.getName());
        assertEquals("News", live.playingCategory.getTitle());
    }

    @Test
    public void filmsAndSeriesScreensOpenFromTheSideBar() throws Exception {
        MainActivityTv home = openTvHome();
        KeyEvent center = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        // onKey is called directly with each button as the source view, so the screen switch needs
        // no focus and no looper idle.
        home.onKey(home.btnMovies, KeyEvent.KEYCODE_DPAD_CENTER, center);
        assertTrue(shown(home) instanceof MoviesFragment);
        home.onKey(home.btnSeries, KeyEvent.KEYCODE_DPAD_CENTER, center);
        assertTrue(shown(home) instanceof SeriesTvFragment);
    }
}
