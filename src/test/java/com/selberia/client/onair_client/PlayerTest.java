/*
 * Opens PlayerActivity directly with the channel_url, channel_name and channel_icon extras, and
 * with an XC login in prefs so PortalUtils.buildMovieUrl and buildLiveStreamUrl produce addresses
 * on the local server. Tests press the player's buttons, move its seek bar and answer its
 * AlertDialogs through press and choose, then check the player, the dialog items and what
 * RecentPlaybackDb or RecentPlaybackCacheDb keep. Time moves only through the main looper's
 * idleFor, so expected values are exact sums such as 3,120,000 + 20,000. Resume records are keyed
 * by the username, or by portalName for a Stalker login, followed by the channel name.
 */
package com.selberia.client.onair_client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.history.RecentPlaybackCacheDb;
import app.history.RecentPlaybackDb;
import portal.PortalUtils;

/** The full-screen player, opened with the extras the app's openers give it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * From this length the tests work out the seek bar's targets: 50 % is 3,120,000 ms and 20 % is
     * 1,248,000 ms.
     */
    private static final long FILM_MS = 104 * 60_000L; // "Night Run", film 201 of data.json, an HLS film
    private Context context;

    @Before
    public void setUp() throws Exception {
        StandInServers.ensure();
        context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the login is in prefs before any activity reads it;
        // the username "demo" later starts the resume key "demoNight Run".
        PortalUtils.getPrefs(context).edit().putString("type", "XC").putString("username", "demo").putString("password", "demo123")
                .putString("url", "http://127.0.0.1:" + Integer.getInteger("onair.server.port", 8080) + "/").commit();
    }

    private PlayerActivity open(String url, String name) throws Exception {
        Intent intent = new Intent(context, PlayerActivity.class).putExtra("channel_url", url).putExtra("channel_name", name)
                .putExtra("channel_icon", "");
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        // Called after setup so the player's first requests to the server are answered before the
        // caller asserts anything.
        StandInServers.settle();
        return activity;
    }

    private PlayerActivity openFilm() throws Exception {
        // Film 201 with the "m3u8" extension, the HLS film whose length is FILM_MS.
        return open(PortalUtils.buildMovieUrl(201, context, "m3u8"), "Night Run");
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Presses a button of the latest dialog; the dialog hands the click on through the main looper. */
    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a row of the latest single-choice dialog and presses OK. */
    private static void choose(int row) {
        // clickOnItem picks the row by its index, counting from zero, before OK is pressed.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(row);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    private static void seekBarTo(PlayerActivity activity, int percent) {
        activity.seekBar.setProgress(percent);
        // setProgress alone does not reach the activity, so the listener is called here with
        // fromUser true; the value is a percentage of the film's length.
        shadowOf(activity.seekBar).getOnSeekBarChangeListener().onProgressChanged(activity.seekBar, percent, true);
    }

    @Test
    public void playsFilmWithPlayPauseSeekBarAndTenSecondTaps() throws Exception {
        PlayerActivity activity = openFilm();
        assertEquals("Night Run", activity.titleText.getText().toString());
        assertTrue(activity.player.j());
        assertEquals(FILM_MS, activity.player.getDuration());

        activity.playPauseButton.performClick();
        assertFalse(activity.player.B());
        activity.playPauseButton.performClick();
        assertTrue(activity.player.B());

        // Half of 6,240,000 ms is 3,120,000 ms, and the seek also leaves B() false.
        seekBarTo(activity, 50); // 50 % of 6240 s
        assertFalse(activity.player.B());
        assertEquals(3_120_000L, activity.player.W());

        activity.forwardButton.performClick();
        // Two taps add up before being applied: the label shows "+20s", and after one second
        // 3,120,000 + 20,000 gives 3,140,000.
        activity.forwardButton.performClick();
        assertEquals("+20s", activity.seekTimeText.getText().toString());
        idleFor(1000);
        assertEquals(3_140_000L, activity.player.W());
        activity.playPauseButton.performClick(); // the seek resumed play: pause again
        activity.rewindButton.performClick();
        assertEquals("-10s", activity.seekTimeText.getText().toString());
        // The rewind is applied one second after the tap: 3,140,000 − 10,000 = 3,130,000.
        idleFor(1000);
        assertEquals(3_130_000L, activity.player.W());
    }

    @Test
    public void timeKeepsRunningAfterTheAppComesBack() throws Exception {
        Intent intent = new Intent(context, PlayerActivity.class).putExtra("channel_url", PortalUtils.buildMovieUrl(201, context, "m3u8"))
                .putExtra("channel_name", "Night Run").putExtra("channel_icon", "");
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        StandInServers.settle();
        // Passes through pause and resume; the two readings two seconds apart must then differ,
        // which shows the time display still updates after resuming.
        controller.pause().resume();
        StandInServers.settle();
        idleFor(2000);
        String shown = controller.get().timeText.getText().toString();
        idleFor(2000);
        assertNotEquals(shown, controller.get().timeText.getText().toString());
    }

    @Test
    public void speedChoicePlaysFaster() throws Exception {
        PlayerActivity activity = open(PortalUtils.buildLiveStreamUrl(context, 1), "City News");
        activity.speedButton.performClick();
        assertArrayEquals(new CharSequence[]{"Normal", "Medium", "High"}, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
        // Row 1 is "Medium": ten seconds of looper time move W() by 15,000, a rate of 1.5.
        choose(1);
        long start = activity.player.W();
        idleFor(10_000);
        assertEquals(start + 15_000, activity.player.W());
    }

    @Test
    public void aspectRowsGiveTheirResizeModes() throws Exception {
        PlayerActivity activity = open(PortalUtils.buildLiveStreamUrl(context, 1), "City News");
        // The rows map to resize-mode numbers out of order, so each row is picked and then checked
        // on its own.
        int[] modes = {0, 3, 4, 1, 2}; // Fit, Fill, Zoom, Fixed width, Fixed height
        for (int row = 0; row < modes.length; row++) {
            activity.aspectRatioButton.performClick();
            choose(row);
            assertEquals(modes[row], activity.playerView.getResizeMode());
        }
    }

    @Test
    public void audioAndSubtitleChoiceFromTheDeclaredTracks() throws Exception {
        PlayerActivity activity = open(PortalUtils.buildLiveStreamUrl(context, 1), "City News");
        activity.audioTrackButton.performClick();
        assertArrayEquals(new CharSequence[]{"English", "French"}, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
        choose(1);
        assertEquals(1, activity.trackSelector.selectedGroup(1));

        activity.subtitleButton.performClick();
        assertArrayEquals(new CharSequence[]{"disable", "English"}, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
        // The subtitle list starts with "disable", so row 1 is track group 0; the audio list has
        // no such extra row, so there row 1 is group 1.
        choose(1);
        assertEquals(0, activity.trackSelector.selectedGroup(2));
    }

    @Test
    public void failingStreamTriesMpegThenHlsThenShowsTheErrorAndHasNoTracks() throws Exception {
        PlayerActivity activity = open(PortalUtils.buildLiveStreamUrl(context, 32), "Learning Lane"); // offline: 503
        // The offline channel answers 503; the asserts expect three retries, the last format tried
        // to be "hlsvideo", and a single toast for all of them.
        assertEquals(3, activity.retryCount);
        assertEquals("hlsvideo", PlayerActivity.streamType);
        assertEquals("Streamxxxx Error...", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());

        activity.audioTrackButton.performClick();
        // With no stream loaded, both track buttons fall back to toasts instead of opening
        // dialogs.
        assertEquals("No Audio Tracks Found....", ShadowToast.getTextOfLatestToast());
        activity.subtitleButton.performClick();
        assertEquals("No Subtitles Found....", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void positionPastAMinuteIsResumedOnTheNextOpen() throws Exception {
        PlayerActivity activity = openFilm();
        seekBarTo(activity, 20); // 20 % of 6240 s
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // 20 % of 6,240,000 ms is 1,248,000, stored as text under the username followed by the
        // title.
        assertEquals("1248000", new RecentPlaybackDb(context).getTime("demoNight Run"));

        activity = openFilm();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to resume from where you left?", shadowOf(dialog).getMessage().toString());
        // B() stays false until the resume question is answered; the position is then checked in
        // whole seconds, 1,248,000 / 1000 = 1248.
        assertFalse(activity.player.B());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.player.B());
        assertEquals(1248L, activity.player.W() / 1000); // playing on from there
    }

    @Test
    public void resumeKeysAndTheOneMinuteThreshold() throws Exception {
        PlayerActivity activity = openFilm();
        activity.player.c0(60_000);
        activity.onBackPressed();
        // Exactly 60,000 is not stored, so only a value over one minute is kept.
        assertFalse(new RecentPlaybackDb(context).getRecentNames().contains("demoNight Run"));

        // With a Stalker login the key uses portalName, "Home" + "Night Run", and the record goes
        // to RecentPlaybackCacheDb, not RecentPlaybackDb.
        PortalUtils.getPrefs(context).edit().putString("type", "Stalker").putString("portalName", "Home").commit();
        activity = openFilm();
        activity.player.c0(61_000);
        activity.onBackPressed();
        assertEquals("61000", new RecentPlaybackCacheDb(context).getTime("HomeNight Run"));
        assertFalse(new RecentPlaybackDb(context).getRecentNames().contains("demoNight Run"));

        activity = openFilm();
        // Answering no on the resume question starts the film from 0 even though 61000 is stored.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.player.B());
        assertEquals(0L, activity.player.W() / 1000);
    }
}
