/*
 * Shows one series, or a portal VOD entry made of seasons, with its seasons, episodes and details,
 * and plays a chosen episode inline. onCreate picks the portal kind through PortalUtils, then
 * fills seasonList from a getSeriesInfo reply, from season_episode_data in the intent, or from
 * paged VOD-file requests. Choosing a season rebuilds episodeList and asks the details service at
 * apiBaseUrl to enrich it. An "episode_info" local broadcast carries the chosen episode, and
 * startPlayback builds a source from its URL, with the error listener retrying through the other
 * source type. The fullscreen button records the series in history and hands playback to another
 * screen.
 */
package com.selberia.client.onair_client;

import app.episodes.EpisodesAdapter;
import app.episodes.SelectableListAdapter;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.portal.StalkerApi;
import app.portal.StreamLauncher;
import app.portal.XtreamApi;

import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.selberia.client.onair_client.Model.Episodes;
import com.selberia.client.onair_client.Model.ExoTrackClass;
import com.selberia.client.onair_client.Model.Seasons;
import com.selberia.client.onair_client.Model.StalkerPortal.VodFile;
import com.selberia.client.onair_client.Model.StalkerPortal.series.Series;
import com.selberia.client.onair_client.Model.StalkerPortal.series.SeriesDatum;
import com.selberia.client.onair_client.Model.StalkerPortal.vod.VodDatum;
import com.selberia.client.onair_client.Model.series;

import d8.g_2;

import hb.u_2;

import app.history.HistoryMovieDb;
import app.history.SeriesHistoryDb;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import app.listeners.EpisodesLoadCallback;
import app.listeners.SeasonSelectListener;
import app.listeners.SeriesDetailsCallback;
import app.listeners.SeriesDetailsCallback2;
import app.listeners.SeriesInfoCallback;
import app.listeners.SeriesTrackApplyListener;
import app.listeners.SeriesTrackGroupListener;
import app.listeners.SeriesTrackIndexListener2;
import app.listeners.SeriesTrackIndexListener;
import app.listeners.WifiSettingsDialogListener;

import o5.h_2;

import org.json.JSONArray;
import org.json.JSONObject;

import portal.LocaleHelper;
import portal.PortalUtils;

import q.c0_2;
import q.h0_2;

import q5.p_2;
import q5.r_2;

import r5.d0_2;
import r5.j0_2;

import s3.b1_2;
import s3.i0_2;
import s3.j_2;
import s3.k1_2;
import s3.n0_2;
import s3.o_2;
import s3.t_2;

import ta.v_2;

import w3.i_2;

import x4.e0_2;

/**
 * The static helpers below take the activity as a parameter and read and write these public fields
 * directly, and the listener objects built here are all given the activity itself.
 */
