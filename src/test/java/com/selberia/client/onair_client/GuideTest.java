/*
 * Tests the programme guide from two entry points: EpgPage, opened from a channel's long press,
 * and the guide page inside ChannelsFragment. Each entry point is tested under both login types
 * ("XC" and "Stalker"), whose prefs are written directly before any screen is built. After
 * building a screen or tapping, each test calls StandInServers.settle so guide requests complete
 * before the adapters are read. Expected dates come from the clock through SimpleDateFormat, so
 * they follow the default time zone and the current day. The tests check the seven-day date strip,
 * on-air marking, day switching, catch-up links and the "no guide" state.
 */
package com.selberia.client.onair_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.BackStackRecord;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.episodes.DatesAdapter;
import app.episodes.EpgListAdapter;
import app.ui.ChannelsFragment;
import app.ui.EpgFragment;

import com.selberia.client.onair_client.Model.Epg_XC;
import com.selberia.client.onair_client.Model.StalkerPortal.epg.EpgTableDatum;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import portal.PortalUtils;

/** The programme guide and catch-up for both login types, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    static final String BASE = "http://127.0.0.1:" + Integer.getInteger("onair.server.port", 8080) + "/";
    /**
     * 24 * 60 * 60 * 1000 milliseconds; daysAgo subtracts whole multiples of it from the current
     * time.
     */
    static final long DAY = 86400000L;

    @Before
    public void server() throws Exception {
        // Called before every test, so no test depends on an earlier one having started the
        // servers.
        StandInServers.ensure();
    }

    /** The prefs that LoginCallback writes after an Xtream login. */
    static void xtreamLogin() {
        // commit() writes synchronously, so the login values are in place before the activity
        // built next reads them.
        PortalUtils.getPrefs(RuntimeEnvironment.getApplication()).edit().putString("username", "demo").putString("password", "demo123")
                .putString("url", BASE).putString("type", "XC").commit();
    }

    /** The prefs that TokenCallback writes after a portal login. */
    static void portalLogin() {
        // The portal URL is BASE plus "c/portal.php"; mac and token are stored as given, and
        // portalName is the label the screens can show.
        PortalUtils.getPrefs(RuntimeEnvironment.getApplication()).edit().putString("url", BASE + "c/portal.php").putString("mac", "00:1A:79:00:00:01")
                .putString("token", "5F1C0A7E93B24D6A8C1E2F3A4B5C6D7E").putString("type", "Stalker").putString("portalName", "StandIn").commit();
    }

    /** EpgPage as a channel's long press "TV Guide" opens it. */
    static EpgPage guidePage(Intent extras) throws Exception {
        // putExtra changes the caller's intent and returns it, so the stream_id set by the caller
        // travels with the added channel name.
        EpgPage page = Robolectric.buildActivity(EpgPage.class, extras.putExtra("channel_name", "City News")).setup().get();
        // setup() runs create, start and resume, but guide requests may still be pending until
        // settle returns.
        StandInServers.settle();
        return page;
    }

    /** Phone live TV (MainActivity's first tab) with its guide page selected after playing the given channel. */
    static ChannelsFragment liveTvGuide(int channelId) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChannelsFragment live = new ChannelsFragment();
        BackStackRecord show = new BackStackRecord(main.o());
        show.g(R.id.fragment_container, live, null, 2);
        show.d();
        StandInServers.settle();
        // What a channel tap in the list broadcasts
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("link").putExtra("link", BASE + "live/demo/demo123/" + channelId + ".ts")
                .putExtra("channel_name", "Channel " + channelId).putExtra("channel_id", channelId).putExtra("has_archive", "0"));
        // Idling the main looper delivers the local broadcast to the fragment before the pager
        // moves to the guide.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Item 2 is the pager page that the tests read back as customHistoryPage.
        live.viewPager.setCurrentItem(2);
        StandInServers.settle();
        return live;
    }

    static String today(String pattern) {
        // Formatting uses the default locale and time zone, matching how the screens format dates.
        return new SimpleDateFormat(pattern).format(new Date());
    }

    static String daysAgo(String pattern, int days) {
        // days * DAY is computed as a long, so for days = 2 the subtraction is 172800000 ms with
        // no int overflow.
        return new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis() - days * DAY));
    }

    @Test
    public void xtreamGuidePageShowsTodayWithOnAirMarkedAndSwitchesDays() throws Exception {
        xtreamLogin();
        // Channel 2 plays inline in live TV; channel 1's long press opens its guide
        liveTvGuide(2);
        // For the "XC" type the stream id is passed as an int, while the portal tests pass it as a
        // String.
        EpgPage page = guidePage(new Intent().putExtra("stream_id", 1));
        DatesAdapter dates = (DatesAdapter) page.dateList.getAdapter();
        // The strip holds seven days with today at index 3, so index 1 is two days back and index
        // 2 is yesterday.
        assertEquals(7, dates.dates.size());
        assertEquals(today("dd MMM yyyy"), dates.dates.get(3).getDate());
        assertTrue(dates.dates.get(3).isSelected());
        EpgListAdapter list = (EpgListAdapter) page.epgList.getExpandableListAdapter();
        // The day has 32 programmes, each a group whose title is "start - end name", as group 0
        // shows.
        assertEquals(32, list.getGroupCount());
        assertEquals("00:00 - 01:00 Morning Briefing", list.getGroup(0));
        // Below the date strip, the programme rows are laid out with a height
        assertTrue(page.epgList.getChildAt(0).getHeight() > 0);
        int onAir = 0;
        for (int i = 0; i < list.getGroupCount(); i++) {
            // groupTitles gives the order, and each title keys into xcListings, whose first
            // listing is that row's programme.
            Epg_XC.EpgListing listing = list.xcListings.get(list.groupTitles.get(i)).get(0);
            assertEquals(today("dd MMM yyyy"), PortalUtils.formatDate(Long.parseLong(listing.getStartTimestamp())));
            // A null convertView makes the adapter inflate a fresh row, so the colour read is the
            // one the adapter sets now.
            TextView title = list.getGroupView(i, false, null, page.epgList).findViewById(R.id.listTitle);
            boolean now = listing.getNow_playing() == 1;
            onAir += now ? 1 : 0;
            // Only the listing with now_playing == 1 gets colorText; every other row must be
            // colorTextDark.
            assertEquals(page.getColor(now ? R.color.colorText : R.color.colorTextDark), title.getCurrentTextColor());
        }
        // Exactly one programme of the day is on air.
        assertEquals(1, onAir);

        // The day two back: its programmes from the listings already loaded, and that day selected
        page.dateList.getChildAt(1).findViewById(R.id.card).performClick();
        // The adapter is fetched again because the day tap can install a new one.
        list = (EpgListAdapter) page.epgList.getExpandableListAdapter();
        assertEquals(32, list.getGroupCount());
        Epg_XC.EpgListing first = list.xcListings.get(list.groupTitles.get(0)).get(0);
        assertEquals(daysAgo("dd MMM yyyy", 2), PortalUtils.formatDate(Long.parseLong(first.getStartTimestamp())));
        assertTrue(dates.dates.get(1).isSelected());
        // Selecting a day clears the earlier selection, so only one card is selected.
        assertFalse(dates.dates.get(3).isSelected());

        // Catch-up plays this guide's channel, not the one playing inline in live TV
        list.getChildView(0, 0, true, null, page.epgList).findViewById(R.id.play_btn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent player = shadowOf(page).getNextStartedActivity();
        // 60 is the programme length in minutes, ":00-00" the 00:00 start, and the final 1 is the
        // guide's stream id, not channel 2 playing inline.
        assertEquals(BASE + "timeshift/demo/demo123/60/" + daysAgo("yyyy-MM-dd", 2) + ":00-00/1.ts", player.getStringExtra("channel_url"));
    }

    @Test
    public void portalGuidePageLoadsTheWeekAndTodayPageByPage() throws Exception {
        portalLogin();
        EpgPage page = guidePage(new Intent().putExtra("stream_id", "1"));
        DatesAdapter dates = (DatesAdapter) page.dateList.getAdapter();
        assertEquals(7, dates.dates.size());
        assertTrue(dates.dates.get(3).isSelected());
        assertEquals(today("dd MMM yyyy"), dates.dates.get(3).getDate());
        EpgListAdapter list = (EpgListAdapter) page.epgList.getExpandableListAdapter();
        // 32 programmes, 10 a page: pages 2 to 4 were fetched after the first
        assertEquals(32, list.getGroupCount());
        // The list is shown only once loading has filled it.
        assertEquals(View.VISIBLE, page.epgList.getVisibility());
        ArrayList<EpgTableDatum> current = new ArrayList<>();
        for (String title : list.groupTitles) {
            EpgTableDatum programme = list.stalkerListings.get(title).get(0);
            // Portal times are "yyyy-MM-dd HH:mm:ss" strings, so a today prefix puts the programme
            // on today's date.
            assertTrue(programme.time.startsWith(today("yyyy-MM-dd")));
            if (programme.isCurrentProgram) current.add(programme);
        }
        assertEquals(1, current.size());
        String now = today("yyyy-MM-dd HH:mm:ss");
        // With this fixed-width format, string comparison matches time order, so the on-air
        // programme must start at or before now and end after now.
        assertTrue(current.get(0).time.compareTo(now) <= 0 && current.get(0).timeTo.compareTo(now) > 0);
    }

    @Test
    public void portalCatchUpOpensThePlayerWithTheArchiveLink() throws Exception {
        portalLogin();
        // Another channel's guide page was opened and left before
        Robolectric.buildActivity(EpgPage.class, new Intent().putExtra("stream_id", "2").putExtra("channel_name", "Sports One")).setup().pause().stop().destroy();
        EpgPage page = guidePage(new Intent().putExtra("stream_id", "1"));
        // Yesterday: every programme is in the channel's archive, and none is marked on air
        page.dateList.getChildAt(2).findViewById(R.id.card).performClick();
        // Settled after the tap so any request the day switch starts completes before the adapter
        // is read.
        StandInServers.settle();
        EpgListAdapter list = (EpgListAdapter) page.epgList.getExpandableListAdapter();
        EpgTableDatum first = list.stalkerListings.get(list.groupTitles.get(0)).get(0);
        assertTrue(first.time.startsWith(daysAgo("yyyy-MM-dd", 1)));
        // A programme from yesterday cannot be the current one.
        assertFalse(first.isCurrentProgram);
        View play = list.getChildView(0, 0, true, null, page.epgList).findViewById(R.id.play_btn);
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        StandInServers.settle();
        Intent player = shadowOf(page).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        // The archive link is built from the programme's id, not from the channel's stream id.
        assertEquals(BASE + "play/archive/" + first.id + ".m3u8", player.getStringExtra("channel_url"));
        assertEquals("City News", player.getStringExtra("channel_name"));
        // The play tap started exactly one activity.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void liveTvGuideCatchUpPlaysTheTimeshiftLinkInline() throws Exception {
        xtreamLogin();
        ChannelsFragment live = liveTvGuide(1);
        // The guide page's list lives in customHistoryPage, not in a separate activity.
        EpgListAdapter list = (EpgListAdapter) live.customHistoryPage.epgList.getExpandableListAdapter();
        assertEquals(32, list.getGroupCount());
        assertTrue(live.customHistoryPage.epgList.getChildAt(0).getHeight() > 0);
        // Yesterday's first programme, 60 minutes from 00:00
        live.customHistoryPage.categoriesList.getChildAt(2).findViewById(R.id.card).performClick();
        list = (EpgListAdapter) live.customHistoryPage.epgList.getExpandableListAdapter();
        View play = list.getChildView(0, 0, true, null, live.customHistoryPage.epgList).findViewById(R.id.play_btn);
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        StandInServers.settle();
        // Inline catch-up changes the fragment's link field instead of starting the player
        // activity.
        assertEquals(BASE + "timeshift/demo/demo123/60/" + daysAgo("yyyy-MM-dd", 1) + ":00-00/1.ts", live.link);
    }

    @Test
    public void guideRules() throws Exception {
        xtreamLogin();
        // A programme still to come has no play button; the channel's guide is shown
        ChannelsFragment live = liveTvGuide(1);
        EpgListAdapter list = (EpgListAdapter) live.customHistoryPage.epgList.getExpandableListAdapter();
        // The last of the day's 32 groups is a programme that has not started yet.
        int last = list.getGroupCount() - 1;
        assertEquals(View.GONE, list.getChildView(last, 0, true, null, live.customHistoryPage.epgList).findViewById(R.id.play_btn).getVisibility());
        // noGuideLayout is a static field of EpgFragment, so it reflects whichever guide was shown
        // last.
        assertEquals(View.GONE, EpgFragment.noGuideLayout.getVisibility());

        // A channel without a guide shows the "no guide" message instead of the list
        live = liveTvGuide(3);
        assertEquals(View.VISIBLE, EpgFragment.noGuideLayout.getVisibility());
        // With no guide, no adapter is set on the list.
        assertNull(live.customHistoryPage.epgList.getExpandableListAdapter());

        // Channel 1's guide page (EpgPage) is opened and left: the live guide is channel 3's again
        Robolectric.buildActivity(EpgPage.class, new Intent().putExtra("stream_id", 1).putExtra("channel_name", "City News")).setup().pause().stop().destroy();
        StandInServers.settle();
        live.viewPager.setCurrentItem(0);
        // Leaving the guide page and returning to item 2 makes it show again, so the assert below
        // sees channel 3's state and not channel 1's from EpgPage.
        live.viewPager.setCurrentItem(2);
        StandInServers.settle();
        assertEquals(View.VISIBLE, EpgFragment.noGuideLayout.getVisibility());
    }
}
