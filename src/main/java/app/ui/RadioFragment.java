/*
 * Plays radio streams in a screen with a channel list, a header that shows the channel name and
 * elapsed time and, for Xtream logins, a search dialog. v() builds the views, registers
 * channelReceiver for radio_stream_link broadcasts and starts loading channels from the Stalker or
 * Xtream portal. Each broadcast carries a name and a link. playStream() releases any current
 * player, builds a fresh one through initPlayer() and picks an HLS, DASH or progressive source
 * from the link. A player listener starts progressUpdater once playback is ready, and w() or x()
 * release the player and set released so the one-second ticks stop.
 */
package app.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.selberia.client.onair_client.R;

import app.portal.RadioChannelsCallback;
import app.portal.StreamLauncher;
import app.portal.XtreamApi;

import portal.PortalUtils;

import java.util.HashMap;
import java.util.Locale;

public class RadioFragment extends androidx.fragment.app.n_2 {


    /**
     * Shows the broadcast channel name before starting its stream; exceptions from a missing or
     * failing link are caught here and stay inside the receiver.
     */
    public BroadcastReceiver channelReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // try block for preventing app crash
            try {
                // Show the received channel name
                channelNameView.setText(intent.getStringExtra("name"));
                // Play the received stream link
                playStream(intent.getStringExtra("link"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    public RecyclerView channelsList;
    public o5.e renderersFactory;
    /**
     * Replaced on every playStream() call and set to null by releasePlayer(); progressUpdater
     * checks it for null on each tick.
     */
    public s3.k1_2 player;
    public DisplayMetrics displayMetrics;

    public ProgressBar progressBar;
    public ImageView searchButton;
    public TextView channelNameView;
    public TextView durationView;
    public View searchView;
    public RelativeLayout topLayout;
    public Dialog searchDialog;
    public EditText searchBar;
    /**
     * Set by w() and x(); once it is true, progressUpdater stops rescheduling itself.
     */
    public boolean released;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment.
     */
    public Handler progressHandler = new Handler();


    /**
     * Writes the player's formatted position to durationView, then reposts itself one second later
     * until released is set. The repost comes after the text update inside the try, so an
     * exception on a tick ends the loop. A null player just skips the update and keeps ticking.
     */
    public Runnable progressUpdater = new Runnable() {

        public final void run() {

            try {
                if (player != null) {

                    long currentPosition = player.W();
                    String currentTime = formatDuration(currentPosition);
                    durationView.setText(currentTime);

                }

                if (!released)
                    progressHandler.postDelayed(this, 1000);

            } catch (Exception e) {

                e.printStackTrace();

            }
        }
    };

    /**
     * Turns milliseconds into H:M:SS, dropping the hour part when it is zero and padding only the
     * seconds. For 3,725,000 ms: 1 hour, the 125,000 ms left make 2 minutes, and 3,725 s mod 60 is
     * 5, giving "1:2:05". 65,000 ms gives "1:05".
     */
    public static String formatDuration(long streamDuration) {
        String timestamp;
        int streamDurationHrs = (int) (streamDuration / (1000 * 60 * 60));
        int streamDurationMins = (int) (streamDuration % (1000 * 60 * 60)) / (1000 * 60);
        int streamDurationSecs = (int) (streamDuration / 1000) % 60;
        timestamp = streamDurationHrs > 0 ? streamDurationHrs + ":" : "";
        String streamDurationSecZeroPref = streamDurationSecs < 10 ? "0" : "";
        return timestamp + streamDurationMins + ":" + streamDurationSecZeroPref + streamDurationSecs;
    }

    @Override
    public final void B(int requestCode, String[] strings, int[] grantResults) {

        // Only request code 1000 is matched; any other code leaves the switch with no action.
        switch (requestCode) {
            case 1000: {

                if (grantResults.length > 0) {
                    int status = grantResults[0];
                }
                return;
            }

        }
    }

    /**
     * Same steps as x(): release the player, then set released so progress ticks stop
     * rescheduling. The receiver that v() registered is unregistered with the view.
     */
    @Override
    public final void w() {

        // Undoes the registration that v() made with the same receiver object, so no stream
        // broadcasts reach this fragment once its view is gone.
        v1.a_2.a(h()).d(channelReceiver);
        releasePlayer();
        released = true;
        M = true;

    }

    /**
     * Releases the player and sets released, as w() does, so either teardown path stops playback
     * and progress updates.
     */
    @Override
    public final void x() {

        releasePlayer();
        released = true;
        M = true;

    }

    @Override
    public final View v(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.content_radio, container, false);

        channelsList = rootView.findViewById(R.id.radio_channels_list);

        displayMetrics = new DisplayMetrics();


        h().getWindow().setStatusBarColor(h().getColor(android.R.color.black));

        // The density read here scales the header sizes below.
        h().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        progressBar = rootView.findViewById(R.id.progressBar);
        durationView = rootView.findViewById(R.id.duration);

        topLayout = rootView.findViewById(R.id.top_relative_layout);

        channelNameView = rootView.findViewById(R.id.channel_name);


        // Binding UI components with the code using id
        searchButton = rootView.findViewById(R.id.searchBtn);
        // Search is only offered for Xtream logins
        if (PortalUtils.isXtreamType(h())) {
            // Show the search button for Xtream logins
            searchButton.setVisibility(View.VISIBLE);
            // Initialize the dialogue view
            searchView = LayoutInflater.from(h()).inflate(R.layout.search_layout, null);
            // Initialize the edittext component under child view of dialogue view
            searchBar = searchView.findViewById(R.id.search_bar);
            // Initialize the search dialog
            searchDialog = new Dialog(h());
            // Set the search view as content view of the search dialog
            searchDialog.setContentView(searchView);
            // Remove the background color of the search dialog
            searchDialog.getWindow().setBackgroundDrawable(null);
            // Set the search view layout direction to LTR (i.e. Left to right)
            searchDialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            // Search button click event listener
            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {

                    if (!searchDialog.isShowing())
                        searchDialog.show();

                }
            });
        } else {
            // Hide the search button for other logins
            searchButton.setVisibility(View.GONE);
        }

        channelNameView.setSelected(true);

        // TVs and tablets get a 300 dp header with the name 90 dp down; other devices get 230 dp
        // and 70 dp. At density 2.0, the tablet header is 600 px and the margin is 180 px.
        if (PortalUtils.isTvDevice(h()) || PortalUtils.isTablet(h())) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
            params.height = (int) (300 * displayMetrics.density);
            topLayout.setLayoutParams(params);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) channelNameView.getLayoutParams();
            layoutParams.topMargin = (int) (90 * displayMetrics.density);
            channelNameView.setLayoutParams(layoutParams);

        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
            params.height = (int) (230 * displayMetrics.density);
            topLayout.setLayoutParams(params);


            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) channelNameView.getLayoutParams();
            layoutParams.topMargin = (int) (70 * displayMetrics.density);
            channelNameView.setLayoutParams(layoutParams);

        }

        // From here on, every radio_stream_link broadcast plays its link through channelReceiver
        // until w() unregisters it.
        v1.a_2.a(h()).b(channelReceiver, new IntentFilter("radio_stream_link"));


        // Stalker logins load channels through StreamLauncher with the stored token and MAC; every
        // other login type goes to the Xtream live streams request below.
        if (PortalUtils.isStalkerType(h())) {

            // Load the channels using token and mac and set the retrieved data into recycler view
            StreamLauncher.loadChannels(PortalUtils.getPrefs(h()).getString("token", ""),
                    PortalUtils.getPrefs(h()).getString("mac", ""),
                    h(),
                    channelsList, progressBar);
        } else {

            // initialize shared preferences
            final SharedPreferences prefs = PortalUtils.getPrefs(h());
            // searchDialog and searchBar are created only for Xtream logins, so here they are null
            // when the login is neither Stalker nor Xtream.
            RadioChannelsCallback xtreamRadioCallback =
                    new RadioChannelsCallback(searchDialog, h(), prefs, searchBar, channelsList);
            // Request the live streams from the Xtream portal
            PortalUtils.gsonRetrofit(prefs.getString("url", ""))
                    .b(XtreamApi.class).getLiveStreams(prefs.getString("username", ""), prefs.getString("password", ""),
                            "get_live_streams").B(xtreamRadioCallback);

        }

        return rootView;
    }

    /**
     * Starts the given link from scratch. The old player is released first so only one player
     * exists at a time, a new player is built, and a media source is chosen from the link's last
     * path segment. Any exception is logged and leaves the new player without a source.
     */
    public final void playStream(String streamLink) {

        try {

            releasePlayer();

            // releasePlayer() always leaves player null, so this check is true on every call and
            // each stream gets a new player.
            if (player == null) {
                initPlayer();
            }

            ta.v_2.a_2 ttmBuilder = (new ta.v_2.a_2());
            ttmBuilder.a(new StreamHostnameVerifier());
            ta.v_2 otkClient = new ta.v_2(ttmBuilder);

            Context context = h();
            w3.b_2 drmSessionManager = null;
            Context appContext = context == null ? null : context.getApplicationContext();
            int sdkInt = r5.j0_2.a;

            // Country used for the initial bandwidth estimates, falling back to the locale
            TelephonyManager telephonyManager;
            String networkCountryIso;
            // The country comes from the network when a context, a telephony service and a
            // non-empty network country code are all available; otherwise the default locale's
            // country is used.
            if (context == null
                    || (telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)) == null
                    || TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
                networkCountryIso = Locale.getDefault().getCountry();
            }
            int[] countryGroups = q5.p_2.i(d8.g_2.h(networkCountryIso));
            // Key 0 is fixed at 1,000,000. Keys 2 and 7 both read the first table at the first
            // country group index, and each of the other keys reads its own table at the next
            // index.
            HashMap<Integer, Long> initialEstimates = new HashMap<>(8);
            initialEstimates.put(0, 1000000L);
            e8.e0_2 defaultEstimates = q5.p_2.n;
            initialEstimates.put(2, (Long) defaultEstimates.get(countryGroups[0]));
            initialEstimates.put(3, (Long) q5.p_2.o.get(countryGroups[1]));
            initialEstimates.put(4, (Long) q5.p_2.p.get(countryGroups[2]));
            initialEstimates.put(5, (Long) q5.p_2.q.get(countryGroups[3]));
            initialEstimates.put(10, (Long) q5.p_2.r.get(countryGroups[4]));
            initialEstimates.put(9, (Long) q5.p_2.s.get(countryGroups[5]));
            initialEstimates.put(7, (Long) defaultEstimates.get(countryGroups[0]));
            r5.d0_2 clock = r5.c_2.a;

            // initializing default bandwidth meter
            q5.p_2 bandwidthMeter = new q5.p_2(appContext, initialEstimates, 2000, clock, true);

            q5.r_2 dataSourceFactory = new q5.r_2(h(), bandwidthMeter, new z3.c_2(otkClient));

            // Result is unused
            new a4.f_2().d();

            x4.a_2 mediaSource;

            String extension = Uri.parse(streamLink).getLastPathSegment();
            if (extension == null) extension = "";

            if (extension.contains("m3u8") || extension.contains("m3u") || extension.contains("M3U8") || extension.contains("M3U")) {

                c5.d_2 mExtractorsFactory = new c5.d_2();

                HlsMediaSource.Factory factory = new HlsMediaSource.Factory(dataSourceFactory);
                factory.b = mExtractorsFactory;
                mediaSource = factory.a(s3.n0_2.a(Uri.parse(streamLink)));


            } else if (extension.contains("mpd") || extension.contains("MPD")) {

                mediaSource = new DashMediaSource.Factory(dataSourceFactory).a(s3.n0_2.a(Uri.parse(streamLink)));

            } else {

                // Create a extractor factory for progressive media sources
                q.c0_2 extractorsFactory = new q.c0_2(8, new a4.f_2());

                // Guards creation of the DRM session manager
                Object lock = new Object();

                // The default load error handler policy
                q5.v_2 defaultLoadErrorHandlingPolicy = new q5.v_2();

                s3.n0_2 mediaItem = s3.n0_2.a(Uri.parse(streamLink));
                mediaItem.j.getClass();
                Object tag = mediaItem.j.g;
                mediaItem.j.getClass();
                s3.n0_2.d_2 drmConfiguration = mediaItem.j.c;
                w3.i_2 drmManager;
                // A DRM session manager is built only when the media item carries a DRM
                // configuration and the version check passes; otherwise a fixed default manager is
                // used.
                if (drmConfiguration != null && r5.j0_2.a >= 18) {
                    synchronized (lock) {
                        if (!r5.j0_2.a(drmConfiguration, null)) {
                            drmSessionManager = w3.c_2.a(drmConfiguration);
                        }
                        drmSessionManager.getClass();
                        drmManager = drmSessionManager;
                    }
                } else {
                    drmManager = w3.i_2.a;
                }

                mediaSource = new x4.v_2(
                        mediaItem,
                        dataSourceFactory,
                        extractorsFactory,
                        drmManager,
                        defaultLoadErrorHandlingPolicy,
                        1048576);

            }

            // Hands the chosen source to the new player; once the player reports state 3, the
            // listener added in initPlayer() starts the progress ticks.
            player.i0(mediaSource);
            player.u(true);

        } catch (Exception e) {

            Log.e("exp", String.valueOf(e.getMessage()));
            e.printStackTrace();

        }
    }

    /**
     * Builds the player from a renderers factory, a track selector and an extractors factory, then
     * adds a listener that ties progress updates to the player's state.
     */
    public final void initPlayer() {


        renderersFactory = new o5.e(h(), new o5.a_2.b_2());

        s3.j_2 extractorsFactory = new s3.j_2();
        s3.l_2 defaultTrackSelector = new s3.l_2(h());
        defaultTrackSelector.c = 2;

        s3.t_2 build = new s3.t_2(h(), defaultTrackSelector);

        r5.a_2.d(!build.t);
        build.e = new q.h0_2(0, renderersFactory);
        r5.a_2.d(!build.t);
        build.f = new q.j_2(0, extractorsFactory);
        r5.a_2.d(!build.t);

        build.t = true;

        player = new s3.k1_2(build);


        player.q(new s3.b1_2.c_2() {

            @Override
            public void m0(s3.o_2 error) {

                // On a player error the pending progress tick is removed, so the elapsed time
                // stops updating until a later ready state posts it again.
                progressHandler.removeCallbacks(progressUpdater);

            }

            @Override
            public final void H(int state) {

                // Start the position updates once the player is ready
                if (state == 3) {

                    // Starts ticking 100 ms after the player reports state 3; progressUpdater then
                    // reposts itself every second.
                    progressHandler.postDelayed(progressUpdater, 100);

                }
            }
        });

    }

    /**
     * Tears the player down and clears the field, so a later playStream() builds a new one and
     * calling this again does nothing.
     */
    public final void releasePlayer() {


        if (player != null) {

            player.k0();
            player.s(null);
            player.j0();
            player = null;

        }
    }

}
