/*
 * Shows the programme guide for one channel. onCreate picks a guide loader by portal type and
 * passes it the expandable list and the horizontal date list to fill, and the list keeps at most
 * one guide group open. networkReceiver watches Wi-Fi and connectivity broadcasts and covers the
 * screen with a non-cancelable dialog while no connection is active. archiveLinkReceiver starts
 * PlayerActivity for a received "link". The channel name and stream id come from the launching
 * intent.
 */
package com.selberia.client.onair_client;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.ExpandableListView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.portal.PortalHelper;
import app.portal.StreamLauncher;
import app.listeners.EpgWifiSettingsListener;
import portal.PortalUtils;

public class EpgPage extends f.d_2 {
    public SharedPreferences prefs;
    public RecyclerView dateList;
    public ExpandableListView epgList;
    /**
     * Index of the open group, or -1 before any has opened; it is not reset when the user
     * collapses a group by hand.
     */
    public int expandedGroup = -1;
    /**
     * Kept between broadcasts so that a second offline event does not stack another dialog.
     */
    public AlertDialog networkDialog;
    /** The live screen's playing channel when this page opened; put back when the page is left. */
    public String playingChannel;
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Both checks run on every broadcast: being connected dismisses a showing dialog, and
            // being disconnected shows a new one only if none is showing.
            if (isNetworkConnected()) {
                if (networkDialog != null && networkDialog.isShowing()) {
                    networkDialog.dismiss();
                }
            }
            if (!isNetworkConnected()) {
                // Block the screen until a connection is back
                try {
                    if (networkDialog == null || !networkDialog.isShowing()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(EpgPage.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                        builder.setTitle(getString(R.string.no_network_text));
                        builder.setMessage(getString(R.string.active_connection_required_text));
                        builder.setPositiveButton(getString(R.string.exit_text), new ExitDialogListener());
                        builder.setNegativeButton(getString(R.string.network_settings_text), new EpgWifiSettingsListener(EpgPage.this));
                        // Not cancelable, so back or an outside tap can't close it; only its
                        // buttons or a reconnect do.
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
        setContentView(R.layout.activity_epg_page);
        getWindow().setStatusBarColor(getColor(android.R.color.black));
        Toolbar toolbar = findViewById(R.id.toolbar);
        dateList = findViewById(R.id.dates);
        prefs = PortalUtils.getPrefs(this);
        r().v(toolbar);
        epgList = findViewById(R.id.epg_list);
        // Both indicators are removed, so group rows show no expand arrows.
        epgList.setChildIndicator(null);
        epgList.setGroupIndicator(null);
        epgList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public final void onGroupExpand(int i) {
                try {
                    // Example: with group 2 open, expanding group 5 collapses 2 and records 5;
                    // re-expanding the recorded group collapses nothing.
                    if (expandedGroup != -1 && expandedGroup != i) {
                        epgList.collapseGroup(expandedGroup);
                    }
                    expandedGroup = i;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // archiveLinkReceiver is set by a field initializer, so it already exists here even though
        // it is declared below onCreate.
        v1.a_2.a(this).b(archiveLinkReceiver, new IntentFilter("archive_link"));
        s().o(getIntent().getStringExtra("channel_name"));
        dateList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Xtream portals read "stream_id" as an int defaulting to 0, and others read it as a
        // String, so the launching intent must use the matching extra type or the loader gets 0 or
        // null.
        if (PortalUtils.isXtreamType(this)) {
            playingChannel = PortalUtils.currentMac;
            // The guide's catch-up links (EpgListAdapter) name the channel by currentMac.
            PortalUtils.currentMac = String.valueOf(getIntent().getIntExtra("stream_id", 0));
            PortalHelper.loadTvGuide(this, PortalUtils.getPrefs(this), getIntent().getIntExtra("stream_id", 0), epgList, dateList);
        } else {
            StreamLauncher.loadChannelList(EpgPage.this, prefs, epgList, dateList, getIntent().getStringExtra("stream_id"));
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered after the views and loaders are set up; from here on each Wi-Fi or
        // connectivity change reruns the online check.
        registerReceiver(networkReceiver, filter);
    }

    public BroadcastReceiver archiveLinkReceiver = new BroadcastReceiver(){

        @Override
        public final void onReceive(Context context, Intent intent) {
            try {
                // The "link" extra becomes channel_url as is, and the channel name is copied from
                // this activity's own intent, not from the broadcast.
                String url = intent.getStringExtra("link");

                Intent i = new Intent(EpgPage.this, PlayerActivity.class);
                i.putExtra("channel_url", url);
                i.putExtra("channel_name",getIntent().getStringExtra("channel_name"));
                startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public final void onDestroy() {
        if (playingChannel != null) PortalUtils.currentMac = playingChannel;
        v1.a_2.a(this).d(archiveLinkReceiver);
        unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    public final boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network means offline; an active one must be both available and connected.
        return activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected();
    }
}
