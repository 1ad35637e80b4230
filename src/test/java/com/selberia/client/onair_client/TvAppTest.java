package com.selberia.client.onair_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selberia.client.onair_client.TV.MainActivityTv;
import com.selberia.client.onair_client.TV.MainPageTV;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.login.XtreamDialog;
import app.portal.PortalHelper;
import app.ui.LiveTvFragment;
import app.ui.RadioFragment2;
import portal.PortalUtils;

/** Issue 21: the TV app from MainPageTV through MainActivityTv. */
@RunWith(RobolectricTestRunner.class)
public class TvAppTest {
    private static final String SERVER = PortalUtils.portalBaseUrl;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        StandInServers.ensure();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
        prefs = PortalUtils.getPrefs(RuntimeEnvironment.getApplication());
    }

    /** Presses a key with the view focused, as the remote does; returns whether it was consumed. */
    private static boolean keyDown(View view, int keyCode) {
        view.setFocusable(true);
        view.requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        return ((android.app.Activity) view.getContext()).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Test
    public void tvStartShowsTheMacAndTheBlockedDialog() throws Exception {
        MainPageTV page = Robolectric.buildActivity(MainPageTV.class).setup().get();
        StandInServers.settle();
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
        dialog.loginText.performClick();
        StandInServers.settle();
        assertEquals("XC", prefs.getString("type", ""));
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivityTv.class.getName(), home.getComponent().getClassName());
    }

    private MainActivityTv openTvHome() throws Exception {
        MainPageTV page = Robolectric.buildActivity(MainPageTV.class, new Intent().putExtra("from_history", true)).setup().get();
        PortalHelper.login(page, SERVER, "demo", "demo123");
        StandInServers.settle();
        MainActivityTv home = Robolectric.buildActivity(MainActivityTv.class, shadowOf(page).getNextStartedActivity()).setup().get();
        StandInServers.settle();
        return home;
    }

    /** The fragment in the home's container (the manager stand-in lists its fragments in a package field). */
    private static Fragment shown(MainActivityTv home) throws Exception {
        java.lang.reflect.Field added = androidx.fragment.app.FragmentManager.class.getDeclaredField("fragments");
        added.setAccessible(true);
        java.util.List<?> fragments = (java.util.List<?>) added.get(home.getSupportFragmentManager());
        return (Fragment) fragments.get(fragments.size() - 1);
    }

    @Test
    public void xtreamLiveTvCachesTheListsAndPlaysTheFirstCategory() throws Exception {
        MainActivityTv home = openTvHome();
        LiveTvFragment live = (LiveTvFragment) shown(home);
        assertEquals(5, live.channelDatabase.getLiveCategories().size());
        assertEquals(3, live.channelsInCategory.size());
        assertEquals(PortalUtils.buildLiveStreamUrl(home, 1), live.currentStreamUrl);
        // D-pad up zaps to the next channel; down at the first one is left to the default handling.
        keyDown(live.playerView, KeyEvent.KEYCODE_DPAD_UP);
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
        home.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertTrue(home.navBarOpen);
        keyDown(home.btnRadio, KeyEvent.KEYCODE_DPAD_CENTER);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(home) instanceof RadioFragment2);
        assertFalse(home.navBarOpen);
    }
}
