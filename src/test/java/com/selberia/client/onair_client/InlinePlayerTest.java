/*
 * Tests the inline players of the phone tabs, of the seriesInfo screen and of the TV live page
 * against the HLS tracks that StandInServers serves. Each test logs in through
 * FilmsTest.xtreamLogin, then hosts one tab with open, or builds the TV activities, and taps
 * through to playback, settling after every step that loads. The tests flip pause and play, then
 * pick audio and subtitle rows through choose and read the resulting selection back from the track
 * selector. The TV test also walks every resize-mode row.
 */
package com.selberia.client.onair_client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selberia.client.onair_client.Model.ExoTrackClass;
import com.selberia.client.onair_client.TV.MainActivityTv;
import com.selberia.client.onair_client.TV.MainPageTV;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.portal.PortalHelper;
import app.ui.ChannelsFragment;
import app.ui.LiveTvFragment;
import app.ui.SeriesFragment;
import app.ui.VodDetailFragment;

/** The inline players of the phone tabs and seriesInfo, with the tracks the server stand-in's HLS streams declare. */
@RunWith(RobolectricTestRunner.class)
public class InlinePlayerTest {
    /**
     * Set by open() to the newest host activity; tests read views and started activities from it,
     * and it stays unset in the TV test, which does not call open.
     */
    FilmsTest.Host host;

    @Before
    public void setUp() throws Exception {
        StandInServers.ensure();
        FilmsTest.xtreamLogin();
    }

    /** Opens a tab in its host, as MainActivity commits it. */
    <T extends Fragment> T open(T fragment) throws Exception {
        // A new host activity is built on every call, so each tab starts from a fresh fragment
        // manager.
        host = Robolectric.buildActivity(FilmsTest.Host.class).setup().get();
        BackStackRecord transaction = new BackStackRecord(host.getSupportFragmentManager());
        transaction.g(R.id.fragment_container, fragment, null, 1);
        transaction.d();
        StandInServers.settle();
        return fragment;
    }

    /**
     * Keeps the tracks' order, so the comparison checks both the names and their order.
     */
    static List<String> labels(List<ExoTrackClass> tracks) {
        List<String> labels = new ArrayList<>();
        for (ExoTrackClass track : tracks) {
            labels.add(track.getLabel());
        }
        return labels;
    }

    /** Picks a row of the latest single-choice dialog and presses OK. */
    static void choose(CharSequence[] rows, int row) {
        // The dialog's rows must equal the expected ones before any click, so an unexpected dialog
        // fails here rather than picking the wrong row.
        assertArrayEquals(rows, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(row);
        // Pressing OK applies the checked row; idling the looper then runs whatever work the click
        // posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void liveTvPlayerPausesResumesAndCollectsTheStreamTracks() throws Exception {
        ChannelsFragment fragment = open(new ChannelsFragment());
        RecyclerView channels = host.findViewById(R.id.movies_list);
        // Taps the first channel in the list, which starts it playing in the tab's player.
        channels.findViewHolderForAdapterPosition(0).itemView.performClick();
        StandInServers.settle();
        // The test expects the player's B() to be true after the tap, false after pause and true
        // again after play.
        assertTrue(fragment.player.B());

        // Tapping the player view reveals the pause control, which must be visible before it is
        // clicked.
        fragment.playerView.performClick();
        assertEquals(View.VISIBLE, fragment.pauseButton.getVisibility());
        fragment.pauseButton.performClick();
        assertFalse(fragment.player.B());
        assertEquals(View.VISIBLE, fragment.playButton.getVisibility());
        fragment.playButton.performClick();
        assertTrue(fragment.player.B());

        // The phone tab has no track, quality or aspect buttons: it collects the audio and video tracks only.
        assertEquals(List.of("English", "French"), labels(fragment.audioTracks));
        assertEquals(2, fragment.videoTracks.size()); // the 360 and 720 variants
    }

    @Test
    public void filmPlayerPausesAndChoosesAudioAndSubtitles() throws Exception {
        VodDetailFragment fragment = open(new VodDetailFragment());
        // Opens the first film's card; its play button then starts the inline player.
        fragment.getMoviesPage().list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card).performClick();
        StandInServers.settle();
        fragment.playMovieButton.performClick();
        StandInServers.settle();
        assertTrue(fragment.getPlayer().B());

        fragment.getPlayPauseButton().performClick();
        assertFalse(fragment.getPlayer().B());
        fragment.getPlayPauseButton().performClick();
        assertTrue(fragment.getPlayer().B());

        fragment.getAudioTrackButton().performClick();
        // Row 1 is French, which the selector reports as group 1.
        choose(new CharSequence[]{"English", "French"}, 1);
        assertEquals(1, fragment.getTrackSelector().selectedGroup(1));
        fragment.getSubtitleTrackButton().performClick();
        // Subtitle rows start with "disable", so row 1 (English) is subtitle group 0: one less
        // than the row.
        choose(new CharSequence[]{"disable", "English"}, 1);
        assertEquals(0, fragment.getTrackSelector().selectedGroup(2));
    }

