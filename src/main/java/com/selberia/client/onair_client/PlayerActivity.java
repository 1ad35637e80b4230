/*
 * Full-screen video player screen that streams a channel URL, or opens a local file, and overlays
 * its own controls, track and speed dialogs, swipe gestures and network and resume handling.
 * onCreate binds the views and handlers, then playUrl; onResume calls playUrl again and onPause
 * and onDestroy call releasePlayer, so each return to the screen rebuilds the player from
 * channelUrl. initPlayer attaches a listener whose three callbacks offer a saved resume position
 * and reload the track lists, retry a failed stream under the other of the HLS and progressive
 * source kinds, and toggle the buffering spinner. The static streamType, retryCount and the
 * resumeCheckPending/resumePrompted flags are the state those callbacks share with playUrl and
 * onResume. saveAndExit writes the position under the same key the resume prompt reads: a prefs
 * prefix plus channelName, in one of two stores chosen by PortalUtils.isStalkerType.
 */
package com.selberia.client.onair_client;

import a4.f_2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.selberia.client.onair_client.Model.ExoTrackClass;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import q.c0_2;
import q.h0_2;

import r5.j0_2;

import s3.b1_2;
import s3.i0_2;
import s3.j_2;
import s3.k1_2;
import s3.l_2;
import s3.n0_2;
import s3.t_2;

import portal.PortalUtils;

import app.history.RecentPlaybackCacheDb;
import app.history.RecentPlaybackDb;

import app.listeners.PlaybackSpeedSelectListener;
import app.listeners.PlaybackSpeedApplyListener;
import app.listeners.ResizeModeSelectListener;
import app.listeners.ResizeModeApplyListener;
import app.listeners.PlayerTrackSelectListener;
import app.listeners.PlayerTrackApplyListener;
import app.listeners.PlayerIndexSelectListener;
import app.listeners.PlayerTrackGroupListener;
import app.listeners.PlayerTrackIndexListener;
import app.listeners.PlayerResumeListener;
import app.listeners.PlayerDismissListener;
import app.listeners.PlayerCancelListener;
import app.listeners.PlayerTrackIndexDialogListener;
import app.listeners.PlayerResumeDialogListener;
import app.listeners.PlayerDismissDialogListener;
import app.listeners.PlayerCancelDialogListener;
import app.listeners.PlayerStateListener;
import app.listeners.WifiSettingsListener;
import app.listeners.DefaultHostnameVerifier;

import w3.i_2;

import x4.d0_2;
import x4.e0_2;

/**
 * The activity is its own gesture listener (passed to the GestureDetector in onCreate) and its own
 * audio focus listener (passed to requestAudioFocus and abandonAudioFocus).
 */
public class PlayerActivity extends Activity implements GestureDetector.OnGestureListener, AudioManager.OnAudioFocusChangeListener {
    public PlayerView playerView;
    /**
     * Null from releasePlayer until the next initPlayer or the local-file setup in onCreate; many
     * click handlers check it for null before use.
     */
    public k1_2 player;
    /**
     * Replaced on every initPlayer call; loadTracks reads its field c, and selectTrack builds and
     * applies parameters on it.
     */
    public o5.e trackSelector;
    public ProgressBar bufferProgress;

    public SeekBar seekBar;
    public TextView timeText;
    public RelativeLayout controlsLayout;
    /**
     * Runs hideControlsTask. Callers remove any pending run before posting a new one, so at most
     * one hide is queued and the latest delay wins.
     */
    public Handler hideHandler = new Handler();

    /**
     * Started from the player listener with a 100 ms delay; it then reposts itself on
     * progressHandler every 500 ms while paused is false.
     */
    public ProgressUpdater progressUpdater = new ProgressUpdater();
    public Handler progressHandler = new Handler();

    public ControlsHider hideControlsTask = new ControlsHider();
    /**
     * Dialog item order matters: the index chosen in the speed dialog is stored in speedIndex and
     * refers to this array.
     */
    public String[] speedLabels = {"Normal", "Medium", "High"};
    /**
     * Indexed by aspectRatioIndex; the initial value 4 makes the dialog open with the fifth label
     * checked.
     */
    public String[] aspectLabels = {"Fit to Screen", "Fill the Screen", "Zoom the Screen", "Fixed Width", "Fixed Height"};
    /**
     * Both label arrays start empty and are rebuilt from the current track lists each time their
     * dialog opens.
     */
    public String[] subtitleLabels = {};
    public String[] audioLabels = {};

    public ImageView playPauseButton;
    public ImageView subtitleButton;
    public ImageView audioTrackButton;
    public ImageView speedButton;
    public ImageView aspectRatioButton;
    public ImageView fullscreenButton;
    public ImageView forwardButton;
    public ImageView rewindButton;

    /**
     * These indices pick the checked item when each single-choice dialog opens; they are not reset
     * when a new stream loads.
     */
    public int audioTrackIndex = 0;
    public int subtitleTrackIndex = 0;
    public int aspectRatioIndex = 4;
    public int speedIndex = 0;


    /**
     * Stops ProgressUpdater from reposting. onPause, onDestroy and saveAndExit set it; onResume
     * clears it.
     */
    public boolean paused;
    public String channelUrl;
    public TextView titleText;
    public String channelName;
    /**
     * Rebuilt by loadTracks. When the subtitle list is non-empty, index 0 is a "disable" entry
     * with group -1, so real subtitle tracks start at index 1.
     */
    public ArrayList<ExoTrackClass> subtitleTracks;
    public ArrayList<ExoTrackClass> audioTracks;
    public ArrayList<ExoTrackClass> videoTracks;
    /**
     * Reset to true by onResume; the first ready callback after that clears it, so the saved
     * position is looked up at most once per resume.
     */
    public boolean resumeCheckPending = true;
    /**
     * Once true, the listener's c0 callback skips the progress start and the resume lookup and
     * only reloads tracks. onResume sets it back to false.
     */
    public boolean resumePrompted = false;
    /**
     * Static, so it holds the kind of the last source built by any instance. playUrl sets it from
     * the URL, and the error callback reads it to choose which other kind to try.
     */
    public static String streamType = "videoextractor";


