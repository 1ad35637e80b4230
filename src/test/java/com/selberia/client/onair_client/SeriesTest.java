/*
 * Drives the series tab and the seriesInfo screen under Robolectric for both an Xtream login and a
 * portal login, after StandInServers.ensure() runs before each test. Each test stores a login
 * through FilmsTest, commits a SeriesFragment into a FilmsTest.Host activity with open(), then
 * taps cards, long-presses them and picks dialog items, calling StandInServers.settle() after each
 * step that reaches a server. The fields host and fragment are set by open() and read by show,
 * shows, openIn and episodesOf, so open() must run before any of them. Playing a series goes
 * through openInfo, which builds seriesInfo from the intent the tab started on host.
 */
package com.selberia.client.onair_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.BackStackRecord;

import java.time.Duration;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.episodes.CategoryAdapter;
import app.episodes.EpisodesAdapter;
import app.episodes.SelectableListAdapter;
import app.episodes.SeriesAdapter;
import app.episodes.SeriesLongClickListener;
import app.history.FavoriteSeriesDb;
import app.history.RecentPlaybackDb;
import app.history.SeriesDbHelper;
import app.ui.SeriesFragment;

import portal.PortalUtils;

/** Series tab (SeriesFragment) and seriesInfo for both login types, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SeriesTest {
    /**
     * Shares FilmsTest's base URL so stream and share links can be compared by prefix.
     */
    static final String BASE = FilmsTest.BASE;

    /**
     * Both fields stay null until open() runs; every helper that reads them depends on that order.
     */
    FilmsTest.Host host;
    SeriesFragment fragment;

    @Before
    public void setUp() throws Exception {
        // No login is written here; each test calls FilmsTest.xtreamLogin or portalLogin itself
        // before open().
        StandInServers.ensure();
    }

    /** Opens the tab in its host, as MainActivity commits it, and waits for the first category's series. */
    void open() throws Exception {
        // The transaction below targets R.id.fragment_container, so the host activity must provide
        // that container.
        host = Robolectric.buildActivity(FilmsTest.Host.class).setup().get();
        fragment = new SeriesFragment();
        BackStackRecord transaction = new BackStackRecord(host.getSupportFragmentManager());
        transaction.g(R.id.fragment_container, fragment, null, 1);
        transaction.d();
        // Waiting here means the tab's first requests are done before any test looks up rows with
        // show().
        StandInServers.settle();
    }

    RecyclerView shows() {
        return fragment.seriesPage.list;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers only
     * ask for positions already on screen.
     */
    SeriesAdapter.SeriesViewHolder show(int position) {
        return (SeriesAdapter.SeriesViewHolder) shows().findViewHolderForAdapterPosition(position);
    }

    /** Opens seriesInfo as the tab started it. */
    static seriesInfo openInfo(Intent started) throws Exception {
        // The same started intent is passed to buildActivity, so the extras the tab put on it
        // reach seriesInfo's onCreate.
        assertEquals(seriesInfo.class.getName(), started.getComponent().getClassName());
        seriesInfo info = Robolectric.buildActivity(seriesInfo.class, started).setup().get();
        StandInServers.settle();
        // The portal's season row is attached 100 ms after onCreate.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return info;
    }

    /** Swipes back to the groups page, taps the named group and then the series at position in it. */
    void openIn(String group, int position) throws Exception {
        // The groups list is on the pager's first page, so the pager is moved there before its
        // rows are searched.
        fragment.pager.setCurrentItem(0);
        RecyclerView groups = fragment.categoryPage.list;
        // Each group row is matched by its text; contentEquals compares the String with the
        // CharSequence the TextView holds.
        for (int i = 0; i < groups.getAdapter().a(); i++) {
            CategoryAdapter.CategoryHolder row = (CategoryAdapter.CategoryHolder) groups.findViewHolderForAdapterPosition(i);
            if (group.contentEquals(row.name.getText())) {
                row.card.performClick();
                // The main looper is idled so the group's series are laid out before
                // show(position) looks up the card.
                shadowOf(Looper.getMainLooper()).idle();
                show(position).card.performClick();
                StandInServers.settle();
                return;
            }
        }
        // Reached only when no row's text equals group, naming the missing group in the failure.
        throw new AssertionError("no group " + group);
    }

    /**
     * Clicks the season row's itemView; callers settle afterwards when that season's episodes come
     * from a server.
     */
    static void pickSeason(seriesInfo info, int position) {
        ((SelectableListAdapter.SeasonViewHolder) info.seasonsList.findViewHolderForAdapterPosition(position)).itemView.performClick();
    }

    static EpisodesAdapter.EpisodeViewHolder episode(seriesInfo info, int position) {
        // Below the season strip, the episode list is on screen with a height
        assertTrue(info.episodesList.getHeight() > 0);
        return (EpisodesAdapter.EpisodeViewHolder) info.episodesList.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void xtreamCategoriesAndSeries() throws Exception {
        FilmsTest.xtreamLogin();
        open();
        // The tab opens with the category page and the first category's series both filled from
        // the Xtream server.
        assertEquals(6, fragment.categoryPage.list.getAdapter().a());
        assertEquals(7, shows().getAdapter().a());
    }

    @Test
    public void xtreamDetailsSeasonsEpisodesAndPlay() throws Exception {
        FilmsTest.xtreamLogin();
        // Stored before the tab opens; the key begins with the login's user name demo followed by
        // the episode title, and 600 out of 2400 is the 25 checked on the first episode's progress
        // bar (600 / 2400 = 0.25).
        new RecentPlaybackDb(RuntimeEnvironment.getApplication()).addRecent("demoHarbour Lights Season 1 Episode 1", "600", "2400");
        open();
        // Tapping the first card fills the details panel; its trailer id makes the trailer button
        // visible.
        show(0).card.performClick();
        StandInServers.settle();
        assertEquals("Harbour Lights", fragment.titleView.getText().toString());
        assertEquals("trailer5001", fragment.trailerId);
        assertEquals(View.VISIBLE, fragment.trailerButton.getVisibility());

        // The play button starts seriesInfo; shadowOf(host) hands that intent to openInfo.
        fragment.playButton.performClick();
        seriesInfo info = openInfo(shadowOf(host).getNextStartedActivity());
        assertEquals(3, info.seasonsList.getAdapter().a());
        assertEquals(3, info.episodesList.getAdapter().a());
        assertEquals(25, episode(info, 0).progressBar.getProgress());

        // The stream URL of the second episode is BASE, then series, the user name, the password
        // and the episode id 30112 with .m3u8.
        episode(info, 1).episodeCard.performClick();
        StandInServers.settle();
        assertEquals(BASE + "series/demo/demo123/30112.m3u8", info.streamUrl);
        assertTrue(info.player.j());

        // The third season has no episodes here, so a toast says so and the episode list is
        // emptied.
        pickSeason(info, 2);
        StandInServers.settle();
        assertEquals("Season Episodes Not Found", ShadowToast.getTextOfLatestToast());
        assertEquals(0, info.episodesList.getAdapter().a());
    }

    @Test
    public void xtreamLongPressAddsToFavourites() throws Exception {
        FilmsTest.xtreamLogin();
        open();
        // Item 0 of the long-press dialog saves the series to favourites under the user name demo.
        show(0).card.performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertEquals(1, new FavoriteSeriesDb(host).getSeries("demo").size());
    }

    @Test
    public void portalSeriesArePagedAndSearched() throws Exception {
        FilmsTest.portalLogin();
        open();
        assertEquals(6, shows().getAdapter().a());
        // Searching for harbour narrows the portal's series to the single match.
        fragment.searchBar.setText("harbour");
        fragment.searchBar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandInServers.settle();
        assertEquals(1, shows().getAdapter().a());
    }

    /** Portal login, the first series' seriesInfo with its first season's episodes. */
    seriesInfo portalEpisodes() throws Exception {
        FilmsTest.portalLogin();
        open();
        return episodesOf(0, "Harbour Lights", 3);
    }

    /** Taps the series at position and plays it: its seriesInfo with the first season's episodes. */
    seriesInfo episodesOf(int position, String title, int seasons) throws Exception {
        // The title is checked before play, so a wrong position fails here rather than inside
        // seriesInfo.
        show(position).card.performClick();
        StandInServers.settle();
        assertEquals(title, fragment.titleView.getText().toString());
        fragment.playButton.performClick();
        StandInServers.settle();
        seriesInfo info = openInfo(shadowOf(host).getNextStartedActivity());
        // The season count is checked before pickSeason, which needs the first season row laid
        // out.
        assertEquals(seasons, info.seasonsList.getAdapter().a());
        // The first season is picked and its episodes awaited, so callers can read episodesList
        // straight away.
        pickSeason(info, 0);
        StandInServers.settle();
        return info;
    }

    @Test
    public void portalSeasonsAndEpisodes() throws Exception {
        seriesInfo info = portalEpisodes();
        assertEquals(3, info.episodesList.getAdapter().a());
        episode(info, 0).episodeCard.performClick();
        StandInServers.settle();
        // The message shows the URL when it does not start with BASE.
        assertTrue(String.valueOf(info.streamUrl), info.streamUrl.startsWith(BASE));
        assertTrue(info.player.j());
    }

    @Test
    public void portalEpisodeLongPressPlaysExternallyAndShares() throws Exception {
        seriesInfo info = portalEpisodes();
        // Item 0 of the episode's long-press dialog hands the link to another app: the started
        // activity is a chooser whose EXTRA_INTENT carries the link as its data.
        episode(info, 0).episodeCard.performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        StandInServers.settle();
        Intent chooser = shadowOf(info).getNextStartedActivity();
        String link = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString();
        assertTrue(String.valueOf(link), link.startsWith(BASE + "play/series/"));

        // Item 1 shares the same episode with another device; FilmsTest enters the MAC and then
        // reads back what was stored for it, looked up with the MAC in lower case.
        episode(info, 0).episodeCard.performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        FilmsTest.shareTo("00:1A:79:00:00:08");
        assertEquals("Stream info saved", ShadowToast.getTextOfLatestToast());
        String shared = FilmsTest.sharedWith("00:1a:79:00:00:08");
        // The shared record must contain the link's path after BASE and the word series.
        assertTrue(shared, shared.contains(link.substring(BASE.length())) && shared.contains("series"));
    }

    @Test
    public void xtreamWatchLaterIsKeptPerProfile() throws Exception {
        FilmsTest.xtreamLogin();
        open();
        show(0).card.performLongClick();
        // Item 1 of the series long-press dialog adds to watch later, stored under the Xtream user
        // name, so the user forever has nothing kept.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals(host.getString(R.string.added_to_watch_later), ShadowToast.getTextOfLatestToast());
        SeriesDbHelper store = new SeriesDbHelper(host);
        assertEquals("Harbour Lights", store.getSeries("demo").get(0).getName());
        assertTrue(store.getSeries("forever").isEmpty());

        // The intent names the watch_later category; once the main looper idles, the series page
        // holds only the series just saved.
        v1.a_2.a(host).c(new Intent("series_category_receiver").putExtra("category_id", "watch_later").putExtra("category_name", "Watch Later"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shows().getAdapter().a());
        // Calling the listener for row 0 of the watch-later list, with no dialog item clicked
        // afterwards, is enough to empty the store.
        new SeriesLongClickListener((SeriesAdapter) shows().getAdapter(), 0).onLongClick(show(0).card);
        assertTrue(store.getSeries("demo").isEmpty());
    }

    @Test
    public void portalWatchLaterIsKeptPerPortal() throws Exception {
        FilmsTest.portalLogin();
        open();
        show(0).card.performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals(host.getString(R.string.added_to_watch_later), ShadowToast.getTextOfLatestToast());
        // For a portal login the list is kept under the portal name StandIn, not under a user
        // name.
        assertEquals("Harbour Lights", new SeriesDbHelper(host).getSeriesData("StandIn").get(0).getName());
        assertTrue(new SeriesDbHelper(host).getSeriesData("demo").isEmpty());

        // A series kept in each saved list shows the description saved with it
        show(1).card.performLongClick();
        // Series 1 goes to favourites (item 0) and then to watch later (item 1); playing its first
        // episode below makes the third list, History.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        show(1).card.performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        seriesInfo info = episodesOf(1, "Cold Case Unit", 1);
        episode(info, 0).episodeCard.performClick();
        StandInServers.settle();
        info.fullscreenButton.performClick();
        // With the TMDb lookup out of reach, the saved description is the one shown
        String api = PortalUtils.apiBaseUrl;
        // Nothing listens on port 1, so the lookup fails; the finally block restores the static
        // field, which is shared by every later test.
        PortalUtils.apiBaseUrl = "http://127.0.0.1:1/api/";
        try {
            String[] groups = {"Favorite", "Watch Later", "History"};
            for (int i = 0; i < groups.length; i++) {
                // In Watch Later this series sits at position 1, after Harbour Lights saved
                // earlier in this test; in the other two lists it is at position 0.
                openIn(groups[i], i == 1 ? 1 : 0);
                // The list name is the assertion message, so a failure says which saved list
                // showed the wrong description.
                assertEquals(groups[i], "Old files, new leads.", fragment.descriptionView.getText().toString());
            }
        } finally {
            PortalUtils.apiBaseUrl = api;
        }
    }
}