    @Test
    public void episodePlayerPausesAndChoosesAudioAndSubtitles() throws Exception {
        SeriesFragment fragment = open(new SeriesFragment());
        fragment.seriesPage.list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card).performClick();
        StandInServers.settle();
        fragment.playButton.performClick();
        // The play button starts seriesInfo, and SeriesTest.openInfo builds it from that started
        // intent.
        seriesInfo info = SeriesTest.openInfo(shadowOf(host).getNextStartedActivity());
        // Tapping the first episode's card starts that episode in seriesInfo's own player.
        SeriesTest.episode(info, 0).episodeCard.performClick();
        StandInServers.settle();
        assertTrue(info.player.B());

        info.playPauseButton.performClick();
        assertFalse(info.player.B());
        info.playPauseButton.performClick();
        assertTrue(info.player.B());

        info.audioButton.performClick();
        choose(new CharSequence[]{"English", "French"}, 1);
        assertEquals(1, info.trackSelector.selectedGroup(1));
        info.subtitleButton.performClick();
        choose(new CharSequence[]{"disable", "English"}, 1);
        assertEquals(0, info.trackSelector.selectedGroup(2));
    }

    @Test
    public void tvLiveTvPlayerShowsTheQualityAndChoosesAudioAndAspect() throws Exception {
        // With the leanback feature reported, the app follows its TV path.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
        MainPageTV page = Robolectric.buildActivity(MainPageTV.class, new Intent().putExtra("from_history", true)).setup().get();
        // After the login settles, the next started activity is the TV home, which is built from
        // that intent.
        PortalHelper.login(page, FilmsTest.BASE, "demo", "demo123");
        StandInServers.settle();
        MainActivityTv home = Robolectric.buildActivity(MainActivityTv.class, shadowOf(page).getNextStartedActivity()).setup().get();
        StandInServers.settle();
        // Reflection reads the manager's private fragments field, and index 0 is cast to
        // LiveTvFragment, so a change to that field's name or order breaks this line.
        java.lang.reflect.Field added = androidx.fragment.app.FragmentManager.class.getDeclaredField("fragments"); // the stand-in's list
        added.setAccessible(true);
        LiveTvFragment live = (LiveTvFragment) ((List<?>) added.get(home.getSupportFragmentManager())).get(0);
        assertTrue(live.player.B());
        // The quality icon follows the height of the playing variant: 360 lines is SD.
        assertEquals(R.drawable.sd_quality_icon, shadowOf(live.videoQualityIcon.getDrawable()).getCreatedFromResId());

        // On the TV page, clicking the seek bar toggles between pause and play.
        live.seekBar.performClick();
        assertFalse(live.player.B());
        live.seekBar.performClick();
        assertTrue(live.player.B());

        live.audioTrackButton.performClick();
        choose(new CharSequence[]{"English", "French"}, 1);
        assertEquals(1, live.trackSelector.selectedGroup(1));

        int[] modes = {0, 3, 4, 1, 2}; // Fit, Fill, Zoom, Fixed width, Fixed height
        for (int row = 0; row < modes.length; row++) {
            live.screenSizeButton.performClick();
            // Each row of resizeModeLabels maps to the mode at the same index, for example row 1
            // (Fill) to 3 and row 3 (Fixed width) to 1.
            choose(live.resizeModeLabels, row);
            assertEquals(modes[row], live.playerView.getResizeMode());
        }
    }
}
