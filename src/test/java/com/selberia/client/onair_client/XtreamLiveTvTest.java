package com.selberia.client.onair_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.widget.EditText;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.MobileLoginDialog;
import app.episodes.ChannelListAdapter;
import app.episodes.GenreCategoryAdapter;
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

/** Issue 11: Xtream login, reconnect, live TV on the phone and MainActivity's tabs, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class XtreamLiveTvTest {
    static final String BASE = "http://127.0.0.1:" + Integer.getInteger("onair.server.port", 8080) + "/";

    @Before
    public void server() throws Exception {
        StandInServers.ensure();
    }

    /** MainPage as MainActivity's back key opens it, behind the device gate. */
    MainPage mainPage() {
        return Robolectric.buildActivity(MainPage.class, new Intent().putExtra("from_settings", true)).setup().get();
    }

    MobileLoginDialog typeLogin(MainPage page, String host, String user, String password) {
        page.findViewById(R.id.xc_btn).performClick();
        MobileLoginDialog dialog = (MobileLoginDialog) ShadowDialog.getLatestDialog();
        dialog.hostInput.setText(host);
        dialog.usernameInput.setText(user);
        dialog.passwordInput.setText(password);
        dialog.findViewById(R.id.login_btn).performClick();
        return dialog;
    }

    @Test
    public void xtreamLoginStoresAccountAndOpensLiveTv() throws Exception {
        MainPage page = mainPage();
        typeLogin(page, BASE, "demo", "demo123");
        StandInServers.settle();
        SharedPreferences prefs = PortalUtils.getPrefs(page);
        assertEquals("XC", prefs.getString("type", null));
        assertEquals("demo", prefs.getString("username", null));
        assertEquals(BASE, prefs.getString("url", null));
        try (Cursor row = new PortalSession(page).getReadableDatabase().rawQuery("SELECT url, type, max_connections FROM url_data WHERE Username = ?", new String[]{"demo"})) {
            assertTrue(row.moveToFirst());
            assertEquals(BASE, row.getString(0));
            assertEquals("XC", row.getString(1));
            assertEquals("2", row.getString(2));
        }
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("portal_not_connected", false));
        assertTrue(ShadowToast.showedToast(page.getString(R.string.login_success_text)));
    }

    /** MainActivity as LoginCallback opens it after an Xtream login of demo. */
    MainActivity liveTv() throws Exception {
        PortalUtils.getPrefs(RuntimeEnvironment.getApplication()).edit().putString("type", "XC").putString("url", BASE)
                .putString("username", "demo").putString("password", "demo123").commit();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandInServers.settle();
        return home;
    }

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
        assertEquals(List.of("Favorite", "History", "All", "News", "Sports", "Kids", "Adult", "Radio"), names(categories));
        RecyclerView channels = home.findViewById(R.id.movies_list);
        assertEquals(List.of("City News", "World Report", "Weather Now"), names(channels));
        channels.findViewHolderForAdapterPosition(0).itemView.performClick();
        StandInServers.settle();
        PlayerView video = home.findViewById(R.id.video_view);
        assertTrue(((s3.k1_2) video.getPlayer()).j());
        assertEquals("Morning Briefing", ((TextView) home.findViewById(R.id.playing_program_name)).getText().toString());
        home.findViewById(R.id.fullscreen_button).performClick();
        Intent full = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(BASE + "live/demo/demo123/1.m3u8", full.getStringExtra("channel_url"));
    }
}
