package com.selberia.client.onair_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.BackStackRecord;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.episodes.DeviceAdapter;
import app.history.StalkerChannelDb;
import app.ui.RadioFragment;
import app.ui.RadioFragment2;

import com.selberia.client.onair_client.TV.MainActivityTv;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import portal.PortalUtils;

/** Radio on the phone and on TV for both login types, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RadioTest {
    static final String BASE = "http://127.0.0.1:" + Integer.getInteger("onair.server.port", 8080) + "/";

    /** The radio_stream_link broadcasts that reach the player. */
    final ArrayList<Intent> played = new ArrayList<>();

    @Before
    public void server() throws Exception {
        StandInServers.ensure();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                played.add(intent);
            }
        }, new IntentFilter("radio_stream_link"));
    }

    static void xtreamLogin() {
        PortalUtils.getPrefs(RuntimeEnvironment.getApplication()).edit().putString("username", "demo").putString("password", "demo123")
                .putString("url", BASE).putString("type", "XC").commit();
    }

    static void portalLogin() {
        PortalUtils.getPrefs(RuntimeEnvironment.getApplication()).edit().putString("url", BASE + "c/portal.php").putString("mac", "00:1A:79:00:00:01")
                .putString("token", "5F1C0A7E93B24D6A8C1E2F3A4B5C6D7E").putString("type", "Stalker").putString("portalName", "StandIn").commit();
    }

    /** The phone's radio tab, shown in MainActivity's fragment container as its bottom navigation shows a tab. */
    static RadioFragment phoneRadio() throws Exception {
        return phoneRadio(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    static RadioFragment phoneRadio(MainActivity main) throws Exception {
        RadioFragment radio = new RadioFragment();
        BackStackRecord show = new BackStackRecord(main.o());
        show.g(R.id.fragment_container, radio, null, 2);
        show.d();
        StandInServers.settle();
        return radio;
    }

    /** The TV home with its radio button pressed. */
    static MainActivityTv tvRadio() throws Exception {
        MainActivityTv tv = Robolectric.buildActivity(MainActivityTv.class).setup().get();
        // The first screen (live TV) comes up 10 ms after start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        tv.findViewById(R.id.btn_radio).requestFocus();
        tv.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        StandInServers.settle();
        return tv;
    }

    static String name(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void phoneXtreamRadioListsRadioStreamsSearchesAndPlays() throws Exception {
        xtreamLogin();
        RadioFragment radio = phoneRadio();
        DeviceAdapter adapter = (DeviceAdapter) radio.channelsList.getAdapter();
        // 16 radio streams among the account's 38 live streams
        assertEquals(16, adapter.a());
        assertEquals("Jazz Lounge", name(radio.channelsList, 0));

        radio.channelsList.getChildAt(2).performClick();
        StandInServers.settle();
        assertEquals(BASE + "live/demo/demo123/103.ts", played.get(0).getStringExtra("link"));
        assertEquals("Talk Radio", radio.channelNameView.getText().toString());
        assertNotNull(radio.player);

        radio.searchBar.setText("radio 1");
        radio.searchBar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandInServers.settle();
        assertEquals(7, adapter.a());
        assertEquals("Radio 10", name(radio.channelsList, 0));
        // The first hit plays, not the first station of the whole list
        radio.channelsList.getChildAt(0).performClick();
        StandInServers.settle();
        assertEquals(BASE + "live/demo/demo123/110.ts", played.get(1).getStringExtra("link"));

        // A second search searches all stations again, and an empty one shows them all
        radio.searchBar.setText("jazz");
        radio.searchBar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandInServers.settle();
        assertEquals(1, adapter.a());
        assertEquals("Jazz Lounge", name(radio.channelsList, 0));
        radio.searchBar.setText("");
        radio.searchBar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandInServers.settle();
        assertEquals(16, adapter.a());

        // The tab opened again replaces this page, which plays nothing after it is gone
        RadioFragment again = phoneRadio((MainActivity) radio.h());
        again.channelsList.getChildAt(0).performClick();
        StandInServers.settle();
        assertNotNull(again.player);
        assertNull(radio.player);
    }

    @Test
    public void phonePortalRadioPagesAndResolvesTemporaryLinks() throws Exception {
        portalLogin();
        RadioFragment radio = phoneRadio();
        DeviceAdapter adapter = (DeviceAdapter) radio.channelsList.getAdapter();
        assertEquals(14, adapter.a());

        // A plain station plays its command's URL
        radio.channelsList.getChildAt(0).performClick();
        StandInServers.settle();
        assertEquals(BASE + "play/radio/101.mp3", played.get(0).getStringExtra("link"));
        assertEquals("Jazz Lounge", radio.channelNameView.getText().toString());

        // use_http_tmp_link=1: the link is asked for first
        radio.channelsList.getChildAt(1).performClick();
        StandInServers.settle();
        assertEquals(BASE + "play/radio/102.mp3", played.get(1).getStringExtra("link"));
        assertEquals("Classic Hits", radio.channelNameView.getText().toString());

        // Scrolling to the end fetches page 2
        radio.channelsList.scrollBy(0, 100000);
        StandInServers.settle();
        assertEquals(16, adapter.a());
        assertEquals("Radio 16", adapter.radioItems.get(15).getName());
    }

    @Test
    public void tvXtreamRadioCachesStationsAndPlaysTheFirst() throws Exception {
        xtreamLogin();
        MainActivityTv tv = tvRadio();
        RecyclerView grid = tv.findViewById(R.id.radio_grid);
        assertEquals(16, grid.getAdapter().a());
        assertEquals("Jazz Lounge", ((TextView) tv.findViewById(R.id.current_radio_channel)).getText().toString());
        ArrayList<com.selberia.client.onair_client.Model.channels> cached = new StalkerChannelDb(tv).getRadioChannels();
        assertEquals(16, cached.size());
        assertEquals(101, cached.get(0).getStream_id());

        // The next time the stations come from the cache
        tv = tvRadio();
        assertEquals(16, ((RecyclerView) tv.findViewById(R.id.radio_grid)).getAdapter().a());
        assertEquals(16, new StalkerChannelDb(tv).getRadioChannels().size());
    }

    @Test
    public void tvPortalRadioGridPagesBy14AndToastsLinkErrors() throws Exception {
        portalLogin();
        MainActivityTv tv = tvRadio();
        RecyclerView grid = tv.findViewById(R.id.radio_grid);
        // The grid counts the portal's 16 stations; binding position 14 fetched the second page
        assertEquals(16, grid.getAdapter().a());
        assertEquals("Jazz Lounge", ((TextView) tv.findViewById(R.id.current_radio_channel)).getText().toString());
        StandInServers.settle();
        assertEquals("Radio 16", ((TextView) grid.getChildAt(15).findViewById(R.id.cat_name)).getText().toString());

        // A station without a temporary link plays the address in its command
        grid.getChildAt(0).performClick();
        StandInServers.settle();
        assertTrue(((RadioFragment2) TvAppTest.shown(tv)).player.j());

        // A temporary link the portal can't be reached for
        PortalUtils.getPrefs(tv).edit().putString("url", "http://127.0.0.1:1/c/portal.php").commit();
        grid.getChildAt(1).performClick();
        StandInServers.settle();
        assertEquals("Classic Hits", ((TextView) tv.findViewById(R.id.current_radio_channel)).getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1:1"));
    }

    /** An account without live streams. */
    @Test
    public void noRadioChannels() throws Exception {
        xtreamLogin();
        PortalUtils.getPrefs(RuntimeEnvironment.getApplication()).edit().putString("username", "vodonly").putString("password", "films").commit();
        phoneRadio();
        assertEquals("No Radio Channels Found", ShadowToast.getTextOfLatestToast());

        // On TV the empty reply takes the loading dialog away
        MainActivityTv tv = tvRadio();
        assertFalse(((RadioFragment2) TvAppTest.shown(tv)).loadingDialog.isShowing());
    }
}
