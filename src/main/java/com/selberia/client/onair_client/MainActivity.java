/*
 * Home screen with bottom navigation. onCreate shows either the settings or the channels fragment,
 * chosen by the portal_not_connected extra, and marks the matching tab. Like the guide screen, it
 * listens for Wi-Fi and connectivity broadcasts and covers itself with a non-cancelable no-network
 * dialog while offline. Back reacts only on the settings tab, where it opens MainPage.
 */
package com.selberia.client.onair_client;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.listeners.MainWifiSettingsListener;
import portal.LocaleHelper;
import portal.PortalUtils;
import app.ui.ChannelsFragment;
import app.ui.RadioFragment;
import app.ui.SeriesFragment;
import app.ui.SettingsFragment;
import app.ui.VodDetailFragment;

public class MainActivity extends f.d_2 {
    public BottomNavigationView bottomNav;
    /**
     * Kept so later broadcasts can dismiss this same dialog or skip building another.
     */
    public AlertDialog networkDialog;
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Being connected dismisses a showing dialog; being disconnected builds and shows a
            // new one only when none is showing, so repeated offline broadcasts don't stack
            // dialogs.
            if (isNetworkConnected()) {
                if (networkDialog != null && networkDialog.isShowing()) {
                    networkDialog.dismiss();
                }
            }
            if (!isNetworkConnected()) {
                // Block the screen until a connection is back
                try {
                    if (networkDialog == null || !networkDialog.isShowing()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                        builder.setTitle(getString(R.string.no_network_text));
                        builder.setMessage(getString(R.string.active_connection_required_text));
                        builder.setPositiveButton(getString(R.string.exit_text), new ExitDialogListener());
                        builder.setNegativeButton(getString(R.string.network_settings_text),
                                new MainWifiSettingsListener(MainActivity.this));
                        // Not cancelable: back and outside taps can't close it, only its buttons
                        // or a reconnect.
                        builder.setCancelable(false);
                        networkDialog = builder.create();
                        networkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        try {
                            networkDialog.getWindow().setGravity(Gravity.CENTER);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (networkDialog != null) {
                                networkDialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_home_page);
        bottomNav = findViewById(R.id.bnv);
        // Set default selection based on intent
        BackStackRecord transaction;
        Fragment fragment;
        // A missing extra counts as false, so by default the live TV tab and ChannelsFragment
        // open.
        if (getIntent().getBooleanExtra("portal_not_connected", false)) {
            bottomNav.setSelectedItemId(R.id.setting);
            transaction = new BackStackRecord(o());
            fragment = new SettingsFragment();
        } else {
            bottomNav.setSelectedItemId(R.id.live_tv);
            transaction = new BackStackRecord(o());
            fragment = new ChannelsFragment();
        }
        // Both branches build the transaction the same way and differ only in tab and fragment;
        // the chosen fragment goes into R.id.fragment_container.
        transaction.g(R.id.fragment_container, fragment, null, 1);
        transaction.d();

        // Set listener for bottom navigation item selection
        bottomNav.setOnNavigationItemSelectedListener(item -> {
            int id = item.getItemId();
            BackStackRecord tab = new BackStackRecord(o());
            tab.g(R.id.fragment_container, id == R.id.movies ? new VodDetailFragment() : id == R.id.series ? new SeriesFragment() : id == R.id.radio ? new RadioFragment() : id == R.id.setting ? new SettingsFragment() : new ChannelsFragment(), null, 2);
            tab.d();
            return true;
        });
        // Each tab tap replaces the fragment in R.id.fragment_container with its screen. The
        // listener was set after setSelectedItemId, so the initial selection never went through it.
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // From here on, each Wi-Fi or connectivity change reruns isNetworkConnected.
        registerReceiver(networkReceiver, filter);
    }
    @Override
    public final void attachBaseContext(Context baseContext) {
        // The same locale call as in History, run on the base context before super attaches it.
        LocaleHelper.setLocale(baseContext, PortalUtils.currentToken);
        super.attachBaseContext(baseContext);
    }

    @Override
    public final void onBackPressed() {
        // super.onBackPressed is never called, so back never finishes this activity; on the
        // settings tab it opens MainPage with from_settings=true, and on other tabs it does
        // nothing.
        if(bottomNav.getSelectedItemId() == R.id.setting){
            Intent home = new Intent(MainActivity.this,MainPage.class);
            home.putExtra("from_settings",true);
            startActivity(home);
        }
    }
    public final boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Offline when there is no active network, or when the active one is not both available
        // and connected.
        return activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected();
    }
}