public class seriesInfo extends f.d_2 {
    /**
     * Seasons shown in seasonsList. The adapter, selectedSeason and populateEpisodes all index it
     * by position, and every builder creates entry 0 already selected.
     */
    public ArrayList<Seasons> seasonList = new ArrayList<>();
    /**
     * Detail labels filled from the portal item and the details reply; durationText shows a season
     * count such as "4 Seasons", not a running time.
     */
    public TextView durationText, releaseDateText, movieNameText, ageText, genresText, descriptionText;
    /**
     * Episodes of the selected season, shared with each EpisodesAdapter built here. It is cleared
     * before a season is reloaded, and fetchTmdbEpisodes updates its entries in place by list
     * index.
     */
    public ArrayList<Episodes> episodeList = new ArrayList<>();
    public ImageView forwardButton, rewindButton;
    /**
     * Replaced by a new adapter whenever episodeList changes rather than updated; onResume calls
     * c() on it when one exists.
     */
    public EpisodesAdapter episodeAdapter;
    /**
     * Set in onDestroy; progressRunnable reads it to stop posting itself again.
     */
    public boolean destroyed = false;
    /**
     * Series history store, keyed by username for Xtream-type items and by portalName for
     * Stalker-type series; the fullscreen handler caps it at 20 entries.
     */
    public SeriesHistoryDb favoritesDb;
    /**
     * Movie store used by the fullscreen handler when the screen was opened with vod_data.
     */
    public HistoryMovieDb favoritesManager;
    public ImageView backdropImage, titleLogo;
    public ImageView trailerButton, searchButton;
    /**
     * streamUrl is the last episode URL received by broadcast and is replayed by the error
     * retries; commandName is the cmd extra passed on to StreamLauncher; episodesJson must hold
     * the series JSON with an episodes object before loadEpisodesForSeason runs.
     */
    public String streamUrl, commandName, episodesJson;
    /**
     * Set from each episode_info broadcast; the fullscreen handler reads it and expects an episode
     * to have been received first.
     */
    public Episodes selectedEpisode;
    public ImageView durationIcon;
    /**
     * Source type of the current attempt: startPlayback sets it from the URL, and the error
     * listener switches between "mpegvideo" and "hlsvideo" on each retry. Being static, the value
     * is shared by every instance and outlives the activity.
     */
    public static String currentVideoType = "videoextractor";
    public ProgressBar progressBar;
    /**
     * Zero-based position in seasonList; the season shown to the user is selectedSeason + 1.
     */
    public int selectedSeason = 0;
    public DisplayMetrics displayMetrics;
    /**
     * seasonsList is the horizontal season row and episodesList the vertical episode column, both
     * given layout managers in onCreate.
     */
    public RecyclerView episodesList;
    /**
     * movieInfoLayout and playerLayout trade visibility: an episode broadcast shows the player and
     * hides the info, and onResume swaps them back.
     */
    public RelativeLayout playerControls, movieInfoLayout, playerLayout;
    /**
     * Null whenever no playback is set up; releasePlayer nulls it and startPlayback rebuilds it
     * through initPlayer.
     */
    public k1_2 player;
    /**
     * Replaced by each initPlayer call; selectTrack and the track scan in the player listener use
     * whichever instance is current.
     */
    public o5.e trackSelector;
    public RecyclerView seasonsList;
    /**
     * Runs every 500 ms on progressHandler once the player listener first starts it, writing
     * "position / duration" into timingText. With no player it still reposts itself without
     * touching the text.
     */
    public java.lang.Runnable progressRunnable = new java.lang.Runnable() {
        @Override
        public final void run() {
            try {
                if (player != null) {
                    long duration = player.getDuration();
                    long position = player.W();
                    // A negative duration is shown as 0, so position 65000 with duration -1 is
                    // formatted against 0.
                    long shownDuration = player.getDuration() < 0 ? 0 : duration;
                    // Format the position and duration
                    String positionText = PortalUtils.formatDuration(position);
                    String durationText = PortalUtils.formatDuration(shownDuration);
                    // Display the formatted position and duration
                    timingText.setText(positionText + " / " + durationText);
                    try {
                        if (player.W() != 0) {
                            player.W();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The loop ends only once destroyed is set; there is no other way to stop it.
                if (!destroyed) {
                    progressHandler.postDelayed(this, 500);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    public TextView descriptionTitle;
    public PlayerView playerView;
    public FrameLayout descriptionFrame;
    /**
     * Non-null only when the screen was opened with vod_data; the broadcast and fullscreen
     * handlers use its null check to tell a VOD entry from a series.
     */
    public VodDatum vodDatum;
    /**
     * The player listener method that starts progressRunnable can run many times per activity;
     * this flag keeps a single loop. It is never reset, so one loop serves every later player.
     */
    public boolean progressStarted = false;

    /**
     * nameText titles the playing episode; timingText is written only by progressRunnable.
     */
    public TextView nameText, timingText;
    /**
     * Created during construction with no looper argument, so it posts to the thread that built
     * the activity.
     */
    public Handler progressHandler = new Handler();
    /**
     * Receives the "episode_info" local broadcast registered in onCreate, which carries
     * selected_episode as JSON plus channel_url and cmd. Each one drops the current player, resets
     * the retry budget, swaps the info view for the player view and starts inline playback of the
     * new URL.
     */
    public BroadcastReceiver episodeInfoReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            try {
                // A new episode gets a fresh retry budget for the error listener.
                retryCount = 0;
                releasePlayer();
                // The description heading switches to the episode label while an episode is shown.
                descriptionTitle.setText(getString(R.string.episode_description_text));
                // selected_episode carries the episode as JSON and is turned back into an Episodes
                // object with Gson.
                selectedEpisode = (Episodes) new Gson().b(Episodes.class, intent.getStringExtra("selected_episode"));
                streamUrl = intent.getStringExtra("channel_url");
                commandName = intent.getStringExtra("cmd");
                playerLayout.setVisibility(View.VISIBLE);
                // The title prefix depends on how the screen was opened: vodDatum for vod_data,
                // seriesDatum for series_data on Stalker-type portals, seriesItem otherwise; e.g.
                // season 2, episode 5 of a series named X reads "X Season 2 Episode 5".
                if (PortalUtils.isStalkerType(seriesInfo.this)) {
                    if (vodDatum == null) {
                        nameText.setText(seriesDatum.getName() + " Season " + selectedEpisode.getSeason() + " Episode " + selectedEpisode.getEpisodeNum());
                    } else {
                        nameText.setText(vodDatum.getName() + " Season " + selectedEpisode.getSeason() + " Episode " + selectedEpisode.getEpisodeNum());
                    }
                } else {
                    nameText.setText(seriesItem.getName() + " Season " + selectedEpisode.getSeason() + " Episode " + selectedEpisode.getEpisodeNum());
                }
                descriptionText.setText(selectedEpisode.getPlot());
                // Hiding the info panel here is undone by onResume when the screen comes back.
                movieInfoLayout.setVisibility(View.GONE);
                startPlayback(streamUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Posts hideControlsRunnable; each tap cancels the pending hide before posting a new one, so
     * only the latest tap's delay counts.
     */
    public Handler hideHandler = new Handler();
    public java.lang.Runnable hideControlsRunnable = new java.lang.Runnable() {
        @Override
        public final void run() {
            // Only hides the controls; showing them is left to the taps that post this runnable.
            if (playerControls.getVisibility() == View.VISIBLE) {
                playerControls.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Rebuilt by the player listener and null until it first runs, so the track buttons fall into
     * their catch and show a toast before then. subtitleTracks gets a leading "disable" entry with
     * group index -1 whenever it has a real track, so dialog index 1 is the first real subtitle.
     */
    public ArrayList<ExoTrackClass> subtitleTracks, audioTracks, videoTracks;
    public ImageView subtitleButton, audioButton, playPauseButton, fullscreenButton;
    /**
     * Passed to the track dialogs as the preselected index into audioLabels and subtitleLabels.
     */
    public int audioSelection = 0, subtitleSelection = 0;
    public String[] subtitleLabels = new String[0], audioLabels = new String[0];
    /**
     * Counts failed attempts for the current episode; the error listener allows two retries, and
     * playback state 3 or a new broadcast resets it to 0.
     */
    public int retryCount = 0;
    /**
     * seriesDatum is set for Stalker-type series_data and seriesItem for Xtream-type data; the
     * methods here use whichever matches the portal type and expect it to be non-null.
     */
    public SeriesDatum seriesDatum;
    public series seriesItem;
    /**
     * Key the history tables: username for Xtream-type items and VOD entries, portalName for
     * Stalker-type series.
     */
    public String username;
    public String portalName;

    /**
     * Applies a track choice to one renderer. groupIndex -1, the "disable" entry, calls
     * e(rendererIndex) on a fresh builder; any other index builds an override for that group in
     * the renderer's group list. Either way the builder goes back to the selector through l, so
     * only the current trackSelector is changed.
     */
    public static void selectTrack(seriesInfo seriesInfo, int groupIndex, e0_2 group, int rendererIndex) {
        o5.e trackSelector;
        o5.e.c_2.a_2 parametersBuilder;
        if (groupIndex == -1) {
            trackSelector = seriesInfo.trackSelector;
            parametersBuilder = trackSelector.e();
            parametersBuilder.e(rendererIndex);
        } else {
            // The track array holds only index 0 within group groupIndex, so groupIndex 2 names
            // the first track of the third group.
            o5.e.d_2 selectionOverride = new o5.e.d_2(
                    new int[]{0},
                    groupIndex,
                    0
            );
            trackSelector = seriesInfo.trackSelector;
            parametersBuilder = trackSelector.e();
            parametersBuilder.f(rendererIndex, group, selectionOverride);
        }
        trackSelector.l(parametersBuilder);
    }

    /**
     * Source of the portal settings read here: url, mac, token, username, password and portalName.
     */
    public SharedPreferences prefs;
    /**
     * Filled page by page in fetchVodSeasons until its size reaches total_items; it is never
     * cleared, so each page appends to the earlier ones. episodeVodFiles is cleared whenever a VOD
     * season is selected.
     */
    public ArrayList<VodFile> seasonVodFiles = new ArrayList<>();
    public ArrayList<VodFile> episodeVodFiles = new ArrayList<>();

    /**
     * Sends a "tv" lookup to apiBaseUrl with a name or an id, the other passed empty, and hands
     * the reply to SeriesDetailsCallback. plainRetrofit is cleared first so the shared client is
     * rebuilt for apiBaseUrl.
     */
    public static void fetchSeriesDetails(final seriesInfo seriesInfo, String name, String tmdbId) {
        // Look up the series details by name or TMDb id
        PortalUtils.plainRetrofit = null;
        PortalUtils.getPlainRetrofit(PortalUtils.apiBaseUrl).b(StalkerApi.class).getTmdbData("tv", name, tmdbId).B(new SeriesDetailsCallback(seriesInfo));
    }

    /**
     * Requests one page of portal files for a season (seasonId) or an episode (episodeId) of the
     * VOD entry movieId, with the same headers as fetchVodSeasons, and passes page and ids to
     * EpisodesLoadCallback. An encoding error or a null vodDatum lands in the catch and nothing is
     * sent.
     */
    public static void fetchVodFiles(final int page, final seriesInfo seriesInfo, final String movieId, final String seasonId, final String episodeId) {
        try {
            // Cookie-style value made from the stored mac URL-encoded, a serial derived from that
            // mac, a fixed language and the device time zone id; e.g. the zone Europe/Paris is
            // sent as Europe%2FParis.
            final String userAgentString = "PHPSESSID=null;mac=" + URLEncoder.encode(seriesInfo.prefs.getString("mac", ""), "UTF-8") +
                    ";sn=" + PortalUtils.macToSerial(seriesInfo.prefs.getString("mac", "")) + ";stb_lang=English language=en;timezone=" +
                    URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ";";
            // The stored token is sent after the fixed prefix; an empty token still produces the
            // prefix alone.
            final String authorizationHeader = "Authorization Bearer " + seriesInfo.prefs.getString("token", "");
            // The base URL is the stored url with every occurrence of its last path segment's text
            // removed, since String.replace replaces all matches.
            String baseUrl = seriesInfo.prefs.getString("url", "").replace(Uri.parse(seriesInfo.prefs.getString("url", "")).getLastPathSegment(), "");
            PortalUtils.getPlainRetrofit(baseUrl).b(StalkerApi.class).getSeriesEpisodeUrl(seriesInfo.prefs.getString("url", "") + PortalUtils.vodListUrl, seasonId, episodeId, seriesInfo.vodDatum.categoryId, page, movieId, userAgentString, authorizationHeader, "http://" + Uri.parse(seriesInfo.prefs.getString("url", "")).getHost(),
                            Uri.parse(seriesInfo.prefs.getString("url", "")).getHost())
                    .B(new EpisodesLoadCallback(page, seriesInfo, movieId, seasonId, episodeId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same lookup as fetchSeriesDetails with the "movie" kind; its callback also gets tmdbId and
     * vodDatum.
     */
    public static void fetchMovieDetails(final seriesInfo seriesInfo, VodDatum vodDatum, String name, String tmdbId) {
        // Look up the movie details by name or TMDb id
        PortalUtils.plainRetrofit = null;
        PortalUtils.getPlainRetrofit(PortalUtils.apiBaseUrl).b(StalkerApi.class).getTmdbData("movie", name, tmdbId).B(new SeriesDetailsCallback2(seriesInfo, tmdbId, vodDatum));
    }

    /**
     * Sets up views and listeners, registers both receivers, then starts one of three loads by
     * portal kind and source; data for the season list arrives later through callbacks.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before every findViewById below, which would otherwise return
        // null.
        setContentView(R.layout.seasons_episodes_layout);
        getWindow().setStatusBarColor(getColor(android.R.color.black));
        // Fetch prefs
        prefs = PortalUtils.getPrefs(this);
        // username and portalName are read once here and key the history tables for the whole
        // activity.
        username = prefs.getString("username", "");
        portalName = prefs.getString("portalName", "");
        favoritesDb = new SeriesHistoryDb(this);
        favoritesManager = new HistoryMovieDb(this);
        forwardButton = findViewById(R.id.forward_btn);
        rewindButton = findViewById(R.id.rewind_btn);
        seekTimeText = findViewById(R.id.seek_time);
        seasonsList = findViewById(R.id.cats);
        episodesList = findViewById(R.id.movies_list);
        // Seasons scroll horizontally and episodes vertically.
        seasonsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        episodesList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Each tap adds 10 seconds and restarts a one-second timer, so close taps merge into one
        // seek: three quick taps show +10s, +20s and +30s and lead to a single 30-second jump one
        // second after the last.
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                seekSeconds += 10;
                seekTimeText.setText("+" + seekSeconds + "s");
                seekHandler.removeCallbacks(forwardSeekRunnable);
                seekHandler.postDelayed(forwardSeekRunnable, 1000);
            }
        });
        // Same accumulation as forward, in its own count, shown with a minus sign.
        rewindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                rewindSeekSeconds += 10;
                seekTimeText.setText("-" + rewindSeekSeconds + "s");
                seekHandler.removeCallbacks(rewindSeekRunnable);
                seekHandler.postDelayed(rewindSeekRunnable, 1000);
            }
        });
        descriptionTitle = findViewById(R.id.description_title);
        descriptionFrame = findViewById(R.id.description_frame);
        durationIcon = findViewById(R.id.duration_icon);
        backdropImage = findViewById(R.id.backdrop);
        titleLogo = findViewById(R.id.title_logo);
        trailerButton = findViewById(R.id.trailer_btn);
        searchButton = findViewById(R.id.search_btn);
        trailerButton.setVisibility(View.GONE);
        searchButton.setVisibility(View.GONE);
        nameText = findViewById(R.id.name);
        audioButton = findViewById(R.id.audio_track);
        subtitleButton = findViewById(R.id.subtitle_track);
        // Builds labels from audioTracks at tap time, so the dialog lists whatever the last track
        // scan found; both dialog listeners receive the activity itself.
        audioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                try {
                    // audioTracks is null until the player listener has run; the resulting
                    // exception ends in the catch below as the toast.
                    audioLabels = new String[audioTracks.size()];
                    for (int i = 0; i < audioTracks.size(); i++) {
                        audioLabels[i] = audioTracks.get(i).getLabel();
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(seriesInfo.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                    builder.setTitle(getString(R.string.choose_audio_track_text));
                    // The choice listener and the OK listener are separate objects, both built
                    // with the activity.
                    builder.setSingleChoiceItems(audioLabels, audioSelection, new SeriesTrackIndexListener2(seriesInfo.this));
                    builder.setPositiveButton(getResources().getString(R.string.ok_text), new SeriesTrackGroupListener(seriesInfo.this));
                    builder.create().show();
                } catch (Exception e) {
                    // Any failure shows this toast; an empty track list instead opens a dialog
                    // with no items.
                    Toast.makeText(seriesInfo.this, "No Audio Tracks Found....", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
        subtitleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                try {
                    // Labels include the "disable" entry at index 0 whenever any subtitle was
                    // found.
                    subtitleLabels = new String[subtitleTracks.size()];
                    for (int i = 0; i < subtitleTracks.size(); i++) {
                        subtitleLabels[i] = subtitleTracks.get(i).getLabel();
                    }
                    // An earlier choice stays preselected; one beyond the list falls back to index
                    // 1, the first entry after "disable".
                    if (subtitleLabels.length > 0 && subtitleSelection >= subtitleLabels.length) {
                        subtitleSelection = 1;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(seriesInfo.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                    builder.setTitle(getString(R.string.choose_subtitle_track_text));
                    builder.setSingleChoiceItems(subtitleLabels, subtitleSelection, new SeriesTrackIndexListener(seriesInfo.this));
                    builder.setPositiveButton(getResources().getString(R.string.ok_text), new SeriesTrackApplyListener(seriesInfo.this));
                    builder.create().show();
                } catch (Exception e) {
                    Toast.makeText(seriesInfo.this, "No Subtitles Found....", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
        // The duration row shows a season count, so it gets the seasons icon.
        durationIcon.setImageResource(R.drawable.seasons_silver_icon);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // Phones get a description panel 1/3.6 of the screen height, TVs and tablets a third; e.g.
        // a 1920-pixel-tall phone gets 533 pixels and a 1080-pixel TV gets 360.
        if (!PortalUtils.isTvDevice(seriesInfo.this) && !PortalUtils.isTablet(seriesInfo.this)) {
            descriptionFrame.getLayoutParams().height = (int) ((double) height / 3.6);
        } else {
            descriptionFrame.getLayoutParams().height = height / 3;
        }
        descriptionFrame.getLayoutParams().width = width;
        // 15 dp converted to pixels; at density 2.0 the icon is 30 pixels wide.
        durationIcon.getLayoutParams().width = (int) (15 * displayMetrics.density);
        timingText = findViewById(R.id.timing);
        movieInfoLayout = findViewById(R.id.movie_info_rl);
        playerLayout = findViewById(R.id.player_layout);
        // The screen opens in info mode; the player layout appears only once an episode broadcast
        // arrives.
        movieInfoLayout.setVisibility(View.VISIBLE);
        playerView = findViewById(R.id.video_view);
        ImageView playMovieBtn = findViewById(R.id.play_movie_btn);
        // The single play button stays hidden, as playback starts per episode.
        playMovieBtn.setVisibility(View.GONE);
        descriptionText = findViewById(R.id.description);
        descriptionText.setMovementMethod(new ScrollingMovementMethod());
        progressBar = findViewById(R.id.pb);
        playPauseButton = findViewById(R.id.play_pause_btn);
        playerControls = findViewById(R.id.player_controls_layout);
        releaseDateText = findViewById(R.id.releasedate);
        movieNameText = findViewById(R.id.movieName);
        ageText = findViewById(R.id.age);
        genresText = findViewById(R.id.genres);
        durationText = findViewById(R.id.duration);
        fullscreenButton = findViewById(R.id.fullscreen_button);
        // Register broadcast receiver
        v1.a_2.a(this).b(episodeInfoReceiver, new IntentFilter("episode_info"));
        // Xtream-type portals: series_data carries the series as JSON, and its seasons and
        // episodes come from getSeriesInfo with the stored username and password, answered by
        // SeriesInfoCallback.
        if (PortalUtils.isXtreamType(this)) {
            seriesItem = (series) new Gson().b(series.class, getIntent().getStringExtra("series_data"));
            int contentId = seriesItem.getSeriesId();
            PortalUtils.plainRetrofit = null;
            PortalUtils.getPlainRetrofit(prefs.getString("url", "")).b(XtreamApi.class)
                    .getSeriesInfo(prefs.getString("username", ""), prefs.getString("password", ""), contentId).B(new SeriesInfoCallback(this));
        } else if (PortalUtils.isStalkerType(this)) {
            // Stalker-type portals arrive either with vod_data, a VOD entry whose seasons are
            // paged in from the portal, or with series_data plus season_episode_data already
            // holding the seasons. Any parse failure is swallowed and leaves the screen without
            // seasons.
            try {
                if (getIntent().getStringExtra("vod_data") != null) {
                    vodDatum = (VodDatum) new Gson().b(VodDatum.class, getIntent().getStringExtra("vod_data"));
                    // Paging starts at 1; fetchVodSeasons keeps requesting further pages until
                    // total_items files have arrived.
                    fetchVodSeasons(1);
                    PortalUtils.selectedVodName = vodDatum.name;
                } else {
                    seriesDatum = (SeriesDatum) new Gson().b(SeriesDatum.class, getIntent().getStringExtra("series_data"));
                    seasonEpisodeData = (Series) new Gson().b(Series.class, getIntent().getStringExtra("season_episode_data"));
                    // Reversed in place before numbering, so the last entry received becomes
                    // "Season 1"; populateEpisodes and fetchTmdbEpisodes later index this same
                    // reversed list.
                    Collections.reverse(seasonEpisodeData.js.data);
                    // Names come from position, not from the data: three entries become Season 1,
                    // 2 and 3 with numbers 1 to 3, each keeping its episode count and cmd, and
                    // only the first is created selected.
                    for (int i = 0; i < seasonEpisodeData.js.data.size(); i++) {
                        if (i == 0) {
                            seasonList.add(new Seasons("Season " + (i + 1), i + 1, seasonEpisodeData.js.data.get(i).getSeries().size(), true, seasonEpisodeData.js.data.get(i).getCmd()));
                        } else {
                            seasonList.add(new Seasons("Season " + (i + 1), i + 1, seasonEpisodeData.js.data.get(i).getSeries().size(), false, seasonEpisodeData.js.data.get(i).getCmd()));
                        }
                    }
                    final SelectableListAdapter adapter = new SelectableListAdapter(seasonList, this);
                    // The adapter is attached 100 ms later on a new handler on this thread, while
                    // the listener below is set at once, so the listener is in place before the
                    // list shows the adapter.
                    new Handler().postDelayed(new java.lang.Runnable() {
                        @Override
                        public final void run() {
                            seasonsList.setAdapter(adapter);
                        }
                    }, 100);
                    // A tap clears every selected flag, marks the tapped season and rebuilds the
                    // episode list for that position.
                    adapter.onItemSelectedListener = new SelectableListAdapter.OnItemSelectedListener() {
                        @Override
                        public final void onItemSelected(int position) {
                            selectedSeason = position;
                            for (int x = 0; x < seasonList.size(); x++) {
                                if (seasonList.get(x).isSelected()) {
                                    seasonList.get(x).setSelected(false);
                                    adapter.c();
                                }
                            }
                            seasonList.get(position).setSelected(true);
                            adapter.c();
                            // Cleared here because populateEpisodes only appends.
                            episodeList.clear();
                            populateEpisodes(seriesInfo.this, position);
                        }
                    };
                    movieNameText.setText(seriesDatum.getName());
                    // Uses totalItems from season_episode_data rather than seasonList's size.
                    durationText.setText(seasonEpisodeData.js.totalItems + " Seasons");
                    ageText.setText(seriesDatum.getAge());
                    // tmdb_id may arrive as digits or with a ".0" suffix; the suffix is stripped
                    // and the field replaced by an Integer, so 1399.0 becomes 1399. With no id,
                    // the lookup goes by the series name instead.
                    if (seriesDatum.getTmdbId() != null && !seriesDatum.getTmdbId().toString().isEmpty()) {
                        if (!seriesDatum.tmdb_id.toString().endsWith(".0")) {
                            seriesDatum.tmdb_id = Integer.parseInt(seriesDatum.tmdb_id.toString());
                            fetchTmdbSeriesDetails(seriesDatum, "", seriesDatum.getTmdbId().toString());
                        } else {
                            seriesDatum.tmdb_id = Integer.parseInt(seriesDatum.tmdb_id.toString().replace(".0", ""));
                            fetchTmdbSeriesDetails(seriesDatum, "", seriesDatum.getTmdbId().toString());
                        }
                    } else {
                        fetchTmdbSeriesDetails(seriesDatum, seriesDatum.name, "");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A tap on the video shows the controls for five seconds. With no player it does nothing;
        // otherwise the seek buttons and icon follow player.B().
        playerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The seek buttons are only shown while the video is playing
                if (player != null && player.B()) {
                    forwardButton.setVisibility(View.VISIBLE);
                    rewindButton.setVisibility(View.VISIBLE);
                    playPauseButton.setImageResource(R.drawable.ic_baseline_pause_24);
                } else {
                    // Reached with a null player or with B() false; a null player ends the tap
                    // here without showing controls.
                    if (player == null || player.B()) {
                        return;
                    }
                    forwardButton.setVisibility(View.INVISIBLE);
                    rewindButton.setVisibility(View.INVISIBLE);
                    playPauseButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                }
                // Cancelling first keeps one pending hide, so repeated taps extend the visible
                // time instead of stacking hides.
                playerControls.setVisibility(View.VISIBLE);
                hideHandler.removeCallbacks(hideControlsRunnable);
                hideHandler.postDelayed(hideControlsRunnable, 5000); // Hide controls after 5 seconds
            }
        });
        // Toggles on player.B(): when true it calls u(false), cancels the auto-hide and leaves the
        // controls up; when false it calls u(true) and hides the controls after three seconds.
        // Without a player neither branch runs.
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (player != null && player.B()) {
                    player.u(false);
                    hideHandler.removeCallbacks(hideControlsRunnable);
                    playPauseButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                    playerControls.setVisibility(View.VISIBLE);
                } else if (player != null && !player.B()) {
                    player.u(true);
                    playPauseButton.setImageResource(R.drawable.ic_baseline_pause_24);
                    playerControls.setVisibility(View.VISIBLE);
                    hideHandler.removeCallbacks(hideControlsRunnable);
                    hideHandler.postDelayed(hideControlsRunnable, 3000); // Hide controls after 3 seconds
                }
            }
        });
        // Records the series in history, then leaves inline playback: Xtream-type items open
        // PlayerActivity with a URL built from the episode, Stalker-type items go through
        // StreamLauncher. selectedEpisode must already have been set by an episode broadcast.
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (PortalUtils.isXtreamType(seriesInfo.this)) {
                    // History ids are compared as text; an id already present skips the insert, so
                    // each series is stored once per user.
                    ArrayList<String> favIds = favoritesDb.loadIds(username);
                    if (!favIds.contains(String.valueOf(seriesItem.getSeriesId()))) {
                        String tableName = SeriesHistoryDb.getTableName(username);
                        favoritesDb.createTable(tableName);
                        // A full history (20 entries) drops its oldest entry first
                        boolean historyFull = favoritesDb.loadSeries(username).size() >= 20;
                        if (historyFull) {
                            favoritesDb.removeOldestSeries(seriesItem, tableName);
                        }
                        SQLiteDatabase writableDatabase = favoritesDb.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("vodId", seriesItem.getSeriesId());
                        values.put("vodName", seriesItem.getName());
                        values.put("chLogo", seriesItem.getCover());
                        values.put("vodRating", Float.valueOf(seriesItem.getRating_5based()));
                        values.put("vodGenre", seriesItem.getGenre());
                        values.put("vodYear", seriesItem.getReleaseDate());
                        // chDate takes the release date when the table was full and the
                        // last-modified value otherwise.
                        values.put("chDate", historyFull ? seriesItem.getReleaseDate() : seriesItem.getLast_modified());
                        values.put("vodDirector", seriesItem.getDirector());
                        values.put("vodActor", seriesItem.getCast());
                        values.put("vodDesc", seriesItem.getPlot());
                        writableDatabase.insert(tableName, null, values);
                        writableDatabase.close();
                    }
                    Intent playerActivity = new Intent(seriesInfo.this, PlayerActivity.class);
                    playerActivity.putExtra("channel_name", seriesItem.getName() + " Season " + selectedEpisode.getSeason() + " Episode " + selectedEpisode.getEpisodeNum());
                    playerActivity.putExtra("channel_icon", selectedEpisode.getMovie_image());
                    // buildSeriesUrl gets the episode id and container extension; e.g. id 1234
                    // with "mkv" gives the URL PlayerActivity plays.
                    playerActivity.putExtra("channel_url", PortalUtils.buildSeriesUrl(seriesInfo.this, selectedEpisode.getId(), selectedEpisode.getContainer_extension()));
                    releasePlayer();
                    startActivity(playerActivity);
                } else {
                    releasePlayer();
                    // The episode title is overwritten with the on-screen name, such as "Show
                    // Season 1 Episode 3", before it reaches StreamLauncher.
                    selectedEpisode.setTitle(nameText.getText().toString());
                    // vodDatum == null means the screen came from series_data: such series go into
                    // the series history keyed by portalName, while VOD entries go into the movie
                    // store keyed by username.
                    if (vodDatum == null) {
                        ArrayList<String> favIds = favoritesDb.loadIds(portalName);
                        if (!favIds.contains(String.valueOf(seriesDatum.id))) {
                            String tableName = SeriesHistoryDb.getTableName(portalName);
                            favoritesDb.createTable(tableName);
                            // A full history (20 entries) drops its oldest entry first
                            if (favoritesDb.loadSeriesData(portalName).size() >= 20) {
                                favoritesDb.removeOldestStalkerSeries(seriesDatum, tableName);
                            }
                            SQLiteDatabase writableDatabase = favoritesDb.getWritableDatabase();
                            ContentValues values = new ContentValues();
                            values.put("vodId", seriesDatum.getId());
                            values.put("vodName", seriesDatum.getName());
                            values.put("chLogo", seriesDatum.getScreenshotUri());
                            values.put("vodRating", seriesDatum.getRatingImdb());
                            values.put("vodAge", seriesDatum.getAge());
                            values.put("vodGenre", seriesDatum.getGenresStr());
                            values.put("vodYear", seriesDatum.getYear());
                            values.put("chDate", seriesDatum.getAdded());
                            values.put("vodDirector", seriesDatum.getDirector());
                            values.put("vodActor", seriesDatum.getActors());
                            values.put("vodDesc", seriesDatum.getDescription());
                            values.put("vodStream", seriesDatum.getCmd());
                            values.put("vodHasFiles", seriesDatum.getHasFiles());
                            // tmdb_id is null when neither the data nor a name lookup supplied
                            // one; the column is then left out of the row.
                            if (seriesDatum.tmdb_id != null) {
                                values.put("movietmdbid", seriesDatum.tmdb_id.toString());
                            }
                            writableDatabase.insert(tableName, null, values);
                            writableDatabase.close();
                        }
                        releasePlayer();
                        // The episode number is passed as text with a final 0, while the VOD
                        // branch below passes a built title and 1.
                        StreamLauncher.playEpisode(selectedEpisode, commandName, PortalUtils.getPrefs(seriesInfo.this).getString("url", ""), PortalUtils.getPrefs(seriesInfo.this).getString("mac", ""), PortalUtils.getPrefs(seriesInfo.this).getString("token", ""), seriesInfo.this, String.valueOf(selectedEpisode.getEpisodeNum()), 0);
                    } else {
                        ArrayList<Integer> favIds = favoritesManager.getMovieIds(username);
                        // Movie ids are compared as integers, so vodDatum's id must parse as an
                        // int or NumberFormatException leaves the click handler.
                        if (!favIds.contains(Integer.parseInt(vodDatum.getId()))) {
                            favoritesManager.saveMovie(vodDatum);
                        }
                        releasePlayer();
                        // The VOD title uses vodDatum.name and selectedSeason + 1; e.g. position 0
                        // and episode 4 give "Name Season 1 Episode 4".
                        StreamLauncher.playSeriesEpisode(selectedEpisode, commandName, PortalUtils.getPrefs(seriesInfo.this).getString("url", ""), PortalUtils.getPrefs(seriesInfo.this).getString("mac", ""), PortalUtils.getPrefs(seriesInfo.this).getString("token", ""), seriesInfo.this, vodDatum.name + " Season " + (selectedSeason + 1) + " Episode " + selectedEpisode.getEpisodeNum(), "", 1);
                    }
                }
            }
        });
        // Register network change receiver
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Each of the three actions re-checks connectivity; the receiver is unregistered in
        // onDestroy.
        registerReceiver(networkReceiver, filter);
    }

    /**
     * Seconds accumulated by forward taps (seekSeconds) and rewind taps (rewindSeekSeconds), each
     * cleared by its seek runnable after the position is read.
     */
    public int seekSeconds = 0;
    public int rewindSeekSeconds = 0;
    /**
     * Shared by both seek runnables; each button cancels only its own runnable, so a forward and a
     * rewind burst can both fire.
     */
    public Handler seekHandler = new Handler();
    public TextView seekTimeText;
    /**
     * Runs one second after the last forward tap and clears the on-screen "+Ns" label.
     */
    public java.lang.Runnable forwardSeekRunnable = new java.lang.Runnable() {
        @Override
        public final void run() {
            try {
                seekTimeText.setText("");
                long position = player.W();
                // The target is the value read into position plus seekSeconds * 1000; e.g. 90000
                // ms with 30 accumulated seconds gives 120000. A target past getDuration is
                // dropped without seeking.
                long seekPos = position + (seekSeconds * 1000L);

                // Ensure seek position is within available media range
                if (seekPos <= player.getDuration()) {
                    // Pause while seeking
                    player.u(false);
                    // Seek to the new position
                    player.c0(seekPos);
                    // Play the video at the new position
                    player.u(true);
                }
                // Reset after the check, so a dropped target also discards the seconds; if player
                // is null the exception skips this reset and the count carries into the next
                // burst.
                seekSeconds = 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Mirror of the forward runnable in its own count.
     */
    public java.lang.Runnable rewindSeekRunnable = new java.lang.Runnable() {
        @Override
        public final void run() {
            try {
                seekTimeText.setText("");
                long position = player.W();
                // The target is position minus rewindSeekSeconds * 1000; e.g. 20000 ms minus 30
                // seconds gives -10000, which fails the check, so no seek happens and the count
                // still resets.
                long seekPos = position - (rewindSeekSeconds * 1000L);
                // Ensure seek position is within available media range
                if (seekPos >= 0) {
                    // Pause while seeking
                    player.u(false);
                    // Seek to the new position
                    player.c0(seekPos);
                    // Play the video at the new position
                    player.u(true);
                }
                rewindSeekSeconds = 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Builds a new player with a fresh trackSelector and bandwidth meter, and attaches a listener
     * that starts the progress loop, scans tracks, retries on errors and toggles the progress bar.
     * It sets no media source; startPlayback and the retry branches do that after calling it,
     * having released any previous player first since the field is overwritten.
     */
    public final void initPlayer() {
        o5.a_2.b_2 adaptiveTrackSelectionFactory = new o5.a_2.b_2();

        this.trackSelector = new o5.e(this, adaptiveTrackSelectionFactory);
        j_2 bandwidthMeter = new j_2();

        s3.l_2 renderersFactory = new s3.l_2(this);
        renderersFactory.c = 2;

        t_2 playerBuilder = new t_2(this, renderersFactory);
        o5.e trackSelector = this.trackSelector;
        // The builder's t flag is checked before each of the two fields is set, and set to true
        // only after both are in place.
        r5.a_2.d(!playerBuilder.t);
        playerBuilder.e = new h0_2(0, trackSelector);
        r5.a_2.d(!playerBuilder.t);
        playerBuilder.f = new q.j_2(0, bandwidthMeter);
        r5.a_2.d(!playerBuilder.t);
        playerBuilder.t = true;

        player = new k1_2(playerBuilder);
        playerView.setResizeMode(3);
        // The listener reads the activity's current player and trackSelector fields, not the
        // instances that existed when it was attached.
        player.q(new b1_2.c_2() {

            @Override
            public final void c0() {
                // Starts the shared progress loop once, 100 ms after the first call.
                if (!progressStarted) {
                    progressHandler.postDelayed(progressRunnable, 100);
                    progressStarted = true;
                }
                // Collect the audio, video and subtitle tracks
                h_2.a_2 mappedTrackInfo = seriesInfo.this.trackSelector.c;
                // New lists on every call; with no mapping yet, all three stay empty and the track
                // dialogs open with no items.
                subtitleTracks = new ArrayList<>();
                audioTracks = new ArrayList<>();
                videoTracks = new ArrayList<>();
                if (mappedTrackInfo != null) {
                    try {
                        // Walks every renderer, every group in it and every track in each group,
                        // sorting by the type player.h0 reports for the renderer: 1 to audio, 2 to
                        // video, 3 to subtitles.
                        for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.a; rendererIndex++) {
                            e0_2 rendererTrackGroups = mappedTrackInfo.c[rendererIndex];
                            for (int j = 0; j < rendererTrackGroups.i; j++) {
                                x4.d0_2 trackGroup = rendererTrackGroups.a(j);

                                for (int trackIndex = 0; trackIndex < trackGroup.i; trackIndex++) {
                                    i0_2 currentFormat = trackGroup.l[trackIndex];
                                    int rendererType = player.h0(rendererIndex);
                                    if (rendererType == 1) {
                                        // A track with a null k is skipped; otherwise k becomes a
                                        // Locale shown by display language, e.g. "de" shows German
                                        // on an English-locale device. Each entry keeps group
                                        // index j, the group list and the renderer index, the
                                        // arguments selectTrack needs later.
                                        if (currentFormat.k != null) {
                                            audioTracks.add(new ExoTrackClass(j, rendererTrackGroups, rendererIndex, new Locale(currentFormat.k).getDisplayLanguage()));
                                        }
                                    } else if (rendererType == 2) {
                                        // Video entries are labelled with the format's p value as
                                        // text.
                                        videoTracks.add(new ExoTrackClass(j, rendererTrackGroups, rendererIndex, String.valueOf(currentFormat.p)));
                                    } else if (rendererType == 3) {
                                        // Subtitle formats whose t is "application/cea-608" are
                                        // left out, as are ones with a null k; a null t throws and
                                        // ends the scan in the catch.
                                        if (!currentFormat.t.equals("application/cea-608") && currentFormat.k != null) {
                                            subtitleTracks.add(new ExoTrackClass(j, rendererTrackGroups, rendererIndex, new Locale(currentFormat.k).getDisplayLanguage()));
                                        }
                                    }

                                }
                            }
                        }
                        // The "disable" entry, with group -1 and no group list, is added first
                        // only when a real subtitle exists, matching selectTrack's -1 case.
                        if (subtitleTracks.size() > 0) {
                            subtitleTracks.add(0, new ExoTrackClass(-1, null, -1, "disable"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // On a playback error, while retryCount is below 2 the player is rebuilt and streamUrl
            // replayed with the other source type: HLS retries as progressive and progressive as
            // HLS. The post-increment lets errors 1 and 2 retry; the third only hides the progress
            // bar. DASH gets a toast, and Stalker-type portals just count errors.
            @Override
            public final void m0(o_2 error) {
                // Retry twice with the other source type before giving up
                if (retryCount++ < 2) {
                    if (!PortalUtils.isStalkerType(seriesInfo.this)) {
                        if (currentVideoType.equals("mpegvideo")) {
                            String url = streamUrl;
                            // releasePlayer leaves player null, so initPlayer always runs here and
                            // the retry gets a new player and listener; retryCount is kept, which
                            // is what caps the chain.
                            releasePlayer();
                            if (player == null) {
                                initPlayer();
                            }
                            v_2.a_2 sslOkHttpClientBuilder = new v_2.a_2();
                            // This retry uses PlatformHostnameVerifier in place of the
                            // StreamHostnameVerifier of the first attempt.
                            sslOkHttpClientBuilder.a(new PlatformHostnameVerifier());
                            v_2 okHttpClient = new v_2(sslOkHttpClientBuilder);
                            Context appContext = getApplicationContext();
                            int sdkInt = j0_2.a;
                            TelephonyManager telephonyManager =
                                    (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                            String networkCountryIso;
                            // Same country choice as startPlayback: the telephony network country,
                            // else the default locale's country.
                            if (telephonyManager == null
                                    || TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
                                networkCountryIso = Locale.getDefault().getCountry();
                            }
                            // Same country-based starting estimates as startPlayback.
                            int[] countryGroupIndices = p_2.i(g_2.h(networkCountryIso));
                            HashMap<Integer, Long> hashMap = new HashMap<>(8);
                            hashMap.put(0, 1000000L);
                            e8.e0_2 wifiBitrates = p_2.n;
                            hashMap.put(2, (Long) wifiBitrates.get(countryGroupIndices[0]));
                            hashMap.put(3, (Long) p_2.o.get(countryGroupIndices[1]));
                            hashMap.put(4, (Long) p_2.p.get(countryGroupIndices[2]));
                            hashMap.put(5, (Long) p_2.q.get(countryGroupIndices[3]));
                            hashMap.put(10, (Long) p_2.r.get(countryGroupIndices[4]));
                            hashMap.put(9, (Long) p_2.s.get(countryGroupIndices[5]));
                            hashMap.put(7, (Long) wifiBitrates.get(countryGroupIndices[0]));
                            d0_2 clock = r5.c_2.a;
                            p_2 bandwidthMeter = new p_2(appContext, hashMap, 2000, clock, true);
                            z3.c_2 httpDataSourceFactory = new z3.c_2(okHttpClient);
                            r_2 dataSourceFactory =
                                    new r_2(seriesInfo.this, bandwidthMeter, httpDataSourceFactory);
                            new a4.f_2().d();
                            // Set before building, so if this HLS attempt fails the next retry
                            // goes back to progressive.
                            currentVideoType = "hlsvideo";
                            c5.d_2 hlsExtractorFactory =
                                    new c5.d_2();
                            HlsMediaSource.Factory hlsMediaSourceFactory =
                                    new HlsMediaSource.Factory(dataSourceFactory);
                            hlsMediaSourceFactory.b = hlsExtractorFactory;
                            HlsMediaSource mediaSource = hlsMediaSourceFactory.a(n0_2.a(Uri.parse(url)));
                            player.i0(mediaSource);
                            playerView.setPlayer(player);
                            player.u(true);
                        } else if (currentVideoType.equals("hlsvideo")) {
                            String url = streamUrl;
                            releasePlayer();
                            if (player == null) {
                                initPlayer();
                            }
                            v_2.a_2 sslOkHttpClientBuilder = new v_2.a_2();
                            // PlatformHostnameVerifier replaces the first attempt's verifier here.
                            sslOkHttpClientBuilder.a(new PlatformHostnameVerifier());
                            v_2 okHttpClient = new v_2(sslOkHttpClientBuilder);
                            Context appContext = getApplicationContext();
                            int sdkInt = j0_2.a;
                            TelephonyManager telephonyManager =
                                    (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                            String networkCountryIso;
                            if (telephonyManager == null
                                    || TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
                                networkCountryIso = Locale.getDefault().getCountry();
                            }
                            int[] countryGroupIndices = p_2.i(g_2.h(networkCountryIso));
                            HashMap<Integer, Long> hashMap = new HashMap<>(8);
                            hashMap.put(0, 1000000L);
                            e8.e0_2 wifiBitrates = p_2.n;
                            hashMap.put(2, (Long) wifiBitrates.get(countryGroupIndices[0]));
                            hashMap.put(3, (Long) p_2.o.get(countryGroupIndices[1]));
                            hashMap.put(4, (Long) p_2.p.get(countryGroupIndices[2]));
                            hashMap.put(5, (Long) p_2.q.get(countryGroupIndices[3]));
                            hashMap.put(10, (Long) p_2.r.get(countryGroupIndices[4]));
                            hashMap.put(9, (Long) p_2.s.get(countryGroupIndices[5]));
                            hashMap.put(7, (Long) wifiBitrates.get(countryGroupIndices[0]));
                            d0_2 clock = r5.c_2.a;
                            p_2 bandwidthMeter = new p_2(appContext, hashMap, 2000, clock, true);
                            z3.c_2 httpDataSourceFactory = new z3.c_2(okHttpClient);
                            r_2 dataSourceFactory =
                                    new r_2(seriesInfo.this, bandwidthMeter, httpDataSourceFactory);
                            new a4.f_2().d();
                            // Set to "mpegvideo" so a later error, while retries remain, goes back
                            // to HLS.
                            currentVideoType = "mpegvideo";
                            a4.f_2 extractorsFactory = new a4.f_2();
                            // Same progressive source setup as the last branch of startPlayback.
                            c0_2 extractorsFactorySupplier = new c0_2(8, extractorsFactory);
                            Object drmLock = new Object();
                            q5.v_2 loadErrorHandlingPolicy = new q5.v_2();
                            n0_2 mediaItem = n0_2.a(Uri.parse(url));
                            Object tag = mediaItem.j.g;
                            n0_2.d_2 drmConfiguration = mediaItem.j.c;
                            i_2 drmSessionManager;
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
                            x4.v_2 mpegMediaSource =
                                    new x4.v_2(mediaItem, dataSourceFactory, extractorsFactorySupplier, drmSessionManager, loadErrorHandlingPolicy, 1048576);
                            player.i0(mpegMediaSource);
                            playerView.setPlayer(player);
                            player.u(true);
                        } else {
                            // Any other type, such as "dashvideo", gets a toast and no retry,
                            // though retryCount has still been counted.
                            Toast.makeText(seriesInfo.this, "Streamxxxx Error...", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Once the retries are spent only the progress bar is hidden; the failed
                    // player stays in place.
                    progressBar.setVisibility(View.GONE);
                }
            }

            // State 3 clears retryCount, so a later error gets two fresh retries, and hides the
            // progress bar; state 2 shows it; other states change nothing.
            @Override
            public final void H(int playbackState) {
                switch (playbackState) {
                    case 3:
                        retryCount = 0;
                        progressBar.setVisibility(View.GONE);
                        break;
                    case 2:
                        progressBar.setVisibility(View.VISIBLE);
                        break;

                }
            }
        });
    }

    /**
     * Plays videoUrl inline on a new player: builds an HTTP client with StreamHostnameVerifier, a
     * bandwidth meter seeded by country and a data source factory on top, then picks an HLS, DASH
     * or progressive source from the URL's last path segment. A failure while building is logged
     * and leaves the player without a source.
     */
    public final void startPlayback(String videoUrl) {
        try {
            // After this call player is always null, so initPlayer always builds a new one.
            releasePlayer();
            if (player == null) {
                initPlayer();
            }
            v_2.a_2 sslOkHttpClientBuilder = new v_2.a_2();
            // First attempts check host names through StreamHostnameVerifier; the error retries
            // use PlatformHostnameVerifier instead.
            sslOkHttpClientBuilder.a(new StreamHostnameVerifier());
            v_2 okHttpClient = new v_2(sslOkHttpClientBuilder);
            Context appContext = getApplicationContext();
            int sdkInt = j0_2.a;
            TelephonyManager telephonyManager =
                    (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String networkCountryIso;
            // A missing telephony service or an empty network country falls back to the default
            // locale; e.g. a device with no SIM and an en_US locale uses "US".
            if (telephonyManager == null
                    || TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
                networkCountryIso = Locale.getDefault().getCountry();
            }
            // The country selects six group indices, and each picks one entry from a p_2 table;
            // the first index is used for both keys 2 and 7, and key 0 is fixed at 1000000.
            int[] countryGroupIndices = p_2.i(g_2.h(networkCountryIso));
            HashMap<Integer, Long> hashMap = new HashMap<>(8);
            hashMap.put(0, 1000000L);
            e8.e0_2 wifiBitrates = p_2.n;
            hashMap.put(2, (Long) wifiBitrates.get(countryGroupIndices[0]));
            hashMap.put(3, (Long) p_2.o.get(countryGroupIndices[1]));
            hashMap.put(4, (Long) p_2.p.get(countryGroupIndices[2]));
            hashMap.put(5, (Long) p_2.q.get(countryGroupIndices[3]));
            hashMap.put(10, (Long) p_2.r.get(countryGroupIndices[4]));
            hashMap.put(9, (Long) p_2.s.get(countryGroupIndices[5]));
            hashMap.put(7, (Long) wifiBitrates.get(countryGroupIndices[0]));
            d0_2 clock = r5.c_2.a;
            // A new meter per call, so its estimates do not carry over from one episode to the
            // next.
            p_2 bandwidthMeter = new p_2(appContext, hashMap, 2000, clock, true);
            z3.c_2 httpDataSourceFactory = new z3.c_2(okHttpClient);
            r_2 dataSourceFactory =
                    new r_2(this, bandwidthMeter, httpDataSourceFactory);
            new a4.f_2().d();
            // A URL with no path segment gives null here; it is treated as empty and played as
            // progressive.
            String filename = Uri.parse(videoUrl).getLastPathSegment();
            if (filename == null) filename = "";
            x4.a_2 mediaSource;

            // Chosen by substring of the last segment: m3u8 or m3u in the cases listed means HLS,
            // mpd or MPD means DASH, anything else progressive. .../index.m3u8 is HLS and
            // .../movie.mkv progressive; .../play?file=a.m3u8 has last segment "play" and is
            // played as progressive.
            if (filename.contains("m3u8") || filename.contains("m3u") || filename.contains("M3U8") || filename.contains("M3U")) {
                currentVideoType = "hlsvideo";
                c5.d_2 hlsExtractorFactory =
                        new c5.d_2();
                HlsMediaSource.Factory hlsMediaSourceFactory =
                        new HlsMediaSource.Factory(dataSourceFactory);
                hlsMediaSourceFactory.b = hlsExtractorFactory;
                mediaSource = hlsMediaSourceFactory.a(n0_2.a(Uri.parse(videoUrl)));
            } else if (filename.contains("mpd") || filename.contains("MPD")) {
                // "dashvideo" matches neither retry branch, so a DASH failure is not retried.
                currentVideoType = "dashvideo";
                mediaSource = new DashMediaSource.Factory(dataSourceFactory)
                        .a(n0_2.a(Uri.parse(videoUrl)));

            } else {
                // Progressive source: an extractor supplier, a load-error policy and a DRM manager
                // chosen from the media item.
                currentVideoType = "mpegvideo";
                a4.f_2 extractorsFactory = new a4.f_2();
                c0_2 extractorsFactorySupplier = new c0_2(8, extractorsFactory);
                Object drmLock = new Object();
                q5.v_2 loadErrorHandlingPolicy = new q5.v_2();
                n0_2 mediaItem = n0_2.a(Uri.parse(videoUrl));
                Object tag = mediaItem.j.g;
                n0_2.d_2 drmConfiguration = mediaItem.j.c;
                i_2 drmSessionManager;
                // The manager is i_2.a unless the item's j.c value is non-null on SDK 18 or later,
                // in which case w3.c_2.a builds one when j0_2.a(j.c, null) is false and it stays
                // null otherwise.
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
                mediaSource =
                        new x4.v_2(mediaItem, dataSourceFactory, extractorsFactorySupplier, drmSessionManager, loadErrorHandlingPolicy, 1048576);

            }

            // Source, view and u(true) are applied in this order on every path, including the
            // retries.
            player.i0(mediaSource);
            playerView.setPlayer(player);
            player.u(true);
        } catch (Exception e) {
            // The message goes to the "exp" tag; a null message is logged as "null".
            Log.e("exp", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * Frees the current player and detaches it from the view, leaving player null. With no player
     * it only logs false under exoplayer_null. Every path that builds a player calls it first, and
     * onDestroy and onResume call it too.
     */
    public final void releasePlayer() {
        boolean b = player != null;
        Log.e("exoplayer_null", String.valueOf(b));
        if (player != null) {
            player.k0();
            playerView.setPlayer(null);
            player.j0();
            player = null;
        }
    }

    /**
     * On each Wi-Fi or connectivity broadcast, dismisses the no-network dialog when the network is
     * back and shows it when the network is gone.
     */
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (isNetworkAvailable()) {
                if (networkDialog != null && networkDialog.isShowing()) {
                    networkDialog.dismiss();
                }
            }
            if (!isNetworkAvailable()) {
                showNoNetworkDialog();
            }
        }
    };

    /**
     * Connected means an active network exists that is both available and connected; no active
     * network gives false.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected();
    }

    /**
     * Kept so the receiver can dismiss it and so showNoNetworkDialog builds a new dialog only when
     * none is showing.
     */
    public AlertDialog networkDialog;

    /**
     * Shows a non-cancellable dialog with Exit and network-settings buttons when no earlier one is
     * showing; a dismissed earlier dialog is replaced by a new one.
     */
    private void showNoNetworkDialog() {
        try {
            if (networkDialog == null || !networkDialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                builder.setTitle(getString(R.string.no_network_text))
                        .setMessage(getString(R.string.active_connection_required_text))
                        .setPositiveButton(getString(R.string.exit_text), new ExitDialogListener())
                        .setNegativeButton(getString(R.string.network_settings_text), new WifiSettingsDialogListener(this));
                // Not cancellable, so back or an outside tap cannot close it; a button press or
                // the network returning closes it.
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

    /**
     * Rebuilds episodeList for one season from episodesJson, whose episodes object maps season
     * numbers as text to arrays. Each entry gets id, title, episode_num and container_extension
     * plus optional info fields. With a tmdb id on seriesItem, fetchTmdbEpisodes then overwrites
     * fields by position; a missing season key shows an empty list and a toast.
     */
    public final void loadEpisodesForSeason(Seasons selectedSeason) {
        try {
            episodeList.clear();
            JSONObject jsonObject = new JSONObject(episodesJson);
            JSONObject episodesObject = jsonObject.getJSONObject("episodes");
            // Looked up by season number, not list position, so season 2 reads episodes["2"] even
            // when numbering starts at 0 or skips numbers.
            if (episodesObject.has(String.valueOf(selectedSeason.getSeasonNumber()))) {
                JSONArray jsonArray = episodesObject.getJSONArray(String.valueOf(selectedSeason.getSeasonNumber()));
                for (int i = 0; i < jsonArray.length(); i++) {
                    Episodes episode = new Episodes();
                    episode.setSeason(selectedSeason.getSeasonNumber());
                    episode.setId(jsonArray.getJSONObject(i).getString("id"));
                    episode.setTitle(jsonArray.getJSONObject(i).getString("title"));
                    episode.setEpisodeNum(jsonArray.getJSONObject(i).getInt("episode_num"));
                    episode.setContainer_extension(jsonArray.getJSONObject(i).getString("container_extension"));
                    // info may be absent or an empty JSON array written "[]"; both get "N/A" texts
                    // and the series cover. With an info object only the keys present are copied,
                    // so absent ones keep the Episodes defaults.
                    if (!jsonArray.getJSONObject(i).has("info") || String.valueOf(jsonArray.getJSONObject(i).get("info")).equalsIgnoreCase("[]")) {
                        episode.setDuration("N/A");
                        episode.setMovie_image(seriesItem.getCover());
                        episode.setPlot("No Description Available");
                        episode.setReleaseDate("N/A");
                    } else {
                        if (jsonArray.getJSONObject(i).getJSONObject("info").has("duration")) {
                            episode.setDuration(jsonArray.getJSONObject(i).getJSONObject("info").getString("duration"));
                        }
                        if (jsonArray.getJSONObject(i).getJSONObject("info").has("movie_image")) {
                            episode.setMovie_image(jsonArray.getJSONObject(i).getJSONObject("info").getString("movie_image"));
                        }
                        if (jsonArray.getJSONObject(i).getJSONObject("info").has("plot")) {
                            episode.setPlot(jsonArray.getJSONObject(i).getJSONObject("info").getString("plot"));
                        }
                        if (jsonArray.getJSONObject(i).getJSONObject("info").has("releasedate")) {
                            episode.setReleaseDate(jsonArray.getJSONObject(i).getJSONObject("info").getString("releasedate"));
                        }
                    }
                    episodeList.add(episode);
                    // The adapter is replaced after every added episode; only the last one stays
                    // on screen.
                    episodeAdapter = new EpisodesAdapter(null, episodeList, seriesInfo.this);
                    episodesList.setAdapter(episodeAdapter);
                    episodesList.setVisibility(View.VISIBLE);
                }
                // With a tmdb id the list is refreshed when fetchTmdbEpisodes gets its reply; a
                // non-numeric id makes parseInt throw into the catch below, which clears the list.
                if (seriesItem.getTmdbId() != null && !seriesItem.getTmdbId().isEmpty()) {
                    fetchTmdbEpisodes(Integer.parseInt(seriesItem.getTmdbId()), selectedSeason.getSeasonNumber());
                } else {
                    episodeAdapter = new EpisodesAdapter(null, episodeList, seriesInfo.this);
                    episodesList.setAdapter(episodeAdapter);
                    episodesList.setVisibility(View.VISIBLE);
                }
            } else {
                episodeList.clear();
                episodeAdapter = new EpisodesAdapter(null, episodeList, seriesInfo.this);
                episodesList.setAdapter(episodeAdapter);
                episodesList.setVisibility(View.VISIBLE);
                Toast.makeText(seriesInfo.this, "Season Episodes Not Found", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any parse error, such as a null episodesJson or a missing required key, leaves an
            // empty list and shows the exception message.
            episodeList.clear();
            episodeAdapter = new EpisodesAdapter(null, episodeList, seriesInfo.this);
            episodesList.setAdapter(episodeAdapter);
            episodesList.setVisibility(View.VISIBLE);
            Toast.makeText(seriesInfo.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    /**
     * Asks the details service for a "tv" entry by id or by name and fills the info panel,
     * preferring the portal's own description, year and genres. The reply path and the empty-reply
     * path always end in populateEpisodes for season 0; the parse-error and network-failure paths
     * do so only when details is non-null.
     */
    public final void fetchTmdbSeriesDetails(final SeriesDatum details, String name, final String tmdbId) {
        PortalUtils.plainRetrofit = null;
        PortalUtils.getPlainRetrofit(PortalUtils.apiBaseUrl).b(StalkerApi.class).getTmdbData("tv", name, tmdbId).B(new hb.d_2<String>() {
            @Override
            public final void b(hb.b_2<String> call, u_2<String> response) {
                try {
                    if (response.b != null && !response.b.isEmpty()) {
                        JSONObject detailsObject = new JSONObject(response.b).getJSONObject("details");
                        // A name lookup (empty tmdbId) stores the found id on seriesDatum as text,
                        // so populateEpisodes can then request episode details by that id.
                        if (detailsObject.has("id") && tmdbId.isEmpty()) {
                            seriesDatum.tmdb_id = String.valueOf(detailsObject.getInt("id"));
                        }
                        // Extract and set description
                        String description = details.description;
                        if (description != null && !description.isEmpty()) {
                            descriptionText.setText(details.getDescription());
                        } else if (detailsObject.has("overview")) {
                            descriptionText.setText(detailsObject.getString("overview"));
                        }
                        // Extract and set release date
                        if (details.getYear() != null && !details.getYear().isEmpty()) {
                            // The year comes only from the portal data; the reply is not consulted
                            // for it.
                            releaseDateText.setText(details.getYear());
                        }
                        // Extract and set genres
                        if (details.getGenresStr() != null && !details.getGenresStr().isEmpty()) {
                            genresText.setText(details.getGenresStr());
                        } else if (detailsObject.has("genres")) {
                            ArrayList<String> genres = new ArrayList<>();
                            JSONArray genresArray = detailsObject.getJSONArray("genres");
                            for (int i = 0; i < genresArray.length(); i++) {
                                genres.add(genresArray.getJSONObject(i).getString("name"));
                            }
                            genresText.setText(String.valueOf(genres).replace("[", "").replace("]", ""));
                        }
                        // backdrop_path is appended to tmdbImageBaseUrl; without it the backdrop
                        // keeps whatever it showed before.
                        if (detailsObject.has("backdrop_path")) {
                            com.bumptech.glide.b_2.f(seriesInfo.this)
                                    .n(PortalUtils.tmdbImageBaseUrl + detailsObject.getString("backdrop_path"))
                                    .u().i().G(backdropImage);
                        }

                        // Only the first logo is used. A non-empty file_path hands the logo to
                        // Glide, and each missing piece shows the name as text instead; with no
                        // images key neither view is changed.
                        if (detailsObject.has("images")) {
                            if (detailsObject.getJSONObject("images").has("logos")) {
                                if (detailsObject.getJSONObject("images").getJSONArray("logos").length() > 0) {
                                    JSONObject imagesObject = detailsObject.getJSONObject("images").getJSONArray("logos").getJSONObject(0);
                                    if (imagesObject.has("file_path")) {
                                        if (!imagesObject.getString("file_path").isEmpty()) {
                                            // The request goes to the custom target below rather
                                            // than straight into titleLogo, so the image can be
                                            // rescaled before it is shown.
                                            com.bumptech.glide.l_2 logoRequest = com.bumptech.glide.b_2.f(seriesInfo.this)
                                                    .n(PortalUtils.tmdbImageBaseUrl + imagesObject.getString("file_path"))
                                                    .n(500, 200)
                                                    .h(j2.l_2.c);
                                            logoRequest.I(new z2.c_2<Drawable>() {
                                                @Override
                                                public final void b(Drawable resource) {
                                                    try {
                                                        // A drawable that is not a BitmapDrawable throws
                                                        // into the catch and the title text stays. The
                                                        // bitmap is scaled to exactly 500 by 200, so a 1000
                                                        // by 250 logo changes from 4:1 to 2.5:1.
                                                        Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                                        int targetWidth = 500;
                                                        int targetHeight = 200;
                                                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
                                                        Drawable scaledDrawable = new BitmapDrawable(getResources(), scaledBitmap);
                                                        movieNameText.setVisibility(View.GONE);
                                                        titleLogo.setVisibility(View.VISIBLE);
                                                        titleLogo.setImageDrawable(scaledDrawable);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                // A failed logo load shows the name text and leaves
                                                // titleLogo's visibility as it was.
                                                @Override
                                                public final void d(Drawable errorDrawable) {
                                                    movieNameText.setVisibility(View.VISIBLE);
                                                }


                                                @Override
                                                public final void j(Drawable placeholder) {

                                                }
                                            }, logoRequest);
                                        } else {
                                            movieNameText.setVisibility(View.VISIBLE);
                                            titleLogo.setVisibility(View.GONE);
                                            movieNameText.setText(details.getName());
                                        }
                                    } else {
                                        movieNameText.setVisibility(View.VISIBLE);
                                        titleLogo.setVisibility(View.GONE);
                                        movieNameText.setText(details.getName());
                                    }
                                } else {
                                    movieNameText.setVisibility(View.VISIBLE);
                                    titleLogo.setVisibility(View.GONE);
                                    movieNameText.setText(details.getName());
                                }
                            } else {
                                movieNameText.setVisibility(View.VISIBLE);
                                titleLogo.setVisibility(View.GONE);
                                movieNameText.setText(details.getName());
                            }
                        }
                    } else {
                        // An empty body uses only the portal fields and puts the placeholder
                        // backdrop in place.
                        if (details != null) {
                            if (details.getDescription() != null && !details.getDescription().isEmpty()) {
                                descriptionText.setText(details.getDescription());
                            }

                            if (details.getYear() != null && !details.getYear().isEmpty()) {
                                releaseDateText.setText(details.getYear());
                            }
                            if (details.getGenresStr() != null && !details.getGenresStr().isEmpty()) {
                                genresText.setText(details.getGenresStr());
                            }
                            com.bumptech.glide.b_2.f(seriesInfo.this)
                                    .m(R.drawable.backdrop_placeholder)
                                    .G(backdropImage);
                        }
                    }

                    // The episode list for season 0 is built only after this reply, not in
                    // onCreate.
                    populateEpisodes(seriesInfo.this, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure keeps whatever was already set, re-applies the portal fields
                    // and placeholder, then builds the episode list for season 0.
                    try {
                        if (details != null) {
                            if (details.getDescription() != null && !details.getDescription().isEmpty()) {
                                descriptionText.setText(details.getDescription());
                            }

                            if (details.getYear() != null && !details.getYear().isEmpty()) {
                                releaseDateText.setText(details.getYear());
                            }
                            if (details.getGenresStr() != null && !details.getGenresStr().isEmpty()) {
                                genresText.setText(details.getGenresStr());
                            }
                            com.bumptech.glide.b_2.f(seriesInfo.this)
                                    .m(R.drawable.backdrop_placeholder)
                                    .G(backdropImage);
                            populateEpisodes(seriesInfo.this, 0);
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }
            }

            // On a network failure the portal fields and placeholder are used before the episode
            // list is built; with a null details nothing happens and no episodes appear.
            @Override
            public final void a(hb.b_2<String> call, Throwable t) {
                if (details != null) {
                    if (details.getDescription() != null && !details.getDescription().isEmpty()) {
                        descriptionText.setText(details.getDescription());
                    }

                    if (details.getYear() != null && !details.getYear().isEmpty()) {
                        releaseDateText.setText(details.getYear());
                    }
                    if (details.getGenresStr() != null && !details.getGenresStr().isEmpty()) {
                        genresText.setText(details.getGenresStr());
                    }
                    com.bumptech.glide.b_2.f(seriesInfo.this)
                            .m(R.drawable.backdrop_placeholder)
                            .G(backdropImage);
                    populateEpisodes(seriesInfo.this, 0);
                }
            }
        });
    }

    /**
     * Overlays one season's episode details onto episodeList by position: reply episode i updates
     * list entry i, so both must be in the same order. Only non-empty name, air_date, overview and
     * still_path replace fields. Every outcome ends by attaching a new adapter.
     */
    public final void fetchTmdbEpisodes(int tmdbId, int seasonNumber) {
        try {
            PortalUtils.getPlainRetrofit(PortalUtils.apiBaseUrl).b(XtreamApi.class).getSeasonEpisodesTmdb(tmdbId, seasonNumber).B(new hb.d_2<String>() {
                @Override
                public final void b(hb.b_2<String> call, u_2<String> response) {
                    try {
                        if (response.a() && response.b != null) {
                            JSONObject object = new JSONObject(response.b);
                            JSONObject detailsObject = object.getJSONObject("details");
                            // A reply without episodes returns before any adapter is built,
                            // leaving the current one on screen.
                            if (!detailsObject.has("episodes")) {
                                return;
                            }
                            JSONArray episodesArray = detailsObject.getJSONArray("episodes");

                            // A reply with more episodes than the list throws at the first extra
                            // one; changes made so far stay, and the catch rebuilds the adapter
                            // and toasts the message.
                            for (int i = 0; i < episodesArray.length(); i++) {
                                JSONObject episodeObject = episodesArray.getJSONObject(i);

                                if (episodeObject.has("name") && !episodeObject.getString("name").equalsIgnoreCase("")) {
                                    episodeList.get(i).setTitle(episodeObject.getString("name"));
                                }
                                if (episodeObject.has("air_date") && !episodeObject.getString("air_date").equalsIgnoreCase("")) {
                                    episodeList.get(i).setReleaseDate(episodeObject.getString("air_date"));
                                }
                                if (episodeObject.has("overview") && !episodeObject.getString("overview").equalsIgnoreCase("")) {
                                    episodeList.get(i).setPlot(episodeObject.getString("overview"));
                                }
                                if (episodeObject.has("still_path") && !episodeObject.getString("still_path").equalsIgnoreCase("")) {
                                    episodeList.get(i).setMovie_image(PortalUtils.tmdbImageBaseUrl + episodeObject.getString("still_path"));
                                    Log.e("episodes_cover", PortalUtils.tmdbImageBaseUrl + episodeObject.getString("still_path"));
                                }

                                Log.e("runtime", String.valueOf(episodeObject.opt("runtime")));
                                // runtime may be missing, JSON null (text "null") or empty;
                                // otherwise it is treated as minutes: 45 gives "45 Mins", 60 gives
                                // "1h 0 min." and 75 gives "1h 15 min.".
                                if (episodeObject.has("runtime") && !episodeObject.get("runtime").toString().equalsIgnoreCase("null") && !episodeObject.get("runtime").equals("")) {

                                    if (episodeObject.getInt("runtime") < 60) {
                                        int minutes = episodeObject.getInt("runtime");
                                        episodeList.get(i).setDuration(String.valueOf(minutes) + " Mins");
                                    } else {
                                        int minutes = episodeObject.getInt("runtime") % 60;
                                        int hrs = episodeObject.getInt("runtime") / 60;
                                        episodeList.get(i).setDuration(hrs + "h " + minutes + " min.");
                                    }
                                }
                            }
                            Log.e("episodes_size", String.valueOf(episodeList.size()));
                            // On Stalker-type portals the adapter also gets the entry of
                            // seasonEpisodeData at selectedSeason, the reversed-list position the
                            // user chose; elsewhere it gets null.
                            if (PortalUtils.isStalkerType(seriesInfo.this)) {
                                episodeAdapter = new EpisodesAdapter(seasonEpisodeData.js.data.get(selectedSeason), episodeList, seriesInfo.this);
                                episodesList.setAdapter(episodeAdapter);
                            } else {
                                episodeAdapter = new EpisodesAdapter(null, episodeList, seriesInfo.this);
                                episodesList.setAdapter(episodeAdapter);
                            }
                            episodesList.setVisibility(View.VISIBLE);
                        } else {
                            if (PortalUtils.isStalkerType(seriesInfo.this)) {
                                episodeAdapter = new EpisodesAdapter(seasonEpisodeData.js.data.get(selectedSeason), episodeList, seriesInfo.this);
                                episodesList.setAdapter(episodeAdapter);
                            } else {
                                episodeAdapter = new EpisodesAdapter(null, episodeList, seriesInfo.this);
                                episodesList.setAdapter(episodeAdapter);
                            }
                            episodesList.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        if (PortalUtils.isStalkerType(seriesInfo.this)) {
                            episodeAdapter = new EpisodesAdapter(seasonEpisodeData.js.data.get(selectedSeason), episodeList, seriesInfo.this);
                            episodesList.setAdapter(episodeAdapter);

                        } else {
                            episodeAdapter = new EpisodesAdapter(null, episodeList, seriesInfo.this);
                            episodesList.setAdapter(episodeAdapter);
                        }
                        episodesList.setVisibility(View.VISIBLE);
                        Toast.makeText(seriesInfo.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }

                // A network failure keeps the placeholder details and only reattaches the adapter.
                @Override
                public final void a(hb.b_2<String> call, Throwable t) {
                    if (PortalUtils.isStalkerType(seriesInfo.this)) {
                        episodeAdapter = new EpisodesAdapter(seasonEpisodeData.js.data.get(selectedSeason), episodeList, seriesInfo.this);
                        episodesList.setAdapter(episodeAdapter);

                    } else {
                        episodeAdapter = new EpisodesAdapter(null, episodeList, seriesInfo.this);
                        episodesList.setAdapter(episodeAdapter);
                    }
                    episodesList.setVisibility(View.VISIBLE);

                }
            });
        } catch (Exception e) {
            // A failure while sending the request is handled like a failed reply.
            if (PortalUtils.isStalkerType(seriesInfo.this)) {
                episodeAdapter = new EpisodesAdapter(seasonEpisodeData.js.data.get(selectedSeason), episodeList, seriesInfo.this);
                episodesList.setAdapter(episodeAdapter);

            } else {
                episodeAdapter = new EpisodesAdapter(null, episodeList, seriesInfo.this);
                episodesList.setAdapter(episodeAdapter);
            }
            episodesList.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }
    }

    /**
     * LocaleHelper.setLocale runs on the base context with PortalUtils.currentToken before super
     * binds it, so whatever it changes is in place before onCreate reads strings.
     */
    @Override
    public final void attachBaseContext(Context base) {
        LocaleHelper.setLocale(base, PortalUtils.currentToken);
        super.attachBaseContext(base);
    }

    /**
     * Set only for Stalker-type series_data, with js.data reversed in onCreate; populateEpisodes
     * and the Stalker-type adapters index it by season position.
     */
    public Series seasonEpisodeData;

    /**
     * Releases the player, clears PortalUtils.selectedEpisodeId and removes both receivers;
     * destroyed stops progressRunnable at its next run, at most 500 ms later.
     */
    @Override
    public final void onDestroy() {
        releasePlayer();
        PortalUtils.selectedEpisodeId = "";
        v1.a_2.a(this).d(episodeInfoReceiver);
        unregisterReceiver(networkReceiver);
        destroyed = true;
        super.onDestroy();
    }

    /**
     * Returning to this screen, for example from PlayerActivity, closes any inline player and
     * shows the info view again; on first start playerLayout is not visible, so nothing changes.
     * Then c() is called on episodeAdapter when one exists.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (playerLayout != null && playerLayout.getVisibility() == View.VISIBLE) {
            playerLayout.setVisibility(View.GONE);
            releasePlayer();
            movieInfoLayout.setVisibility(View.VISIBLE);
        }
        if (episodeAdapter != null) {
            episodeAdapter.c();
        }
    }

    /**
     * Appends seasons from the series JSON to seasonList and shows the first. Seasons come from
     * the seasons array when it has entries, otherwise one per key of the episodes object.
     * loadEpisodesForSeason reads the episodesJson field, not seasonsResource, so that field must
     * already hold the same JSON.
     */
    public static void parseSeasonsJson(final seriesInfo seriesInfo, String seasonsResource) {
        try {
            JSONObject seasonsJsonObject = new JSONObject(seasonsResource);
            JSONArray seasonsJsonArray = seasonsJsonObject.getJSONArray("seasons");
            // Read before the loop, so a reply with no episodes object fails here even when
            // seasons are listed, and the catch leaves seasonList unchanged.
            JSONObject episodesJsonObject = seasonsJsonObject.getJSONObject("episodes");
            for (int k = 0; k < seasonsJsonArray.length(); k++) {
                if (k == 0) {
                    Seasons season = new Seasons(seasonsJsonArray.getJSONObject(k).getString("name"), seasonsJsonArray.getJSONObject(k).getInt("season_number"), seasonsJsonArray.getJSONObject(k).getInt("episode_count"), true);
                    seriesInfo.seasonList.add(season);
                } else {
                    Seasons season = new Seasons(seasonsJsonArray.getJSONObject(k).getString("name"), seasonsJsonArray.getJSONObject(k).getInt("season_number"), seasonsJsonArray.getJSONObject(k).getInt("episode_count"), false);
                    seriesInfo.seasonList.add(season);
                }
            }
            // Without a seasons list the seasons are built from the episode keys
            if (seriesInfo.seasonList.size() == 0) {
                // Keys "1" and "2" give Season 1 and Season 2, with their array lengths as episode
                // counts and only the first selected.
                Iterator<String> keys = episodesJsonObject.keys();
                int i = 0;
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (i == 0) {
                        // The name and the season number both come from the key.
                        seriesInfo.seasonList.add(new Seasons("Season " + key, Integer.parseInt(key), episodesJsonObject.getJSONArray(key).length(), true));
                    } else {
                        // A non-numeric key throws NumberFormatException; seasons added before it
                        // stay in the list, but no adapter is attached.
                        seriesInfo.seasonList.add(new Seasons("Season " + key, Integer.parseInt(key), episodesJsonObject.getJSONArray(key).length(), false));
                    }
                    i++;
                }
            }
            final SelectableListAdapter adapter = new SelectableListAdapter(seriesInfo.seasonList, seriesInfo);
            seriesInfo.seasonsList.setAdapter(adapter);
            // Later taps go to SeasonSelectListener, given the activity and this adapter.
            adapter.onItemSelectedListener = new SeasonSelectListener(seriesInfo, adapter);
            // When seasonList is still empty, get(0) throws and the catch swallows it, so no
            // episodes are shown.
            seriesInfo.loadEpisodesForSeason(seriesInfo.seasonList.get(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends placeholder episodes for the season at position season, one per entry of its series
     * list, numbered from 1, then attaches an adapter and, when seriesDatum has a tmdb id, asks
     * fetchTmdbEpisodes for details. Callers clear episodeList first; e.g. position 1 with 8
     * entries adds Episode 1 to Episode 8 of season 2.
     */
    public static void populateEpisodes(final seriesInfo seriesInfo, int season) {
        for (int l = 0; l < seriesInfo.seasonEpisodeData.js.data.get(season).getSeries().size(); l++) {
            Episodes episode = new Episodes();
            episode.setSeason(season + 1);
            episode.setTitle("Episode " + (l + 1));
            episode.setReleaseDate("N/A");
            episode.setPlot("N/A");
            episode.setEpisodeNum(l + 1);
            episode.setDuration("N/A");
            episode.setId("N/A");
            // Every placeholder uses the screenshot of the first season entry, whichever season is
            // shown.
            episode.setMovie_image(seriesInfo.seasonEpisodeData.js.data.get(0).screenshotUri);
            seriesInfo.episodeList.add(episode);
        }
        // Built from the season at selectedSeason rather than the season argument; the selection
        // listener sets both to the same position, and at start both are 0.
        seriesInfo.episodeAdapter = new EpisodesAdapter(seriesInfo.seasonEpisodeData.js.data.get(seriesInfo.selectedSeason), seriesInfo.episodeList, seriesInfo);
        seriesInfo.episodesList.setAdapter(seriesInfo.episodeAdapter);
        seriesInfo.episodesList.setVisibility(View.VISIBLE);
        // Fetch season summary with episode details here
        if (seriesInfo.seriesDatum.tmdb_id != null && !seriesInfo.seriesDatum.tmdb_id.toString().isEmpty()) {
            // The season number is parsed back out of the name, so "Season 3" gives 3; tmdb_id
            // holds only digits by now, as onCreate and the name lookup store it.
            seriesInfo.fetchTmdbEpisodes(Integer.parseInt(seriesInfo.seriesDatum.tmdb_id.toString()), Integer.parseInt(seriesInfo.seasonList.get(season).getSeasonName().replaceAll("Season ", "")));
        } else {
            seriesInfo.episodeAdapter = new EpisodesAdapter(seriesInfo.seasonEpisodeData.js.data.get(seriesInfo.selectedSeason), seriesInfo.episodeList, seriesInfo);
            seriesInfo.episodesList.setAdapter(seriesInfo.episodeAdapter);
            seriesInfo.episodesList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pages through the portal files of vodDatum with season and episode ids "0", collecting them
     * in seasonVodFiles. While the count is below total_items it requests page + 1; e.g.
     * total_items 5 with 2 per page takes pages 1, 2 and 3. When complete and the first file is a
     * season, it builds seasonList and fills the info panel before the details lookup.
     */
    public final void fetchVodSeasons(final int page) {
        try {
            // Same cookie and header values as fetchVodFiles.
            final String userAgentString = "PHPSESSID=null;mac=" + URLEncoder.encode(prefs.getString("mac", ""), "UTF-8") +
                    ";sn=" + PortalUtils.macToSerial(prefs.getString("mac", "")) + ";stb_lang=English language=en;timezone=" +
                    URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ";";
            final String authorizationHeader = "Authorization Bearer " + prefs.getString("token", "");
            String baseUrl = prefs.getString("url", "").replace(Uri.parse(prefs.getString("url", "")).getLastPathSegment(), "");
            PortalUtils.getPlainRetrofit(baseUrl).b(StalkerApi.class).getSeriesEpisodeUrl(prefs.getString("url", "") + PortalUtils.vodListUrl, "0", "0", vodDatum.categoryId, page, vodDatum.getId(), userAgentString, authorizationHeader, "http://" + Uri.parse(prefs.getString("url", "")).getHost(),
                            Uri.parse(prefs.getString("url", "")).getHost())
                    .B(new hb.d_2<String>() {
                        @Override
                        public final void b(hb.b_2<String> call, u_2<String> response) {
                            try {
                                Log.e("vod_files_response", response.b);
                                JSONObject object = new JSONObject(response.b).getJSONObject("js");
                                if (object == null) {
                                    return;
                                }
                                JSONArray data = object.getJSONArray("data");
                                // An empty page ends paging with nothing shown, even if earlier
                                // pages collected seasons.
                                if (data.length() < 1) {
                                    return;
                                } else {
                                    for (int j = 0; j < data.length(); j++) {
                                        seasonVodFiles.add(VodFile.fromJSON("", data.getJSONObject(j), null));
                                    }
                                }
                                // Keep loading pages until every season has been received
                                if (seasonVodFiles.size() < Integer.parseInt(object.getString("total_items"))) {
                                    // total_items is read as text and parsed; the comparison
                                    // counts all files gathered so far, not just this page.
                                    fetchVodSeasons(page + 1);
                                } else if (seasonVodFiles.size() > 0) {
                                    // Seasons are built only when the first file is_season;
                                    // otherwise nothing is shown.
                                    if (seasonVodFiles.get(0).is_season) {
                                        for (int j = 0; j < seasonVodFiles.size(); j++) {
                                            if (j == 0) {
                                                // Named after each file, numbered by position from 1
                                                // and given an episode count of 0.
                                                seasonList.add(new Seasons(seasonVodFiles.get(j).name, j + 1, 0, true));
                                            } else {
                                                seasonList.add(new Seasons(seasonVodFiles.get(j).name, j + 1, 0, false));
                                            }
                                        }
                                        final SelectableListAdapter adapter = new SelectableListAdapter(seasonList, seriesInfo.this);
                                        // Attached after 100 ms as on the series_data path, with
                                        // the listener set before then.
                                        new Handler().postDelayed(new java.lang.Runnable() {
                                            @Override
                                            public final void run() {
                                                seasonsList.setAdapter(adapter);
                                            }
                                        }, 100);
                                        adapter.onItemSelectedListener = new SelectableListAdapter.OnItemSelectedListener() {
                                            @Override
                                            public final void onItemSelected(int adapterPosition) {
                                                // A tap resets both lists and requests page 1 of
                                                // that season's files by its file id, with episode
                                                // id "0".
                                                selectedSeason = adapterPosition;
                                                for (int x = 0; x < seasonList.size(); x++) {
                                                    if (seasonList.get(x).isSelected()) {
                                                        seasonList.get(x).setSelected(false);
                                                        adapter.c();
                                                    }
                                                }
                                                seasonList.get(adapterPosition).setSelected(true);
                                                adapter.c();
                                                episodeList.clear();
                                                episodeVodFiles.clear();
                                                // Indexing seasonVodFiles by selectedSeason relies
                                                // on seasonList having been built from it in the
                                                // same order.
                                                seriesInfo.fetchVodFiles(1, seriesInfo.this, seriesInfo.this.vodDatum.getId(), seasonVodFiles.get(seriesInfo.this.selectedSeason).id, "0");
                                            }
                                        };
                                        movieNameText.setText(vodDatum.getName());
                                        // The count shown is the number of files gathered, not
                                        // total_items.
                                        durationText.setText(seasonVodFiles.size() + " Seasons");
                                        descriptionText.setText(vodDatum.getDescription());
                                        releaseDateText.setText(vodDatum.getYear());
                                        ageText.setText(vodDatum.getAge());
                                        genresText.setText(vodDatum.getGenresStr());
                                        // The same ".0" stripping as for series_data, so 550.0
                                        // becomes 550 before the movie lookup; with no id the
                                        // lookup goes by name.
                                        if (vodDatum.getTmdbId() != null && !vodDatum.getTmdbId().toString().isEmpty()) {
                                            if (!vodDatum.tmdb_id.toString().endsWith(".0")) {
                                                vodDatum.tmdb_id = Integer.parseInt(vodDatum.tmdb_id.toString());
                                                fetchMovieDetails(seriesInfo.this, vodDatum, "", vodDatum.getTmdbId().toString());
                                            } else {
                                                vodDatum.tmdb_id = Integer.parseInt(vodDatum.tmdb_id.toString().replace(".0", ""));
                                                fetchMovieDetails(seriesInfo.this, vodDatum, "", vodDatum.getTmdbId().toString());
                                            }
                                        } else {
                                            fetchMovieDetails(seriesInfo.this, vodDatum, vodDatum.name, "");
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // A network failure ends paging with no seasons and no message.
                        @Override
                        public final void a(hb.b_2<String> call, Throwable t) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
