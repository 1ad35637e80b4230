/*
 * Drives MainActivity's Films tab end to end for both login kinds. Each test writes the login
 * prefs, opens the tab through the bottom bar, then taps, long-presses, searches or plays. It
 * checks the fragment's lists, details, toasts, started intents and local databases.
 * StandInServers.settle() follows each step that waits on a request to BASE, while steps whose
 * work is only posted to the main thread idle the main looper instead.
 */
package com.selberia.client.onair_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.episodes.CategoriesAdapter;
import app.episodes.MovieGridAdapter;
import app.history.FavoritesDatabase;
import app.history.HistoryMovieDb;
import app.history.RecentPlaybackDb;
import app.ui.VodDetailFragment;
import portal.PortalUtils;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Films tab (VodDetailFragment) for both login types, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FilmsTest {
    /**
     * The port comes from the onair.server.port system property, or 8080 when it is unset. The
     * trailing slash lets paths such as movie/... and api/... be appended directly.
     */
    static final String BASE = "http://127.0.0.1:" + System.getProperty("onair.server.port", "8080") + "/";

    /** A plain fragment activity hosting one tab, as MainActivity hosts them in fragment_container. */
    public static class Host extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            // The container takes the R.id.fragment_container id so tab fragments aimed at that id
            // land in it.
            container.setId(R.id.fragment_container);
            setContentView(container);
        }
    }

    /**
     * Set by open(); both stay null until a test calls it.
     */
    MainActivity host;
    VodDetailFragment fragment;

    @Before
    public void setUp() throws Exception {
        StandInServers.ensure();
    }

    /** Prefs as LoginCallback writes them after an Xtream login. */
    static void xtreamLogin() {
        // Each Xtream test writes these before open(), so the activity built there starts logged
        // in. The played links below match them, e.g. BASE + movie/demo/demo123/201.m3u8.
        PortalUtils.getPrefs(RuntimeEnvironment.getApplication()).edit().putString("username", "demo").putString("password", "demo123")
                .putString("url", BASE).putString("type", "XC").apply();
    }

    /** Prefs as TokenCallback writes them after a portal login. */
    static void portalLogin() {
        // Unlike the Xtream login, url points at c/portal.php under BASE and type is Stalker.
        PortalUtils.getPrefs(RuntimeEnvironment.getApplication()).edit().putString("url", BASE + "c/portal.php").putString("mac", "00:1A:79:00:00:01")
                .putString("token", "5F1C0A7E93B24D6A8C1E2F3A4B5C6D7E").putString("type", "Stalker").putString("portalName", "StandIn").apply();
    }

    /** Taps Films in MainActivity's bottom bar and waits for the first category's films, which show with the first film's details. */
    void open() throws Exception {
        // setup() takes the activity through create, start and resume before the bottom bar is
        // searched.
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandInServers.settle();
        // Matches the bar's children by label; getText gives a CharSequence, hence contentEquals.
        // If no child reads Films, nothing is clicked and the checks below fail.
        for (int i = 0; i < host.bottomNav.getChildCount(); i++) {
            if ("Films".contentEquals(((TextView) host.bottomNav.getChildAt(i)).getText())) {
                host.bottomNav.getChildAt(i).performClick();
            }
        }
        // The tab arms its first-film flag 100 ms after it opens, before a device's network answers come back.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(100));
        StandInServers.settle();
        fragment = (VodDetailFragment) TvAppTest.shown(host);
        // A shown movie list means the first category's films have arrived.
        assertTrue(films().isShown());
    }

    RecyclerView films() {
        return fragment.getMoviesPage().list;
    }

    /**
     * findViewHolderForAdapterPosition gives null for positions that are not bound, so only
     * positions currently laid out can be passed here.
     */
    MovieGridAdapter.MovieViewHolder film(int position) {
        MovieGridAdapter.MovieViewHolder film = (MovieGridAdapter.MovieViewHolder) films().findViewHolderForAdapterPosition(position);
        assertTrue(film.card.isShown());
        return film;
    }

    /** Taps the category's row on the groups page. */
    void selectCategory(String name) {
        RecyclerView groups = fragment.getGroupsPage().list;
        // Scans the group rows in order. The first row whose name matches and whose card is shown
        // gets clicked.
        for (int i = 0; i < groups.getAdapter().a(); i++) {
            CategoriesAdapter.CategoryViewHolder row = (CategoriesAdapter.CategoryViewHolder) groups.findViewHolderForAdapterPosition(i);
            if (name.contentEquals(row.nameText.getText()) && row.card.isShown()) {
                row.card.performClick();
                // Idling runs the work the click posted. Callers whose selection fetches, such as
                // Action and Drama, call settle afterwards.
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached when no bound, shown row carries the name.
        throw new AssertionError("no category row " + name);
    }

    /** Long-presses a film and picks an item of its menu. */
    void longPressItem(int position, int item) {
        film(position).card.performLongClick();
        // item is the position in the long-press menu. The tests use 0 for favourite, 1 for watch
        // later, 2 for playing through a chooser and 3 for sharing.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
    }

    /** Types the target device's MAC into showMacAddressDialog and presses Share. */
    static void shareTo(String mac) throws Exception {
        // The share item leaves this MAC dialog as the latest dialog, and its view is the EditText
        // the MAC is typed into.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(mac);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandInServers.settle();
    }

    /** What the panel holds for a device, as that device would fetch it. */
    static String sharedWith(String mac) throws Exception {
        // Reads the whole reply as UTF-8. The Xtream share test types the MAC with dashes and
        // still finds the entry here when asking with colons.
        try (InputStream in = new URL(BASE + "api/get_stream_info?mac=" + mac).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Seven group rows and seven Action films. The details pane already shows the first film,
     * Night Run, before any tap.
     */
    @Test
    public void xtreamCategoriesPutLocalListsFirstAndShowTheFirstCategory() throws Exception {
        xtreamLogin();
        open();
        assertEquals(7, fragment.getGroupsPage().list.getAdapter().a());
        assertEquals("Action", fragment.getCategoryName());
        assertEquals(7, films().getAdapter().a());
        assertEquals("Night Run", fragment.movieNameView.getText().toString());
    }

    @Test
    public void xtreamDetailsTrailerPlayAndFullScreen() throws Exception {
        xtreamLogin();
        open();
        // Tapping the first film loads its details: the logo drawable, the trailer id and a
        // visible trailer button.
        film(0).card.performClick();
        StandInServers.settle();
        assertEquals("Night Run", fragment.movieNameView.getText().toString());
        assertTrue(fragment.titleLogo.isShown() && fragment.titleLogo.getDrawable() != null);
        assertEquals("trailer1001", fragment.trailerId);
        assertEquals(View.VISIBLE, fragment.trailerButton.getVisibility());

        fragment.playMovieButton.performClick();
        StandInServers.settle();
        // The link is BASE + movie/ + the prefs' username and password + stream 201 + .m3u8.
        assertEquals(BASE + "movie/demo/demo123/201.m3u8", fragment.getVodLink());
        assertTrue(fragment.getPlayer().j());
        assertEquals(2, fragment.audioTracks.size());
        // Two seconds of main-looper time let the timing view refresh. Its text must end with the
        // film's full length, 1:44:00.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(fragment.getTimingView().getText().toString().endsWith(" / 1:44:00"));

        // Full screen hands the same link to PlayerActivity as channel_url and records stream 201
        // in demo's movie history.
        fragment.getFullscreenButton().performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(BASE + "movie/demo/demo123/201.m3u8", started.getStringExtra("channel_url"));
        assertTrue(new HistoryMovieDb(host).getMovieIds("demo").contains(201));
    }

    @Test
    public void xtreamLongPressTogglesFavouriteAndRemovesInsideTheList() throws Exception {
        xtreamLogin();
        open();
        // Menu item 0 on the second film adds it to favourites.
        film(1).card.performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(menu).clickOnItem(0);
        assertEquals(host.getString(R.string.added_to_favorite_text), ShadowToast.getTextOfLatestToast());

        selectCategory("Favorite");
        // Inside Favorite, both the list and the count view show one film. A long-press there
        // removes it at once without a menu, leaving demo's favourites empty.
        assertEquals(1, films().getAdapter().a());
        assertEquals("(1)", fragment.getCategoryCountView().getText().toString());
        film(0).card.performLongClick();
        assertTrue(new FavoritesDatabase(host).getMovies("demo").isEmpty());
    }

    @Test
    public void xtreamSearchFiltersTheCategory() throws Exception {
        xtreamLogin();
        open();
        // Only the main looper is idled here, with no settle, yet the list narrows to the one film
        // matching roof. The portal search test needs settle because it asks the portal.
        fragment.getSearchBar().setText("roof");
        fragment.getSearchBar().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, films().getAdapter().a());
    }

    @Test
    public void lockedCategoryAsksForThePin() throws Exception {
        xtreamLogin();
        open();
        selectCategory("Adult");
        Dialog pin = ShadowDialog.getLatestDialog();
        ((TextView) pin.findViewById(R.id.password_field1)).setText("1111");
        // A wrong PIN shows a toast and leaves the seven Action films in place.
        assertEquals(host.getString(R.string.incorrect_password), ShadowToast.getTextOfLatestToast());
        assertEquals(7, films().getAdapter().a());

        selectCategory("Adult");
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.password_field1)).setText("0000");
        StandInServers.settle();
        assertEquals(1, films().getAdapter().a());
    }

    @Test
    public void portalCategoriesArePagedAndAFilmPlays() throws Exception {
        portalLogin();
        open();
        assertEquals(7, fragment.getGroupsPage().list.getAdapter().a());
        // The groups number seven as with Xtream, but the first category holds six films here
        // against Xtream's seven.
        assertEquals(6, films().getAdapter().a());

        film(0).card.performClick();
        StandInServers.settle();
        assertEquals("Night Run", fragment.movieNameView.getText().toString());
        fragment.playMovieButton.performClick();
        StandInServers.settle();
        // The portal link is only checked to start with BASE; the link itself is the failure
        // message.
        assertTrue(fragment.getVodLink(), fragment.getVodLink().startsWith(BASE));
        assertTrue(fragment.getPlayer().j());
    }

    @Test
    public void portalSearchAsksThePortal() throws Exception {
        portalLogin();
        open();
        fragment.getSearchBar().setText("roof");
        fragment.getSearchBar().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // This search waits on the portal, so settle is needed before the one result shows.
        StandInServers.settle();
        assertEquals(1, films().getAdapter().a());
    }

    @Test
    public void xtreamLongPressPlaysExternallyAndShares() throws Exception {
        xtreamLogin();
        open();
        // Item 2 starts a chooser whose wrapped intent carries the movie link as its data.
        longPressItem(0, 2);
        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(BASE + "movie/demo/demo123/201.m3u8", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());

        longPressItem(0, 3);
        // Item 3 asks for the target device. After Share, that device's stream info holds the
        // title and the link.
        shareTo("00-1a-79-00-00-09");
        assertEquals("Stream info saved", ShadowToast.getTextOfLatestToast());
        String shared = sharedWith("00:1a:79:00:00:09");
        assertTrue(shared, shared.contains("Night Run") && shared.contains("movie/demo/demo123/201.m3u8"));
    }

    @Test
    public void xtreamLocalStoresAreSeparateAndShowProgress() throws Exception {
        xtreamLogin();
        // The recent key is the username plus the title. 1800 of 7200 is 25 percent, the number
        // expected on the card.
        new RecentPlaybackDb(RuntimeEnvironment.getApplication()).addRecent("demoNight Run", "1800", "7200");
        open();
        assertEquals("25", film(0).percentageText.getText().toString());
        longPressItem(0, 1);
        assertEquals(host.getString(R.string.added_to_watch_later), ShadowToast.getTextOfLatestToast());

        // Watch Later, Favorite and History are kept apart: the film appears only in Watch Later,
        // still showing 25.
        selectCategory("Watch Later");
        assertEquals(1, films().getAdapter().a());
        assertEquals("25", film(0).percentageText.getText().toString());
        selectCategory("Favorite");
        assertEquals(0, films().getAdapter().a());
        selectCategory("History");
        assertEquals(0, films().getAdapter().a());

        // Going back to Action fetches again, so settle comes before the long-press. Item 1 now
        // removes the film from Watch Later.
        selectCategory("Action");
        StandInServers.settle();
        longPressItem(0, 1);
        assertEquals(host.getString(R.string.removed_from_watch_later), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void portalPlayAsksForQualityOpensSeasonsOrSaysSeries() throws Exception {
        portalLogin();
        open();
        // Four Tales is a series, so Play only shows a toast.
        film(1).card.performClick();
        StandInServers.settle();
        assertEquals("Four Tales", fragment.movieNameView.getText().toString());
        fragment.playMovieButton.performClick();
        assertEquals("This is Series", ShadowToast.getTextOfLatestToast());

        selectCategory("Drama");
        StandInServers.settle();
        film(0).card.performClick();
        StandInServers.settle();
        // In Drama the first film offers two qualities, and picking the second plays
        // play/vod/2022.m3u8.
        fragment.playMovieButton.performClick();
        AlertDialog quality = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Select Quality", shadowOf(quality).getTitle().toString());
        assertEquals(2, shadowOf(quality).getItems().length);
        shadowOf(quality).clickOnItem(1);
        StandInServers.settle();
        assertEquals(BASE + "play/vod/2022.m3u8", fragment.getVodLink());
        assertTrue(fragment.getPlayer().j());

        film(1).card.performClick();
        StandInServers.settle();
        // The second Drama film opens the series screen, which lists one season with two episodes.
        fragment.playMovieButton.performClick();
        seriesInfo info = SeriesTest.openInfo(shadowOf(host).getNextStartedActivity());
        assertEquals(1, info.seasonsList.getAdapter().a());
        assertEquals(2, info.episodesList.getAdapter().a());
    }

    @Test
    public void portalLongPressKeepsWatchLaterAndShares() throws Exception {
        portalLogin();
        open();
        // Item 1 adds the film to Watch Later. A long-press inside that category removes it
        // directly, emptying the list.
        longPressItem(0, 1);
        assertEquals(host.getString(R.string.added_to_watch_later), ShadowToast.getTextOfLatestToast());
        selectCategory("Watch Later");
        assertEquals(1, films().getAdapter().a());
        film(0).card.performLongClick();
        assertEquals(0, films().getAdapter().a());

        selectCategory("Action");
        StandInServers.settle();
        longPressItem(0, 3);
        // The MAC is typed with upper-case letters and colons but read back in lower case. The
        // shared info carries the portal's play/vod/201 path.
        shareTo("00:1A:79:00:00:07");
        assertEquals("Stream info saved", ShadowToast.getTextOfLatestToast());
        String shared = sharedWith("00:1a:79:00:00:07");
        assertTrue(shared, shared.contains("Night Run") && shared.contains("play/vod/201"));
    }
}