    /**
     * A groupIndex of -1 comes from the "disable" entry that loadTracks puts at subtitle index 0,
     * so picking it takes the first branch. Otherwise an override for the given group with a
     * single track index 0 is applied to rendererIndex.
     */
    public static void selectTrack(PlayerActivity activity, int groupIndex, e0_2 trackGroupArray, int rendererIndex) {
        if (groupIndex == -1) {
            // Clear the overrides of the renderer to deselect the track
            o5.e.c_2.a_2 parametersBuilder = activity.trackSelector.e();
            parametersBuilder.e(rendererIndex);
            activity.trackSelector.l(parametersBuilder);
        } else {
            // Build override and apply it
            o5.e.d_2 override = new o5.e.d_2(new int[]{0}, groupIndex, 0);
            o5.e.c_2.a_2 parametersBuilder = activity.trackSelector.e();
            parametersBuilder.f(rendererIndex, trackGroupArray, override);
            activity.trackSelector.l(parametersBuilder);
        }
    }

    /**
     * Walks renderer index i, then group j in that renderer's array, then format k in the group,
     * and sorts entries by the type h0(i) reports for the renderer. One entry is added per format,
     * so a group with several formats adds several entries with the same group index j. A null
     * trackInfo leaves three empty lists. Any exception ends the whole scan and keeps what was
     * added so far. Example: one text renderer with two groups that have languages yields
     * subtitleTracks [disable, A, B].
     */
    public static void loadTracks(PlayerActivity activity, o5.h_2.a_2 trackInfo) {
        activity.subtitleTracks = new ArrayList<>();
        activity.audioTracks = new ArrayList<>();
        activity.videoTracks = new ArrayList<>();


        if (trackInfo != null) {
            try {
                for (int i = 0; i < trackInfo.a; i++) {
                    e0_2 groups = trackInfo.c[i];
                    for (int j = 0; j < groups.i; j++) {
                        d0_2 group = groups.a(j);
                        for (int k = 0; k < group.i; k++) {
                            i0_2 format = group.l[k];

                            // 1: audio, 2: video, 3: text
                            switch (activity.player.h0(i)) {
                                case 1:
                                    if (format.k != null) {
                                        // Labels come from the format's language code through
                                        // Locale.getDisplayLanguage, so they show in the device
                                        // language; formats with a null code are left out of the
                                        // audio list.
                                        Locale locale = new Locale(format.k);
                                        activity.audioTracks.add(
                                                new ExoTrackClass(j, groups, i, locale.getDisplayLanguage()));
                                    }
                                    break;
                                case 2:
                                    // Video entries are labelled with String.valueOf(format.p) and
                                    // need no language code.
                                    activity.videoTracks.add(new ExoTrackClass(j, groups, i, String.valueOf(format.p)));
                                    break;
                                case 3:
                                    // Handle text tracks (subtitles)
                                    if (!format.t.equals("application/cea-608") && format.k != null) {
                                        Locale locale = new Locale(format.k);
                                        activity.subtitleTracks.add(new ExoTrackClass(j, groups, i, locale.getDisplayLanguage()));
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
                // The disable entry is added only when at least one subtitle was found, so a
                // non-empty list always has two or more entries.
                if (activity.subtitleTracks.size() > 0)
                    activity.subtitleTracks.add(0, new ExoTrackClass(-1, null, -1, "disable")); //disable subtitle option
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a new track selector and player, but does not attach the player to playerView or give
     * it a source; playUrl and the error callback do both after calling this.
     */
    public void initPlayer() {
        trackSelector = new o5.e(this, new o5.a_2.b_2());

        j_2 loadControl = new j_2();
        l_2 renderersFactory = new l_2(this);
        // Prefer extension renderers
        renderersFactory.c = 2;

        // Each r5.a_2.d check runs against builder.t, so all fields must be assigned before t is
        // set to true and the player is constructed from the builder.
        t_2 builder = new t_2(this, renderersFactory);
        // The builder can only build a player once
        r5.a_2.d(!builder.t);
        builder.e = new h0_2(0, trackSelector);
        r5.a_2.d(!builder.t);
        builder.f = new q.j_2(0, loadControl);
        r5.a_2.d(!builder.t);
        builder.t = true;
        player = new k1_2(builder);
        playerView.setResizeMode(2);



        // Every initPlayer call adds a fresh listener to the fresh player, so listeners do not
        // pile up across the rebuilds done by playUrl.
        player.q(new b1_2.c_2() {
            // c0 can fire many times per stream; only the first call after onResume does the
            // resume work, while every call rebuilds the track lists.
            @Override
            public void c0() {
                 if(!resumePrompted)
                 {
                     // Starts the progress loop. Because resumePrompted then blocks this path, the
                     // loop is started once per resume and keeps going by reposting itself.
                     progressHandler.postDelayed(progressUpdater, 100);
                     if (resumeCheckPending) {
                         resumeCheckPending = false;
                         // Stalker-type portals use resumeStore keyed by portalName + channelName;
                         // other types use recentPlaybackDb keyed by username + channelName.
                         // saveAndExit builds the same keys, so a save there can be found here.
                         if (PortalUtils.isStalkerType(PlayerActivity.this)) {
                             if (resumeStore.getRecentNames().contains(prefs.getString("portalName","") + channelName)) {
                                 // The stored time is parsed as an int of milliseconds;
                                 // saveAndExit stores String.valueOf of a long, and a stored value
                                 // above Integer.MAX_VALUE makes parseInt throw.
                                 int resumePosition = Integer.parseInt(resumeStore.getTime(prefs.getString("portalName","") + channelName));
                                 // An unknown duration is negative, so no prompt is shown until a
                                 // duration at least as large as the saved position is known.
                                 if (resumePosition <= player.getDuration())
                                 {
                                     if (player != null) {
                                         // Pause the player
                                         player.u(false);

                                         AlertDialog.Builder builder = new AlertDialog.Builder(PlayerActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                                         builder.setTitle(getString(R.string.resume_playback_text));
                                         builder.setMessage(getString(R.string.resume_playback_msg));

                                         // The saved position goes to the "Yes" listener; the
                                         // other listeners receive only the activity.
                                         builder.setPositiveButton(getString(R.string.yes_text), new PlayerTrackIndexListener(PlayerActivity.this, resumePosition));
                                         builder.setNegativeButton(getString(R.string.no_text), new PlayerResumeListener(PlayerActivity.this));
                                         // Define a dismiss listener
                                         builder.setOnDismissListener(new PlayerDismissListener(PlayerActivity.this));

                                         // Handle the case where the user taps outside the dialog
                                         builder.setOnCancelListener(new PlayerCancelListener(PlayerActivity.this));
                                         builder.show();
                                     }
                                 }
                             }
                         } else {
                             if (recentPlaybackDb.getRecentNames().contains(prefs.getString("username","") + channelName)) {
                                 int resumePosition = Integer.parseInt(recentPlaybackDb.getTime(prefs.getString("username","") + channelName));
                                 if (resumePosition <= player.getDuration()) {
                                     if (player != null) {
                                         // Pause the player
                                         player.u(false);

                                         AlertDialog.Builder builder = new AlertDialog.Builder(
                                                 PlayerActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                                         builder.setTitle("Resume Playback");
                                         builder.setMessage("Do you want to resume from where you left?");
                                         builder.setPositiveButton("Yes", new PlayerTrackIndexDialogListener(PlayerActivity.this, resumePosition));
                                         builder.setNegativeButton("No", new PlayerResumeDialogListener(PlayerActivity.this));

                                         // Define a dismiss listener
                                         builder.setOnDismissListener(new PlayerDismissDialogListener(PlayerActivity.this));

                                         // Handle the case where the user taps outside the dialog
                                         builder.setOnCancelListener(new PlayerCancelDialogListener(PlayerActivity.this));
                                         builder.show();
                                     }
                                 }
                             }
                         }
                     }
                     // Set whether or not a dialog appeared, so the lookup is not repeated on
                     // later c0 calls in this session.
                     resumePrompted = true;
                 }
                // Runs on every c0 call, so the track lists and dialog labels always reflect the
                // latest track info.
                loadTracks(PlayerActivity.this, trackSelector.c);
            }

            // retryCount is post-incremented before the && check, so it grows even for
            // stalker-type portals, where no retry happens. Retries happen only while it was 0 or
            // 1 before this call, and H(3) resets it. Example: HLS fails → progressive (count 1),
            // fails → HLS (count 2), third failure → toast. For "dashvideo" neither inner branch
            // matches, so nothing is done.
            @Override
            public void m0(s3.o_2 error) {
                if(retryCount++ < 2 && !PortalUtils.isStalkerType(PlayerActivity.this)){
                    if (streamType.equals("mpegvideo")) {
                        // Re-attempt to play as hls stream
                        String currentUrl = channelUrl;
                        // releasePlayer always leaves player null here, so initPlayer runs and a
                        // new listener is attached.
                        releasePlayer();
                        if (player == null) {
                            initPlayer();
                        }

                        // Build the data source factory
                        ta.v_2.a_2 clientBuilder = new ta.v_2.a_2();
                        clientBuilder.a(new PlatformHostnameVerifier());

                        ta.v_2 client = new ta.v_2(clientBuilder);
                        Context applicationContext = getApplicationContext();
                        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                        String countryCode;
                        // The country code comes from the telephony network ISO code, or from the
                        // default locale when there is no telephony service or the code is empty.
                        if (telephonyManager == null
                                || TextUtils.isEmpty(countryCode = telephonyManager.getNetworkCountryIso())) {
                            countryCode = Locale.getDefault().getCountry();
                        }
                        // Initial bitrate estimates keyed by network type
                        int[] countryGroups = q5.p_2.i(d8.g_2.h(countryCode));
                        HashMap<Integer, Long> initialBitrates = new HashMap<>(8);
                        initialBitrates.put(0, 1000000L);
                        e8.e0_2 wifiBitrates = q5.p_2.n;
                        initialBitrates.put(2, (Long) wifiBitrates.get(countryGroups[0]));
                        initialBitrates.put(3, (Long) q5.p_2.o.get(countryGroups[1]));
                        initialBitrates.put(4, (Long) q5.p_2.p.get(countryGroups[2]));
                        initialBitrates.put(5, (Long) q5.p_2.q.get(countryGroups[3]));
                        initialBitrates.put(10, (Long) q5.p_2.r.get(countryGroups[4]));
                        initialBitrates.put(9, (Long) q5.p_2.s.get(countryGroups[5]));
                        initialBitrates.put(7, (Long) wifiBitrates.get(countryGroups[0]));
                        r5.d0_2 clock = r5.c_2.a;
                        q5.p_2 bandwidthMeter = new q5.p_2(applicationContext, initialBitrates, 2000, clock, true);

                        z3.c_2 okHttpDataSourceFactory = new z3.c_2(client);

                        q5.r_2 factory = new q5.r_2(PlayerActivity.this, bandwidthMeter, okHttpDataSourceFactory);

                        new f_2().d();

                        // streamType changes before the new source is built, so the next error on
                        // this source switches back to the progressive branch.
                        streamType = "hlsvideo";
                        c5.d_2 defaultFactory = new c5.d_2();
                        HlsMediaSource.Factory extractorMediaSourceFactory = new HlsMediaSource.Factory(factory);
                        extractorMediaSourceFactory.b = defaultFactory;
                        HlsMediaSource mediaSource = extractorMediaSourceFactory.a(n0_2.a(Uri.parse(currentUrl)));

                        // The source is given to the new player, the player is attached to the
                        // view, then u(true) is called; every source setup in this class follows
                        // this order.
                        player.i0(mediaSource);
                        playerView.setPlayer(player);

                        player.u(true);
                    }
                    else if (streamType.equals("hlsvideo")) {
                    // Re-attempt to play as mpeg stream
                    String currentUrl = channelUrl;
                    releasePlayer();
                    if (player == null) {
                        initPlayer();
                    }

                    // Build the data source factory
                    ta.v_2.a_2 clientBuilder = new ta.v_2.a_2();
                    // This branch gives the HTTP client builder a DefaultHostnameVerifier, while
                    // the other branch and playUrl use PlatformHostnameVerifier.
                    clientBuilder.a(new DefaultHostnameVerifier());

                    ta.v_2 client = new ta.v_2(clientBuilder);
                    Context applicationContext = getApplicationContext();
                    TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    String countryCode;
                    if (telephonyManager == null
                            || TextUtils.isEmpty(countryCode = telephonyManager.getNetworkCountryIso())) {
                        countryCode = Locale.getDefault().getCountry();
                    }
                    // Initial bitrate estimates keyed by network type
                    int[] countryGroups = q5.p_2.i(d8.g_2.h(countryCode));
                    HashMap<Integer, Long> initialBitrates = new HashMap<>(8);
                    initialBitrates.put(0, 1000000L);
                    e8.e0_2 wifiBitrates = q5.p_2.n;
                    initialBitrates.put(2, (Long) wifiBitrates.get(countryGroups[0]));
                    initialBitrates.put(3, (Long) q5.p_2.o.get(countryGroups[1]));
                    initialBitrates.put(4, (Long) q5.p_2.p.get(countryGroups[2]));
                    initialBitrates.put(5, (Long) q5.p_2.q.get(countryGroups[3]));
                    initialBitrates.put(10, (Long) q5.p_2.r.get(countryGroups[4]));
                    initialBitrates.put(9, (Long) q5.p_2.s.get(countryGroups[5]));
                    initialBitrates.put(7, (Long) wifiBitrates.get(countryGroups[0]));
                    r5.d0_2 clock = r5.c_2.a;
                    q5.p_2 bandwidthMeter = new q5.p_2(applicationContext, initialBitrates, 2000, clock, true);

                    z3.c_2 okHttpDataSourceFactory = new z3.c_2(client);

                    q5.r_2 factory = new q5.r_2(PlayerActivity.this, bandwidthMeter, okHttpDataSourceFactory);

                    new f_2().d();

                    // Set to "mpegvideo" so the next error on this source takes the HLS branch
                    // above.
                    streamType = "mpegvideo";
                    f_2 extractorsFactory = new f_2();
                    c0_2 extractorsAdapter = new c0_2(8, extractorsFactory);
                    Object drmLock = new Object();
                    q5.v_2 loadErrorHandlingPolicy = new q5.v_2();
                    n0_2 mediaItem = n0_2.a(Uri.parse(currentUrl));
                    n0_2.d_2 drmConfiguration = mediaItem.j.c;
                    i_2 drmSessionManager;
                    // A DRM manager is built only when the media item has a DRM configuration and
                    // j0_2.a is at least 18. It stays null when j0_2.a(drmConfiguration, null) is
                    // true. Without a configuration, i_2.a is used.
                    if (drmConfiguration != null && j0_2.a >= 18) {
                        synchronized (drmLock) {
                            drmSessionManager = null;
                            if (!j0_2.a(drmConfiguration, null)) {
                                drmSessionManager = w3.c_2.a(drmConfiguration);
                            }
                        }
                    } else {
                        drmSessionManager = i_2.a;
                    }
                    x4.v_2 mediaSource = new x4.v_2(mediaItem, factory, extractorsAdapter, drmSessionManager, loadErrorHandlingPolicy, 1048576);

                    player.i0(mediaSource);
                    playerView.setPlayer(player);

                    player.u(true);
                    }
                } else {
                        Toast.makeText(PlayerActivity.this, "Streamxxxx Error...", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void H(int state) {
                // 2: buffering, 3: ready
                switch (state) {
                    case 2:
                        bufferProgress.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        retryCount = 0;
                        bufferProgress.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Always tears down and rebuilds the player, then chooses the source kind from the URL's last
     * path segment, records it in streamType and starts it. Any exception is logged under the tag
     * "exp" and swallowed, which can leave a player with no source. onCreate and onResume both
     * call this, so one launch starts playback twice.
     */
    public void playUrl(String url){
        try{
            releasePlayer();
            if (player == null) {
                initPlayer();
            }

            // Build the data source factory
            ta.v_2.a_2 clientBuilder = new ta.v_2.a_2();
            clientBuilder.a(new PlatformHostnameVerifier());

            ta.v_2 client = new ta.v_2(clientBuilder);
            Context applicationContext = getApplicationContext();
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String countryCode;
            if (telephonyManager == null || TextUtils.isEmpty(countryCode = telephonyManager.getNetworkCountryIso())) {
                countryCode = Locale.getDefault().getCountry();
            }
            // Initial bitrate estimates keyed by network type
            int[] countryGroups = q5.p_2.i(d8.g_2.h(countryCode));
            HashMap<Integer, Long> initialBitrates = new HashMap<>(8);
            initialBitrates.put(0, 1000000L);
            e8.e0_2 wifiBitrates = q5.p_2.n;
            initialBitrates.put(2, (Long) wifiBitrates.get(countryGroups[0]));
            initialBitrates.put(3, (Long) q5.p_2.o.get(countryGroups[1]));
            initialBitrates.put(4, (Long) q5.p_2.p.get(countryGroups[2]));
            initialBitrates.put(5, (Long) q5.p_2.q.get(countryGroups[3]));
            initialBitrates.put(10, (Long) q5.p_2.r.get(countryGroups[4]));
            initialBitrates.put(9, (Long) q5.p_2.s.get(countryGroups[5]));
            initialBitrates.put(7, (Long) wifiBitrates.get(countryGroups[0]));
            r5.d0_2 clock = r5.c_2.a;
            q5.p_2 bandwidthMeter = new q5.p_2(applicationContext, initialBitrates, 2000, clock, true);

            z3.c_2 okHttpDataSourceFactory = new z3.c_2(client);

            q5.r_2 factory = new q5.r_2(PlayerActivity.this, bandwidthMeter, okHttpDataSourceFactory);

            new f_2().d();

            x4.a_2 mediaSource;
            // The query string is not part of the last path segment: ".../live/chan.m3u8?t=1"
            // gives "chan.m3u8" and takes the HLS branch. A URL with no path gives null, which is
            // turned into "" and falls to the progressive branch.
            String lastSegment = Uri.parse(url).getLastPathSegment();
            if (lastSegment == null) lastSegment = "";
            // The checks are substring and case-exact: "Index.Mpd" matches neither list and is
            // played as a progressive stream.
            if(lastSegment.contains("m3u8") ||
                    lastSegment.contains("m3u") ||
                    lastSegment.contains("M3U8") ||
                    lastSegment.contains("M3U")){
                streamType = "hlsvideo";
                c5.d_2 defaultFactory = new c5.d_2();
                HlsMediaSource.Factory extractorMediaSourceFactory = new HlsMediaSource.Factory(factory);
                extractorMediaSourceFactory.b = defaultFactory;
                mediaSource = extractorMediaSourceFactory.a(n0_2.a(Uri.parse(url)));
            }
            else if(lastSegment.contains("mpd") ||
                    lastSegment.contains("MPD")){
                // The error callback has no branch for "dashvideo", so a failing DASH stream is
                // not retried.
                streamType = "dashvideo";
                DashMediaSource.Factory extractorMediaSourceFactory = new DashMediaSource.Factory(factory);
                mediaSource = extractorMediaSourceFactory.a(n0_2.a(Uri.parse(url)));
            }
            else{
                // Anything not recognised as HLS or DASH is played through the extractor-based
                // source with the same DRM selection as in the error callback.
                streamType = "mpegvideo";
                f_2 extractorsFactory = new f_2();
                c0_2 extractorsAdapter = new c0_2(8, extractorsFactory);
                Object drmLock = new Object();
                q5.v_2 loadErrorHandlingPolicy = new q5.v_2();
                n0_2 mediaItem = n0_2.a(Uri.parse(url));
                n0_2.d_2 drmConfiguration = mediaItem.j.c;
                i_2 drmSessionManager;
                if (drmConfiguration != null && j0_2.a >= 18) {
                    synchronized (drmLock) {
                        w3.b_2 manager = null;
                        if (!j0_2.a(drmConfiguration, null)) {
                            manager = w3.c_2.a(drmConfiguration);
                        }
                        drmSessionManager = manager;
                    }
                } else {
                    drmSessionManager = i_2.a;
                }
                mediaSource = new x4.v_2(mediaItem, factory, extractorsAdapter, drmSessionManager, loadErrorHandlingPolicy, 1048576);
            }

            player.i0(mediaSource);
            playerView.setPlayer(player);

            player.u(true);
        }
        catch(Exception exp){
            Log.e("exp", String.valueOf(exp.getMessage()));
            exp.printStackTrace();
        }
    }

    /**
     * Seeks only for user drags. While dragging, a player whose B() is true gets u(false) and the
     * pending auto-hide is cancelled; onStopTrackingTouch calls u(true) and schedules the hide.
     */
    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {
            if(fromUser){
                if(player.B()) {
                    player.u(false);
                    hideHandler.removeCallbacks(hideControlsTask);
                }

                long duration = player.getDuration();
                // The duration is cut to whole seconds, scaled by progress/100, cut again to whole
                // seconds, then turned back to ms. Example: progress 25 with a 600000 ms duration
                // → 600 s → 150.0 → 150 → 150000 ms. This treats the bar's progress as a
                // percentage.
                int seekTo = (int) (seekBar.getProgress() / 100.0 * (long) (int) (duration / 1000L)) * 1000;
                player.c0(seekTo);

                duration = player.getDuration();
                long total = player.W();
                timeText.setText(PortalUtils.formatDuration(total) + " / " + PortalUtils.formatDuration(duration));
            }
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
            // A release at 0 seeks to exactly 0 ms. Then u(true) is called whatever the earlier
            // state, and the controls hide after 500 ms.
            if(seekBar.getProgress() == 0){
                player.c0(0L);
            }
            player.u(true);
            hideHandler.postDelayed(hideControlsTask, 500);
        }
    };

    /**
     * Runs on the main thread through progressHandler. With no player it skips the update but
     * still reposts while paused is false. Any exception ends this run without a repost, which
     * stops the loop.
     */
    public class ProgressUpdater implements Runnable {
        @Override
        public final void run() {
            try {
            if (player != null) {
                long durationMs = player.getDuration();
                long currentMs = player.W();

                // duration is negative while it is unknown
                if (player.getDuration() < 0) {
                    durationMs = 0;
                }


                // Both sides of the "a / b" text go through PortalUtils.formatDuration, and the
                // same two values feed percentProgress for the seek bar.
                String position = PortalUtils.formatDuration(currentMs);
                String duration = PortalUtils.formatDuration(durationMs);

                timeText.setText(position + " / " + duration);

                try {
                    if(player.W() != 0){
                        player.W();
                    }
                }
                catch(Exception exp){
                    exp.printStackTrace();
                }

                seekBar.setProgress(PortalUtils.percentProgress(currentMs, durationMs));
            }
            // The loop ends only when paused is true at the moment this check runs.
            if (!paused)
                progressHandler.postDelayed(this, 500);

            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
    }


    /**
     * Hides only the controls layout and the seek bar; the volume and brightness indicators are
     * hidden by the touch listener instead.
     */
    public class ControlsHider implements Runnable {
        @Override
        public void run() {
            if (controlsLayout.getVisibility() == View.VISIBLE) {
                controlsLayout.setVisibility(View.GONE);
            }
            if (seekBar.getVisibility() == View.VISIBLE) {
                seekBar.setVisibility(View.GONE);
            }
        }
    }

    public GestureDetector gestureDetector;
    public Button volumeButton;
    public Button brightnessButton;
    public DisplayMetrics displayMetrics;
    public AudioManager audioManager;

    /**
     * Order matters. The window feature must be requested before setContentView, and prefs and
     * both stores must exist before playback starts because the player listener reads them.
     * playerView must also be found before playUrl, because initPlayer calls setResizeMode on it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);


        setContentView(R.layout.player_layout);

        prefs = PortalUtils.getPrefs(PlayerActivity.this);
        resumeStore = new RecentPlaybackCacheDb(PlayerActivity.this);
        recentPlaybackDb = new RecentPlaybackDb(PlayerActivity.this);


        // Focus is requested once here and abandoned in onDestroy; focus changes arrive in
        // onAudioFocusChange.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);


        //request Audio Focus
        audioManager.requestAudioFocus(this,AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN);

        volumeButton = findViewById(R.id.volume_layout);
        speedButton = findViewById(R.id.exo_playback_speed);
        brightnessButton = findViewById(R.id.brightness_layout);
        // Only onScroll does any work among this activity's gesture callbacks.
        gestureDetector = new GestureDetector(this, this);
        displayMetrics = new DisplayMetrics();

        aspectRatioButton = findViewById(R.id.aspect_ratio);
        seekTimeText = findViewById(R.id.seek_time);
        forwardButton = findViewById(R.id.forward_btn);
        rewindButton = findViewById(R.id.rewind_btn);

        // Opens with speedIndex checked; choosing and applying the speed happen in the two
        // listeners.
        speedButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View param2View) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PlayerActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                builder.setTitle(getString(R.string.choose_playback_speed_text));
                builder.setSingleChoiceItems((CharSequence[])speedLabels, speedIndex, new PlaybackSpeedSelectListener(PlayerActivity.this));
                builder.setPositiveButton(getResources().getString(R.string.ok_text), new PlaybackSpeedApplyListener(PlayerActivity.this));
                builder.create().show();
            }
        });

        // Each click adds 10 s and restarts the 1 s timer, so quick clicks add up into a single
        // seek. Example: three clicks within a second show "+30s", then SeekForwardTask seeks once
        // by 30000 ms.
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seekOffsetSeconds += 10;
                seekTimeText.setText(a4.l_2.n("+").append(seekOffsetSeconds).append("s").toString());

                // Reset the delayed task on rapid clicks
                seekHandler.removeCallbacks(seekForwardTask);
                seekHandler.postDelayed(seekForwardTask, 1000); // Delay seeking
            }
        });
        // Same accumulation as the forward button, with its own counter and task; the two timers
        // are independent because each click removes only its own task.
        rewindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rewindOffsetSeconds += 10;
                seekTimeText.setText(a4.l_2.n("-").append(rewindOffsetSeconds).append("s").toString());

                // Reset the delayed task on rapid clicks
                seekHandler.removeCallbacks(seekBackwardTask);
                seekHandler.postDelayed(seekBackwardTask, 1000); // Delay seeking
            }
        });

        forwardButton.setVisibility(View.VISIBLE);
        rewindButton.setVisibility(View.VISIBLE);

        // Fills displayMetrics; onScroll reads the screen width from Resources.getSystem()
        // instead.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);



        seekBar = findViewById(R.id.player_seekbar);
        seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        timeText = findViewById(R.id.timing);
        controlsLayout = findViewById(R.id.player_controls_layout);

        playerView = findViewById(R.id.video_view);
        // Returning false lets the view's click listener still run. Every touch goes to the
        // gesture detector first, and lifting the finger hides the volume and brightness
        // indicators shown during a scroll.
        playerView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                gestureDetector.onTouchEvent(motionEvent);

                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    volumeButton.setVisibility(View.GONE);
                    brightnessButton.setVisibility(View.GONE);
                }

                return false;
            }
        });
        playPauseButton = findViewById(R.id.play_pause_btn);
        fullscreenButton = findViewById(R.id.fullscreen_button);
        bufferProgress = findViewById(R.id.pb);
        audioTrackButton = findViewById(R.id.audio_track);
        subtitleButton = findViewById(R.id.subtitle_track);
        titleText = findViewById(R.id.name);



        // A click that ends a scroll only clears gestureScrolled, so a swipe does not also bring
        // up the controls. Otherwise the controls show with an icon chosen by B() and hide after 5
        // s. With no player, nothing is shown.
        playerView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View param2View) {
                if (gestureScrolled) {
                    gestureScrolled = false;
                } else {
                    if (player != null && player.B()) {
                        playPauseButton.setImageResource(R.drawable.ic_baseline_pause_24);
                        seekBar.setVisibility(View.VISIBLE);
                        controlsLayout.setVisibility(View.VISIBLE);
                    } else if (player != null && !player.B()) {
                        playPauseButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                        controlsLayout.setVisibility(View.VISIBLE);
                        seekBar.setVisibility(View.VISIBLE);
                    } else {
                        return;
                    }
                    hideHandler.removeCallbacks(hideControlsTask);
                    hideHandler.postDelayed(hideControlsTask, 5000);
                }
            }
        });


        // When B() is true: u(false), play icon, and controls kept up with no auto-hide. When B()
        // is false: u(true), pause icon, and controls hidden after 3 s.
        playPauseButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        if (player != null && player.B()) {
                            player.u(false);
                            hideHandler.removeCallbacks(hideControlsTask);
                            playPauseButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                            controlsLayout.setVisibility(View.VISIBLE);
                            seekBar.setVisibility(View.VISIBLE);
                        } else if (player != null && !player.B()) {
                            player.u(true);
                            playPauseButton.setImageResource(R.drawable.ic_baseline_pause_24);
                            controlsLayout.setVisibility(View.VISIBLE);
                            seekBar.setVisibility(View.VISIBLE);
                            hideHandler.removeCallbacks(hideControlsTask);
                            hideHandler.postDelayed(hideControlsTask, 3000);
                        }
                    }
                });


        // A positive duration saves the position and finishes through saveAndExit; an unknown or
        // zero duration finishes without saving.
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View param2View) {
                if (player.getDuration() > 0)
                    saveAndExit();
                else
                    finish();
            }
        });

        // Before loadTracks has run, audioTracks is null and the catch shows the toast. An empty
        // list opens a dialog with no items.
        audioTrackButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View param2View) {
                try {
                    audioLabels = new String[audioTracks.size()];
                    for (int i = 0; i < audioTracks.size(); i++) {
                        audioLabels[i] = audioTracks.get(i).getLabel();
                    }
                    AlertDialog.Builder aspectRatioDialog = new AlertDialog.Builder(PlayerActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                    aspectRatioDialog.setTitle(getString(R.string.choose_audio_track_text));
                    aspectRatioDialog.setSingleChoiceItems((CharSequence[])audioLabels, audioTrackIndex, new PlayerTrackSelectListener(PlayerActivity.this));
                    aspectRatioDialog.setPositiveButton(getResources().getString(R.string.ok_text), new PlayerTrackApplyListener(PlayerActivity.this));
                    aspectRatioDialog.create().show();
                }
                catch (Exception e){
                    Toast.makeText(PlayerActivity.this, "No Audio Tracks Found....", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });


        subtitleButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View param2View) {
                try {
                    subtitleLabels = new String[subtitleTracks.size()];
                    for (int i = 0; i < subtitleTracks.size(); i++) {
                        subtitleLabels[i] = subtitleTracks.get(i).getLabel();
                    }

                    // If the stored index is past the end of the current list, it falls back to 1,
                    // the first real track after "disable". Example: index 3 with the list
                    // [disable, A] becomes 1 and checks A. Non-empty lists always have at least
                    // two entries, so index 1 exists.
                    if (subtitleLabels.length > 0 && subtitleTrackIndex >= subtitleLabels.length)
                        subtitleTrackIndex = 1;
                    AlertDialog.Builder subtitleTrackDialog = new AlertDialog.Builder(PlayerActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                    subtitleTrackDialog.setTitle(getString(R.string.choose_subtitle_track_text));
                    subtitleTrackDialog.setSingleChoiceItems((CharSequence[])subtitleLabels, subtitleTrackIndex, new PlayerIndexSelectListener(PlayerActivity.this));
                    subtitleTrackDialog.setPositiveButton(getResources().getString(R.string.ok_text), new PlayerTrackGroupListener(PlayerActivity.this));
                    subtitleTrackDialog.create().show();
                }
                catch (Exception e){
                    Toast.makeText(PlayerActivity.this, "No Subtitles Found....", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });

        aspectRatioButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View param2View) {
                try {
                    showAspectRatioDialog(PlayerActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The launching intent supplies the URL and the title; is_local_media defaults to false,
        // which means network playback.
        channelUrl = getIntent().getStringExtra("channel_url");
        channelName = getIntent().getStringExtra("channel_name");
        boolean isLocalMedia = getIntent().getBooleanExtra("is_local_media", false);

        // The local-file path builds its own player without initPlayer, so it gets
        // PlayerStateListener instead of the retry and resume listener. There u(true) is called
        // before the source is set.
        if (!isLocalMedia) {
            playUrl(channelUrl);
        }
        else {
            String url = channelUrl;
            // The path is wrapped as a file URI and later parsed back into a Uri for the media
            // item.
            String sourceUriPlay = String.valueOf(Uri.fromFile(new File(url)));
            trackSelector = new o5.e(this, new o5.a_2.b_2());

            j_2 loadControl = new j_2();
            l_2 renderersFactory = new l_2(this);
            t_2 builder = new t_2(this, renderersFactory);
            // The builder can only build a player once
            r5.a_2.d(!builder.t);
            builder.e = new h0_2(0, trackSelector);
            r5.a_2.d(!builder.t);
            builder.f = new q.j_2(0, loadControl);
            r5.a_2.d(!builder.t);
            builder.t = true;

            player = new k1_2(builder);
            playerView.setPlayer(player);
            playerView.setResizeMode(2);
            player.u(true);


            Uri sourceUri = Uri.parse(sourceUriPlay);
            // The local data source factory is built from the context alone, without the HTTP
            // client and bandwidth meter used for network streams.
            q5.r_2 dataSourceFactory = new q5.r_2(this);

            f_2 extractorsFactory = new f_2();
            c0_2 extractorsAdapter = new c0_2(8, extractorsFactory);
            Object drmLock = new Object();
            q5.v_2 loadErrorHandlingPolicy = new q5.v_2();
            n0_2 mediaItem = n0_2.a(sourceUri);
            n0_2.d_2 drmConfiguration = mediaItem.j.c;
            i_2 drmSessionManager;
            if (drmConfiguration != null && j0_2.a >= 18) {
                synchronized (drmLock) {
                    w3.b_2 manager = null;
                    if (!j0_2.a(drmConfiguration, null)) {
                        manager = w3.c_2.a(drmConfiguration);
                    }
                    drmSessionManager = manager;
                }
            } else {
                drmSessionManager = i_2.a;
            }
            x4.v_2 mediaSource = new x4.v_2(mediaItem, dataSourceFactory, extractorsAdapter, drmSessionManager, loadErrorHandlingPolicy, 1048576);

            player.i0(mediaSource);
            player.q(new PlayerStateListener(PlayerActivity.this));
        }

        titleText.setText(channelName);

        // Wi-Fi network changes, Wi-Fi state changes and general connectivity changes all go to
        // networkReceiver. The receiver registered here is unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        registerReceiver(networkReceiver, intentFilter);
    }



    /**
     * Static and given the activity; the checked item and the labels come from the activity's
     * aspectRatioIndex and aspectLabels fields.
     */
    public static void showAspectRatioDialog(PlayerActivity playerActivity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(playerActivity, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        builder.setTitle(playerActivity.getString(R.string.choose_aspect_ratio));
        builder.setSingleChoiceItems((CharSequence[])playerActivity.aspectLabels, playerActivity.aspectRatioIndex, new ResizeModeSelectListener(playerActivity));
        builder.setPositiveButton(playerActivity.getResources().getString(R.string.ok_text), new ResizeModeApplyListener(playerActivity));
        builder.create().show();
    }



    /**
     * Set by onScroll and cleared by the next click on playerView, which then does nothing else.
     */
    public boolean gestureScrolled;

    // Add fields to keep track of brightness and volume levels
    public int brightnessLevel = 0;
    public int volumeLevel = 0;
    /**
     * Seconds queued by rapid button clicks; each seek task zeroes its own counter after running.
     */
    public int seekOffsetSeconds = 0;
    private int rewindOffsetSeconds = 0;
    /**
     * One handler serves both seek tasks; delays are restarted per task by removing only that
     * task.
     */
    public Handler seekHandler = new Handler();
    public Runnable seekForwardTask = new SeekForwardTask();
    public Runnable seekBackwardTask = new SeekBackwardTask();
    public TextView seekTimeText;

    /**
     * Only scrolls that are more vertical than horizontal count. The starting touch's x picks the
     * left half for brightness and the right half for volume. Each scroll event moves one step; a
     * positive distanceY means the finger moved up, so the level rises. Returning false does not
     * consume the event.
     */
    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

        gestureScrolled = true;
        // Calculate the change in brightness or volume based on the scroll direction
        if (Math.abs(distanceX) < Math.abs(distanceY)) {
            // The half-width uses integer division: on a 1080 px wide screen, touches starting
            // below x = 540 change brightness.
            if (motionEvent.getX() < screenWidth / 2) {
                // Vertical scrolling on the left portion of the screen controls brightness
                brightnessButton.setVisibility(View.VISIBLE);
                volumeButton.setVisibility(View.GONE);
                if (distanceY > 0) {
                    // Increase brightness
                    brightnessLevel++;
                } else {
                    // Decrease brightness
                    brightnessLevel--;
                }

                // The counter is not clamped, so it can run past the range. Example: at 10, three
                // more upward steps make 13 and nothing changes; four downward steps are then
                // needed before 9 is applied.
                if (brightnessLevel >= 0 && brightnessLevel <= 10) {
                    setBrightness(brightnessLevel);
                }
            } else {
                // Vertical scrolling on the right portion of the screen controls volume
                brightnessButton.setVisibility(View.GONE);
                volumeButton.setVisibility(View.VISIBLE);
                volumeLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (distanceY > 0) {
                    // Increase volume
                    volumeLevel++;
                } else {
                    // Decrease volume
                    volumeLevel--;
                }

                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // The new volume is applied only within 0..max, and the stream is re-read on the
                // next event, so it cannot drift past the range. Flags 0 show no system volume UI.
                if (volumeLevel >= 0 && volumeLevel <= maxVolume) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeLevel, 0);
                    volumeButton.setText(String.valueOf(volumeLevel));
                }
            }
        }

        return false;
    }

    /**
     * The remaining gesture callbacks do nothing and return false, leaving taps to the view's
     * click listener.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v1) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
    }


    public NetworkChangeReceiver networkReceiver = new NetworkChangeReceiver();

    /**
     * Seeks forward by the accumulated seconds only if the target does not pass the reported
     * duration; otherwise the clicks are dropped. Example: 50000 ms with 30 s queued gives 80000
     * ms, skipped if the duration is 60000 ms. The counter is zeroed either way, and errors such
     * as a released player end up in the catch.
     */
    public class SeekForwardTask implements Runnable {
        @Override
        public void run() {
            try {
                seekTimeText.setText("");
                long currentTime = player.W();
                long newSeekTime = currentTime + (seekOffsetSeconds * 1000L); //  10 seconds per click

                long duration = player.getDuration();
                if (newSeekTime <= duration) {
                    player.u(false);
                    player.c0(newSeekTime);
                    player.u(true);
                }
                seekOffsetSeconds = 0;
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Targets below 0 are skipped rather than clamped. Example: 5000 ms with 10 s queued gives
     * -5000 ms, no seek, and the counter is reset.
     */
    public class SeekBackwardTask implements Runnable {
        @Override
        public void run() {
            try {
                seekTimeText.setText("");
                long currentTime = player.W();
                long newSeekTime = currentTime - (rewindOffsetSeconds * 1000L);//  10 seconds per click

                if (newSeekTime >= 0) {
                    player.u(false);
                    player.c0(newSeekTime);
                    player.u(true);
                }
                rewindOffsetSeconds = 0;
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    // Set the brightness of the window
    public void setBrightness(int brightness) {
        // Window brightness takes 0.0 to 1.0; level 5 becomes 0.5f. The indicator shows the raw
        // level, not the fraction.
        try {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Convert the brightness to a range between 0 and 1
            float brightnessValue = (float) brightness * 0.1f;
            lp.screenBrightness = brightnessValue;
            getWindow().setAttributes(lp);

            brightnessButton.setText(String.valueOf(brightness));
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    // Check if there is a network connection
    public boolean isNetworkAvailable() {
        // Connected means an active network exists and reports both available and connected.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected();
    }

    public AlertDialog networkDialog;

    /**
     * Runs for every matching broadcast. Connectivity dismisses a showing dialog, and its absence
     * shows one unless one is already up, so repeated broadcasts do not stack dialogs. The dialog
     * cannot be dismissed by tapping outside; its buttons are exit and open network settings.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Check for network connectivity
            if (isNetworkAvailable()) {
                // Dismiss the dialog if there is network connectivity
                if (networkDialog != null && networkDialog.isShowing()) {
                    networkDialog.dismiss();
                }
            }

            if (!isNetworkAvailable()) {
                try {
                    // Show a dialog if there is no network connectivity
                    if (networkDialog == null || !networkDialog.isShowing()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(PlayerActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                        builder.setTitle(getString(R.string.no_network_text));
                        builder.setMessage(getString(R.string.active_connection_required_text))
                                .setPositiveButton(getString(R.string.exit_text), new ExitDialogListener())
                                .setNegativeButton(getString(R.string.network_settings_text), new WifiSettingsListener(PlayerActivity.this));
                        // With cancel turned off, only the two buttons or a later connected
                        // broadcast close this dialog.
                        builder.setCancelable(false); // Prevents the dialog from being dismissed by touching outside
                        networkDialog = builder.create();
                        networkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        try {
                            networkDialog.getWindow().setGravity(Gravity.CENTER);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (networkDialog != null)
                                networkDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Does nothing when there is no player. Otherwise it detaches the player from the view between
     * the two player calls and then clears the field, which is what makes later callers run
     * initPlayer.
     */
    public void releasePlayer() {
        if (player != null) {
            player.k0();
            playerView.setPlayer(null);
            player.j0();
            player = null;
        }
    }


    /**
     * Android reports focus losses, including transient and duck losses, as negative values and
     * gains as positive, so any loss calls u(false) and any gain calls u(true). Both branches
     * cancel the auto-hide, so the controls stay up until the next tap.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange <= 0) {
            if (player != null && player.B()) {
                player.u(false);
                playPauseButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                controlsLayout.setVisibility(View.VISIBLE);
                seekBar.setVisibility(View.VISIBLE);
                hideHandler.removeCallbacks(hideControlsTask);
            }
        } else {
            if (player != null && !player.B()) {
                player.u(true);
                playPauseButton.setImageResource(R.drawable.ic_baseline_pause_24);
                controlsLayout.setVisibility(View.VISIBLE);
                seekBar.setVisibility(View.VISIBLE);
                hideHandler.removeCallbacks(hideControlsTask);
            }
        }
    }

    /**
     * Resets the resume flags so the next ready callback offers the saved position again, clears
     * paused so the progress loop may run, and rebuilds the stream from channelUrl. Brightness is
     * reapplied only for a non-zero level.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            resumeCheckPending = true;
            resumePrompted = false;
            paused = false;
            playUrl(channelUrl);
            // Apply the saved brightness level to the window
            if (brightnessLevel != 0) {
                setBrightness(brightnessLevel);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The player is released each time the screen leaves the foreground, and paused stops the
     * progress loop at its next run.
     */
    @Override
    public void onPause() {
        super.onPause();

        releasePlayer();

        paused = true;
    }

    /**
     * With a positive duration, back saves the position through saveAndExit; otherwise it takes
     * the default back action. Exceptions are printed and swallowed.
     */
    @Override
    public void onBackPressed() {
        try {
            if (player.getDuration() > 0)
                saveAndExit();
            else
                super.onBackPressed();
        }
        catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Must pair with the registerReceiver call in onCreate; audio focus requested in onCreate is
     * given up here too.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver); // Unregister the network receiver when the activity is destroyed
        releasePlayer();

        paused = true;

        audioManager.abandonAudioFocus(this);
    }

    /**
     * The two resume stores: resumeStore holds stalker-type portal positions and recentPlaybackDb
     * holds the rest; both are created in onCreate.
     */
    public RecentPlaybackCacheDb resumeStore;
    public RecentPlaybackDb recentPlaybackDb;
    public SharedPreferences prefs;
    /**
     * Counts error-callback calls since the last ready state; H(3) sets it back to 0.
     */
    public int retryCount = 0;

    /**
     * Always finishes, even if saving throws. Nothing is stored when the duration is negative or
     * the position is 60000 ms or less. Example: position 45000 saves nothing. Position 125000
     * with an unseen key calls addRecent(key, "125000", duration); a known key only gets its time
     * updated.
     */
    public void saveAndExit(){
        try {
            paused = true;
            String channelKey = "";
            if(!PortalUtils.isStalkerType(PlayerActivity.this)) {
                channelKey = prefs.getString("username","") + channelName;
            }
            else{
                channelKey = prefs.getString("portalName","") + channelName;
            }
            long position = player.W();
            long duration = player.getDuration();
            // A negative (unknown) duration skips saving entirely, so live streams without a
            // duration are not stored.
            if(duration >= 0) {
                if (PortalUtils.isStalkerType(PlayerActivity.this)) {
                    if (resumeStore.getRecentNames().contains(channelKey)) {
                        // Channel name exists, update its time
                        if(position > 60000)
                            resumeStore.updateTime(channelKey, String.valueOf(position));

                    }
                    else{
                        if(position > 60000)
                            resumeStore.addRecent(channelKey, String.valueOf(position), String.valueOf(player.getDuration()));
                    }
                } else {
                    if (recentPlaybackDb.getRecentNames().contains(channelKey)) {
                        // Channel name exists, update its time
                        if(position > 60000)
                            recentPlaybackDb.updateTime(channelKey, String.valueOf(position));

                    }
                    else{
                        if(position > 60000)
                            recentPlaybackDb.addRecent(channelKey, String.valueOf(position), String.valueOf(player.getDuration()));
                    }
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        finish();
    }
}
