/*
 * Checks the launch path of the phone and TV launchers against the server that StandInServers
 * starts. A main-action launch ends in a "Device blocked" alert whose positive button finishes the
 * activity. A from_settings re-entry shows no dialog and lets each login button open its own
 * dialog class. An offline launch shows no starting dialog and raises the no-network dialog only
 * after a connectivity broadcast. Every activity is built through launch, which runs setup and
 * then settle, so asynchronous replies are on the main looper before any assertion.
 */
package com.selberia.client.onair_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Button;

import app.dialog.M3uLoginDialog;
import app.dialog.MobileLoginDialog;
import app.dialog.StalkerLoginDialog;

import com.selberia.client.onair_client.TV.MainPageTV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;


/** The start job: the launchers register the device with the panel, which refuses it; behind the gate the logins open. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
    @Before
    public void setUp() throws Exception {
        StandInServers.ensure();
    }

    @Test
    public void phoneLauncherRegistersTheDeviceAndShowsTheRefusal() throws Exception {
        MainPage page = launch(MainPage.class, new Intent(Intent.ACTION_MAIN));
        assertBlocked(page);
    }

    @Test
    public void tvLauncherRegistersTheDeviceAndShowsTheRefusal() throws Exception {
        MainPageTV page = launch(MainPageTV.class, new Intent(Intent.ACTION_MAIN));
        // The loading dialog has to be closed by the time the refusal shows, which proves the
        // registration reply was handled after settle.
        assertFalse(page.loadingDialog.isShowing());
        assertBlocked(page);
    }

    @Test
    public void behindTheGateTheThreeLoginButtonsOpenTheirDialogs() throws Exception {
        MainPage page = launch(MainPage.class, new Intent().putExtra("from_settings", true));
        // Robolectric clears its dialog record between tests, so null here means this launch
        // created no dialog at all.
        assertNull("no registration on re-entry", ShadowDialog.getLatestDialog());
        assertOpens(page, R.id.xc_btn, MobileLoginDialog.class);
        assertOpens(page, R.id.stalker_btn, StalkerLoginDialog.class);
        assertOpens(page, R.id.m3u_btn, M3uLoginDialog.class);
    }

    @Test
    public void offlineLauncherSkipsRegistrationAndAsksForANetwork() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The null network has to be set before launch, since the launcher checks connectivity
        // during setup; with it, no starting dialog is created.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainPage page = launch(MainPage.class, new Intent(Intent.ACTION_MAIN));
        assertNull(page.startingDialog);
        // The no-network dialog is checked only after this broadcast and a settle, with the active
        // network still null.
        page.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        StandInServers.settle();
        assertTrue(page.noNetworkDialog.isShowing());
        assertEquals(page.getString(R.string.no_network_text), shadowOf(page.noNetworkDialog).getTitle().toString());
    }

    private static <T extends Activity> T launch(Class<T> launcher, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(launcher, intent).setup().get();
        StandInServers.settle();
        return activity;
    }

    private static void assertBlocked(Activity page) {
        AlertDialog blocked = ShadowAlertDialog.getLatestAlertDialog();
        // If no alert was created, blocked is null and the test fails with a NullPointerException
        // instead of an assertion message.
        assertTrue(blocked.isShowing());
        assertEquals("Device blocked", shadowOf(blocked).getTitle().toString());
        blocked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's effect is run by idling the main looper, so isFinishing is read only after
        // that work has happened.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("Exit closes the app", page.isFinishing());
    }

    private static void assertOpens(Activity page, int button, Class<? extends Dialog> dialog) {
        ((Button) page.findViewById(button)).performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        // The classes are compared exactly, so a subclass of the expected dialog would fail.
        assertEquals(dialog, shown.getClass());
        assertTrue(shown.isShowing());
        // Dismissing leaves no login dialog on top before the next button is clicked.
        shown.dismiss();
    }
}
