/*
 * Runs a TV live-channel screen with a category grid, a channel grid showing each row's current
 * program, and a full-screen player driven by remote keys. When channelDb already holds genres,
 * the grids are filled at once. Otherwise a loading dialog stays up while portal requests,
 * SaveCategoriesTask and SaveChannelsTask store genres and channels and then build the same state.
 * fetchStreamLink asks the portal for a link for a channel's cmd, and playStream builds a media
 * source for a URL on a player that initPlayer creates when none exists. visibleChannels is what
 * the channel grid shows, while playlistChannels and channelIndex hold the list being played,
 * which up, down and typed numbers move through. Program info is requested one row at a time from
 * indices in the shared PortalUtils.epgQueue, which is refilled on category changes and after
 * focus rests on a row.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.selberia.client.onair_client.EpgPage;
import com.selberia.client.onair_client.R;
import com.selberia.client.onair_client.Model.ExoTrackClass;
import com.selberia.client.onair_client.Model.StalkerPortal.channel.ChannelDatum;
import com.selberia.client.onair_client.Model.StalkerPortal.genres.GenresJ;
import com.selberia.client.onair_client.Model.StalkerPortal.shortEpg.ShortEpg;
import com.selberia.client.onair_client.Model.StalkerPortal.shortEpg.ShortEpgDatum;
import com.selberia.client.onair_client.TV.MainActivityTv;

import app.history.ChannelHistoryDb;
import app.history.FavoriteStore;
import app.history.StalkerChannelDb;
import app.portal.StalkerApi;
import app.portal.StreamLauncher;
import portal.PortalUtils;

import dmax.dialog.SpotsDialog;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveTvFragment2 extends Fragment {

    public String pendingStatus = "";
    public TextView channelNumberView;
    public boolean controlsEnabled = true;
    /**
     * Set by w and x. Once it is true, numericInputRunnable stops rescheduling itself, which ends
     * the one-second polling started in onCreateView.
     */
    public boolean isStopped;
    /**
     * True for 900 ms after a long press on a channel row, so that the row's click listener
     * ignores the click the same press may also deliver.
     */
    public boolean longClickActive;
    public SharedPreferences prefs;
    public String portalName;
    /**
     * False while a focus-driven program-info load is pending. epgLoadRunnable sets it to true
     * when it fires, and it only keeps polling while it is false.
     */
    public boolean epgLoaded;
    public ProgressBar loadingIndicator;
    public o5.e trackSelector;
    /**
     * Counts consecutive playback errors reported to the player listener. m0 retries while the
     * count is below 2, and H resets it to 0.
     */
    public int retryCount;
    public s3.k1_2 player;
    public RelativeLayout channelLayout, categoryLayout, channelListBackground;
    public VerticalGridView categoryGrid, channelGrid;
    public ImageView epgSampleImage;
    /**
     * currentCategory is the category being browsed in the channel grid. playingCategory is the
     * one whose channels were copied into playlistChannels when a channel was chosen. The two
     * differ after the user browses another category without picking a channel.
     */
    public GenresJ currentCategory, playingCategory;
    public CategoryAdapter categoryAdapter;
    public AlertDialog loadingDialog;
    /**
     * The same list object is handed to CategoryAdapter, which keeps the reference. The code
     * therefore edits it in place with clear and addAll rather than assigning a new list.
     */
    public ArrayList<GenresJ> categories = new ArrayList<>();
    public ChannelAdapter channelAdapter;
    /**
     * Rows shown by channelAdapter, which holds this very instance. It must be refilled in place
     * and followed by a notify call. Entries in epgQueue are indices into this list.
     */
    public ArrayList<ChannelDatum> visibleChannels = new ArrayList<>();
    public StalkerChannelDb channelDb;
    /**
     * The channel last chosen for playback. A click on a row with the same id only reopens the
     * player view; it does not fetch a new link.
     */
    public ChannelDatum currentChannel;
    public FavoriteStore favoritesDb;
    public ChannelHistoryDb historyDb;
    public e2.a_2 logoStyle = e2.a_2.c;
    /**
     * Index of the playing channel within playlistChannels. Up and down move it by one, and the
     * typed-number runnable sets it to the typed number minus one.
     */
    public int channelIndex = 0;
    /**
     * Copy of visibleChannels taken when playback starts from a category. Remote keys keep moving
     * through that category even while the grid shows another one.
     */
    public ArrayList<ChannelDatum> playlistChannels = new ArrayList<>();
    /**
     * Holds at most one pending delayed channel switch. Each up or down press removes the earlier
     * one, so holding a key fetches only the channel where it stops.
     */
    public Handler switchHandler = new Handler();
    /**
     * Digits typed on the remote, at most five and never starting with 0. They are shown in
     * channelNumberView until numericInputRunnable commits them.
     */
    public StringBuffer typedDigits = new StringBuffer();
    /**
     * Row index of the focused channel. epgLoadRunnable uses it to choose which rows get program
     * info.
     */
    public int focusedChannelIndex = 0;
    /**
     * shortTimeFormat parses the 24:00 and 00:00 bounds in updateProgressBar. dateTimeFormat
     * parses the program start, the program end and the current time in one pattern.
     */
    public SimpleDateFormat shortTimeFormat = new SimpleDateFormat("HH:mm");
    public SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public PlayerView playerView;
    public TextView liveProgramNameView, liveTimingView, nextProgramNameView, nextTimingView, channelNameView, genreNameView;
    public ProgressBar liveProgressBar;
    public ImageView channelLogo, qualityIcon;
    /**
     * True while a typed number is on screen. It is set only when channelNumberView is first
     * shown, and cleared when the number is committed.
     */
    public boolean isTypingNumber;
    /**
     * Both values are uptime milliseconds. lastDigitTime lets the typed number commit 2 s after
     * the last key, and lastFocusTime drives the 500 ms rest check in epgLoadRunnable.
     */
    public long lastDigitTime, lastFocusTime;
    public LinearLayout vodBottomPart;
    public ImageView audioTrackButton, subtitleTrackButton, screenSizeButton, playPauseImage;
    public int selectedTrackIndex = 0;
    public RelativeLayout liveBottomPart, playerControls;
    public SeekBar seekBar;
    public TextView currentDurationLabel, totalDurationLabel;
    public int defaultResizeMode = 4, errorCount;
    public String[] audioTrackNames = new String[0], subtitleTrackNames = new String[0];
    public String[] resizeModeNames = {"Fit to Screen", "Fill the Screen", "Zoom the Screen", "Fixed Width", "Fixed Height"};
    /**
     * Track lists built by the player listener's c0 for the current stream. playStream clears all
     * three before loading a new one. subtitleTracks gets a leading disable entry whenever it has
     * any track.
     */
    public ArrayList<ExoTrackClass> audioTracks = new ArrayList<>(), subtitleTracks = new ArrayList<>(), videoTracks = new ArrayList<>();
    public Handler hideHandler = new Handler();
    /**
     * Hides playerControls only when player is non-null and player.j() returns true.
     * scheduleHideControls posts it on hideHandler.
     */
    public Runnable hideControlsRunnable = () -> { s3.k1_2 playerController = player;
                if (playerController != null && playerController.j())
                    playerControls.setVisibility(View.GONE); };

    /**
     * Finds the views, wires the listeners and starts the typed-number polling loop. It then fills
     * the grids, either from cached genres at once or after the portal requests in the else branch
     * complete. The view tree is returned before any stream or program info arrives.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View inflate = layoutInflater.inflate(R.layout.live_layout_tv, viewGroup, false);
        categoryGrid = inflate.findViewById(R.id.cat_list);
        channelGrid = inflate.findViewById(R.id.chan_list);
        this.channelNumberView = inflate.findViewById(R.id.channel_numberview);
        new Handler().postDelayed(this.numericInputRunnable, 1000L);// check every second whether a typed channel number is complete
        channelLayout = inflate.findViewById(R.id.channel_layout);
        RelativeLayout layout = inflate.findViewById(R.id.chan_list_layout);
        categoryLayout = inflate.findViewById(R.id.cat_list_layout);
        playerView = inflate.findViewById(R.id.video_view);
        channelListBackground = inflate.findViewById(R.id.list_bg);
        epgSampleImage = inflate.findViewById(R.id.epg_sample_image);
        loadingIndicator = inflate.findViewById(R.id.loading_indicator);
        PortalUtils.liveScreenOpen = true;
        liveProgramNameView = inflate.findViewById(R.id.live_program_name);
        nextProgramNameView = inflate.findViewById(R.id.next_program_name);
        liveTimingView = inflate.findViewById(R.id.live_program_timing);
        nextTimingView = inflate.findViewById(R.id.next_program_timing);
        channelLogo = inflate.findViewById(R.id.channel_logo);
        channelNameView = inflate.findViewById(R.id.movie_name);
        genreNameView = inflate.findViewById(R.id.genres_txt);
        qualityIcon = inflate.findViewById(R.id.video_quality);

        // Live progress bar
        playerControls = inflate.findViewById(R.id.player_controls_layout);
        liveProgressBar = inflate.findViewById(R.id.live_stream_controller_progressbar);

        // VOD controls
        seekBar = inflate.findViewById(R.id.live_vod_seekbar);
        currentDurationLabel = inflate.findViewById(R.id.songCurrentDurationLabel);
        totalDurationLabel = inflate.findViewById(R.id.songTotalDurationLabel);
        audioTrackButton = inflate.findViewById(R.id.audio_track_btn);
        subtitleTrackButton = inflate.findViewById(R.id.subtitle_track_btn);
        screenSizeButton = inflate.findViewById(R.id.screensize_btn);
        playPauseImage = inflate.findViewById(R.id.play_pause_img);
        vodBottomPart = inflate.findViewById(R.id.live_vod_bottom_part);
        liveBottomPart = inflate.findViewById(R.id.live_stream_bottom_part);
        // Each listener object receives this fragment so it can reach player and the views.
        seekBar.setOnSeekBarChangeListener(new SeekBarListener2(this));
        audioTrackButton.setOnClickListener(new AudioTrackClickListener2(this));
        subtitleTrackButton.setOnClickListener(new SubtitleTrackClickListener2(this));
        screenSizeButton.setOnClickListener(new AspectRatioClickListener2(this));
        seekBar.setOnClickListener(new PlayPauseClickListener2(this));
        // Add key listeners
        seekBar.setOnKeyListener(new ExitKeyListener());
        audioTrackButton.setOnKeyListener(new DpadKeyListener());
        subtitleTrackButton.setOnKeyListener(new ListFocusKeyListener(this));
        screenSizeButton.setOnKeyListener(new ButtonFocusKeyListener(this));
        // Clicking the player view brings back the channel list and the navigation bar, the same
        // as the back key below. If another category was being browsed, the grid switches back to
        // the playing category.
        playerView.setOnClickListener(v -> {
            channelLayout.setFocusable(true);
            channelLayout.setVisibility(View.VISIBLE);
            channelGrid.requestFocus();
            channelListBackground.setVisibility(View.VISIBLE);
            playerView.setFocusable(false);
            ((MainActivityTv) getActivity()).navBar.setVisibility(View.VISIBLE);

            // Without this step the grid would keep showing the browsed category while playback
            // and remote keys use playlistChannels. The list is refilled in place and the category
            // grid moves to playingCategory's index.
            if (!playingCategory.getId().equalsIgnoreCase(currentCategory.getId())) {
                visibleChannels.clear();
                visibleChannels.addAll(playlistChannels);
                categoryGrid.setSelectedPosition(categories.indexOf(playingCategory));
                channelAdapter.notifyDataSetChanged();
            }
        });
        // Digit and delete keys act on key up, and the other keys on key down. Returning true
        // consumes the key; returning false lets the view's default focus handling run.
        playerView.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                    playerControls.setVisibility(View.GONE);
                    // Digits beyond the fifth are dropped, but they still refresh lastDigitTime
                    // below.
                    if (typedDigits.length() < 5) {
                        // Key codes for 0 to 9 are consecutive. Subtracting KEYCODE_0 gives the
                        // digit, and adding '0' turns it into its character, so KEYCODE_7 yields
                        // '7'.
                        char digit = (char) keyCode;
                        digit -= KeyEvent.KEYCODE_0;
                        // A leading 0 is ignored. Delete only removes the last digit, so a
                        // committed number is always at least 1.
                        if (digit == 0 && typedDigits.length() == 0) {
                            return true;
                        }
                        digit += '0';
                        typedDigits.append((char) digit);
                        channelNumberView.setText(typedDigits.toString());
                        channelNumberView.invalidate();
                    }
                    // Shows channelNumberView only when it is hidden. Later digits just update the
                    // text set above.
                    if (!isTypingNumber) {
                        if (channelNumberView != null && channelNumberView.getVisibility() != View.VISIBLE) {
                            isTypingNumber = true;
                            channelNumberView.setText(typedDigits.toString());
                            channelNumberView.setVisibility(View.VISIBLE);
                        }
                    }
                    // Each digit restarts the 2 s window that numericInputRunnable waits for
                    // before it switches channel.
                    lastDigitTime = SystemClock.uptimeMillis();
                    return true;
                }
                // Delete removes the last typed digit and refreshes the timer. It does not start
                // typing mode on its own.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    playerControls.setVisibility(View.GONE);
                    if (typedDigits.length() > 0) {
                        typedDigits.deleteCharAt(typedDigits.length() - 1);
                        channelNumberView.setText(typedDigits.toString());
                        channelNumberView.invalidate();
                    }
                    lastDigitTime = SystemClock.uptimeMillis();
                    return true;
                }
            }
            // Back on the player opens the channel list with focus on the grid; it does not leave
            // the screen.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Hide the player view and show the channel list
                channelLayout.setFocusable(true);
                channelLayout.setVisibility(View.VISIBLE);
                channelGrid.requestFocus();
                channelListBackground.setVisibility(View.VISIBLE);
                playerView.setFocusable(false);
                ((MainActivityTv) getActivity()).navBar.setVisibility(View.VISIBLE);
                // Same restore of the playing category as in the click handler above.
                if (!playingCategory.getId().equalsIgnoreCase(currentCategory.getId())) {
                    visibleChannels.clear();
                    visibleChannels.addAll(playlistChannels);
                    categoryGrid.setSelectedPosition(categories.indexOf(playingCategory));
                    channelAdapter.notifyDataSetChanged();
                }
                return true;
            }
            // Up selects the next entry in playlistChannels and down selects the previous one. At
            // either end the key falls through to return false. The info panel updates at once,
            // while the link request, the history write and program info wait 1 s.
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Example: with 10 channels and channelIndex 9 the test fails and nothing changes;
                // with channelIndex 8 it moves to 9.
                if (channelIndex + 1 < playlistChannels.size()) {
                    channelIndex++;
                    currentChannel = playlistChannels.get(channelIndex);
                    switchHandler.removeCallbacksAndMessages(null);
                    // Runs after 1 s only if no further up or down press arrived in the meantime.
                    // It reads channelIndex and currentChannel when it runs, so it plays the
                    // channel where the presses ended.
                    switchHandler.postDelayed(() -> {
                        fetchStreamLink(currentChannel.cmd, prefs.getString("url", ""),
                                prefs.getString("mac", ""), prefs.getString("token", ""), getActivity());
                        // The channel is written to historyDb only when its id is not already
                        // among the ids loaded for portalName. Repeated switches therefore do not
                        // save it again.
                        ArrayList<Integer> favoriteChannelIds = historyDb.loadChannelIds(portalName);
                        if (!favoriteChannelIds.contains(Integer.parseInt(playlistChannels.get(channelIndex).getId()))) {
                            historyDb.saveChannelDatum(playlistChannels.get(channelIndex));
                        }
                        loadCurrentEpg();
                    }, 1000L);
                    // Old program text is cleared straight away, so it is not shown next to the
                    // new channel name while loadCurrentEpg is pending.
                    liveProgramNameView.setText("");
                    liveTimingView.setText("");
                    nextProgramNameView.setText("");
                    nextTimingView.setText("");
                    liveProgressBar.setProgress(DEFAULT_POSITION);
                    channelGrid.setSelectedPosition(channelIndex);
                    genreNameView.setText(playingCategory.getTitle());
                    channelNameView.setText(playlistChannels.get(channelIndex).getName());
                    Glide.with(getActivity()).load(playlistChannels.get(channelIndex).getLogo()).into(channelLogo);
                    // The live layout is forced because the new stream is not known yet.
                    // showControls only re-decides the layout when the controls are hidden.
                    vodBottomPart.setVisibility(View.GONE);
                    qualityIcon.setVisibility(View.INVISIBLE);
                    // Inside this lambda, this refers to the fragment rather than the listener,
                    // which is what showControls and scheduleHideControls take.
                    showControls(this);
                    scheduleHideControls(this);
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (channelIndex - 1 >= 0) {
                    channelIndex--;
                    currentChannel = playlistChannels.get(channelIndex);
                    switchHandler.removeCallbacksAndMessages(null);
                    // Same deferred switch as the up key, with its three steps run in a different
                    // order.
                    switchHandler.postDelayed(() -> {
                        loadCurrentEpg();
                        ArrayList<Integer> favoriteChannelIds = historyDb.loadChannelIds(portalName);
                        if (!favoriteChannelIds.contains(Integer.parseInt(playlistChannels.get(channelIndex).getId()))) {
                            historyDb.saveChannelDatum(playlistChannels.get(channelIndex));
                        }
                        fetchStreamLink(playlistChannels.get(channelIndex).cmd, prefs.getString("url", ""), prefs.getString("mac", ""), prefs.getString("token", ""), getActivity());
                    }, 1000L);
                    channelGrid.setSelectedPosition(channelIndex);
                    genreNameView.setText(playingCategory.getTitle());
                    channelNameView.setText(playlistChannels.get(channelIndex).getName());
                    liveProgramNameView.setText("");
                    liveTimingView.setText("");
                    nextProgramNameView.setText("");
                    nextTimingView.setText("");
                    liveProgressBar.setProgress(DEFAULT_POSITION);
                    vodBottomPart.setVisibility(View.GONE);
                    qualityIcon.setVisibility(View.INVISIBLE);
                    Glide.with(getActivity()).load(playlistChannels.get(channelIndex).getLogo()).into(channelLogo);
                    showControls(this);
                    scheduleHideControls(this);
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
                try {
                    showControls(this);
                    scheduleHideControls(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
                try {
                    showControls(this);
                    scheduleHideControls(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return false;
        });
        // prefs supplies the url, mac and token for every portal request. portalName keys the
        // favorites and history stores, so each portal keeps its own lists.
        prefs = PortalUtils.getPrefs(getActivity());
        channelDb = new StalkerChannelDb(getActivity());
        favoritesDb = new FavoriteStore(getActivity());
        historyDb = new ChannelHistoryDb(getActivity());
        portalName = prefs.getString("portalName", "");
        // Genres already in channelDb let the screen be built without network calls. An empty
        // result takes the else branch, which fetches them.
        categories.addAll(channelDb.getLiveGenres());
        if (categories.size() > 0) {
            // Favorite and History are inserted at positions 0 and 1 with the ids fav and
            // custom_history. The category handlers test these positions, and the long-press
            // handler tests these ids.
            GenresJ c = new GenresJ();
            c.setTitle("Favorite");
            c.setId("fav");
            categories.add(0, c);
            c = new GenresJ();
            c.setTitle("History");
            c.setId("custom_history");
            categories.add(1, c);
            categoryAdapter = new CategoryAdapter(categories);
            categoryGrid.setAdapter(categoryAdapter);
            // The screen opens on the channel grid with the grid focused, not on the category
            // list.
            categoryLayout.setVisibility(View.GONE);
            channelLayout.setVisibility(View.VISIBLE);
            channelGrid.requestFocus();
            // With a saved history the screen opens on History; otherwise it opens on index 3,
            // or on the only genre when the database holds just one.
            if (historyDb.loadChannelData(portalName).size() > 0) {
                visibleChannels.addAll(historyDb.loadChannelData(portalName));
                categoryGrid.setSelectedPosition(1);
                currentCategory = categories.get(1);
                playingCategory = categories.get(1);
            } else {
                // Example: with Favorite, History and 5 genres the size is 7, so startIndex is 3.
                int startIndex = Math.min(3, categories.size() - 1);
                visibleChannels.addAll(channelDb.getChannelData(categories.get(startIndex).id));
                categoryGrid.setSelectedPosition(startIndex);
                currentCategory = categories.get(startIndex);
                playingCategory = categories.get(startIndex);
            }

            // The adapter holds visibleChannels itself, so later in-place changes to the list show
            // after a notify call.
            channelAdapter = new ChannelAdapter(visibleChannels);
            channelGrid.setAdapter(channelAdapter);
            channelGrid.setSelectedPosition(0);
            if (visibleChannels.size() > 0) {
                currentChannel = visibleChannels.get(0);
                channelIndex = 0;
                // playlistChannels starts as a copy of the opening list, so up, down and typed
                // numbers work before any row is clicked.
                playlistChannels.addAll(visibleChannels);
                // Program info is first queued for the top three rows, or for every row when there
                // are fewer. With 2 channels, indices 0 and 1 are queued.
                if (visibleChannels.size() >= 3) {
                    PortalUtils.epgQueue.clear();
                    int index = 0;
                    while (index < 3) {
                        PortalUtils.epgQueue.add(index);
                        index++;
                    }
                } else {
                    PortalUtils.epgQueue.clear();
                    int index = 0;
                    while (index < visibleChannels.size()) {
                        PortalUtils.epgQueue.add(index);
                        index++;
                    }
                }
                // Program info and the first stream start together, so channel 0 of the opening
                // list plays without a click.
                loadNextEpgFromQueue();
                fetchStreamLink(currentChannel.cmd, prefs.getString("url", ""), prefs.getString("mac", ""), prefs.getString("token", ""), getActivity());
            }
        } else {
            // No cached genres: a loading dialog stays up while the portal is contacted.
            // PortalHandshakeCallback receives the reply together with the token, mac, url and
            // activity.
            loadingDialog = new SpotsDialog.Builder().setTheme(R.style.Custom).setContext(getActivity()).build();
            loadingDialog.setMessage("Fetching Categories");
            loadingDialog.show();
            loadingDialog.getWindow().setBackgroundDrawable(null);
            String token = prefs.getString("token", "");
            String mac = prefs.getString("mac", "");
            String url = prefs.getString("url", "");
            FragmentActivity activity = getActivity();
            try {
                // The cookie carries the mac, a serial derived from it by PortalUtils.macToSerial,
                // a fixed language and the device time zone. The mac and the zone are URL-encoded.
                String cookies = "PHPSESSID=null;mac=" + URLEncoder.encode(mac, "UTF-8") + ";sn=" +
                        PortalUtils.macToSerial(mac) + ";stb_lang=en;timezone=" +
                        URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ";";
                String auth = "Authorization Bearer " + token;
                // The base URL is url without its last path segment, so a path
                // /portal/server/load.php becomes /portal/server/. A url with no path gives a null
                // segment. String.replace then throws, the catch below logs it, and the dialog
                // stays shown.
                String baseUrl = url.replace(Uri.parse(url).getLastPathSegment(), "");
                PortalUtils.plainRetrofit(baseUrl)
                        .b(StalkerApi.class)
                        .getNetworkInfo(PortalUtils.buildStalkerProfileUrl(), cookies, auth, "http://" + Uri.parse(url).getHost(), Uri.parse(url).getHost())
                        .B(new PortalHandshakeCallback(this, token, mac, url, activity));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return inflate;
    }

    /**
     * w and x run the same teardown. isStopped ends the typed-number loop. player is detached from
     * the view before j0 is called and then cleared, so the next playStream call builds a fresh
     * player through initPlayer.
     */
    @Override
    public void w() {
        super.w();
        isStopped = true;
        if (player != null) {
            player.k0();
            playerView.setPlayer(null); // Detach player
            player.j0();
            player = null;
        }
    }

    /**
     * Same teardown as w. If player is already null, only isStopped is set.
     */
    @Override
    public void x() {
        super.x();
        isStopped = true;
        if (player != null) {
            player.k0();
            playerView.setPlayer(null); // Detach player
            player.j0();
            player = null;
        }
    }

    /**
     * Binds channel rows from channels. Every caller here passes the fragment's visibleChannels
     * list itself, so the fragment edits that list and then notifies this adapter.
     */
    public final class ChannelAdapter extends RecyclerView.Adapter {
        public ArrayList<ChannelDatum> channels;

        public ChannelAdapter(ArrayList<ChannelDatum> categories) {
            this.channels = categories;
        }

        @Override
        public int getItemCount() {
            return channels.size();
        }

        @Override
        public RecyclerView.ViewHolder g(RecyclerView parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View v = inflater.inflate(R.layout.channel_list_layout_tv, parent, false);
            return new ChannelViewHolder(v);
        }

        /**
         * Every field of the recycled holder is reset before it is filled, because a holder may
         * still show another channel's program, favorite mark or catch-up icon.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ChannelViewHolder viewHolder = (ChannelViewHolder) holder;
            int type = logoStyle.a();

            // Favorite ids are reloaded from favoritesDb on every bind. A change made through the
            // long-press menu therefore shows once the row is bound again.
            ArrayList<Integer> favouriteSongs = favoritesDb.loadChannelIds(portalName);
            if (favouriteSongs.contains(Integer.parseInt(channels.get(position).getId()))) {
                viewHolder.favoriteIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.favoriteIcon.setVisibility(View.GONE);
            }
            // Numbering starts at 1. This matches what a typed number selects when the grid shows
            // the playing list.
            viewHolder.numberView.setText((position + 1) + ".");
            viewHolder.channelNameView.setText(channels.get(position).getName());
            if (channels.get(position).getLogo() != null && !channels.get(position).getLogo().isEmpty()) {
                if (channels.get(position).logo.startsWith("http://") || channels.get(position).logo.startsWith("https://")) {
                    Glide.with(getActivity()).load(channels.get(position).getLogo()).into(viewHolder.logoImage);
                } else {
                    // leftSlashIndex finds the end of the first path segment. For the path
                    // /portal/server/load.php it is 7, which keeps /portal. A path with no second
                    // slash gives -1, which is clamped to 0, so no path part is kept.
                    int leftSlashIndex = Uri.parse(PortalUtils.getPrefs(getActivity()).getString("url", "")).getPath().indexOf("/", 1);
                    // The logo URL is built as scheme, ://, the host, :port only when the url
                    // names a port, the path prefix, then /misc/logos/320/ and the logo value.
                    String logo = Uri.parse(PortalUtils.getPrefs(getActivity()).getString("url", "")).getScheme() + "://" + Uri.parse(prefs.getString("url", "")).getHost() + (Uri.parse(prefs.getString("url", "")).getPort() != -1 ? ":" + Uri.parse(prefs.getString("url", "")).getPort() : "") +
                            Uri.parse(prefs.getString("url", "")).getPath().substring(0, Math.max(leftSlashIndex, 0)) + "/misc/logos/320/" + channels.get(position).getLogo();
                    Glide.with(getActivity()).load(logo).into(viewHolder.logoImage);
                }
            } else {
                // With no logo, a drawable is built from type and the first character of the name
                // and shown instead. The name must be non-empty here.
                d2.a_2 letterPlaceholder = new d2.a_2.a_3().a(type, String.valueOf(channels.get(position).getName().charAt(0)));
                viewHolder.logoImage.setImageDrawable(letterPlaceholder);
            }

            // archive may print with a trailing .0, which is dropped so that parseInt can read it.
            // Only the value 1 shows catchupIcon.
            if (Integer.parseInt(channels.get(position).archive.toString().replace(".0", "")) == 1) {
                viewHolder.catchupIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.catchupIcon.setVisibility(View.GONE);
            }
            viewHolder.progressBar.setProgress(DEFAULT_POSITION);
            viewHolder.currentProgramView.setText(getActivity().getString(R.string.no_information_text));
            viewHolder.timingView.setText("");
            viewHolder.descriptionView.setText("");
            // A channel that was already tried and has no programs keeps the no-information text.
            // Otherwise the first program, if any, is shown, and any parse error leaves the
            // defaults set above.
            if (channels.get(position).isTriedToFindEpg() == true && channels.get(position).getProgramsInfo().size() == 0) {
                viewHolder.progressBar.setProgress(DEFAULT_POSITION);
                viewHolder.currentProgramView.setText(getActivity().getString(R.string.no_information_text));
                viewHolder.timingView.setText("");
                viewHolder.descriptionView.setText("");
            } else {
                try {
                    viewHolder.progressBar.setProgress(DEFAULT_POSITION);
                    viewHolder.currentProgramView.setText(getActivity().getString(R.string.no_information_text));
                    if (channels.get(position).getProgramsInfo() != null) {
                        if (channels.get(position).getProgramsInfo().size() > 0) {
                            // Only the first program appears in the row: its progress, name,
                            // description and times.
                            updateProgressBar(LiveTvFragment2.this, (ShortEpgDatum) channels.get(position).getProgramsInfo().get(0), viewHolder.progressBar);
                            viewHolder.currentProgramView.setText(((ShortEpgDatum) channels.get(position).getProgramsInfo().get(0)).name);
                            viewHolder.descriptionView.setText(((ShortEpgDatum) channels.get(position).getProgramsInfo().get(0)).descr);
                            // time and time_to hold a date, a space and HH:mm:ss. Only the clock
                            // part is kept and shortened, so 20:05:00 and 21:00:00 show as 20:05 -
                            // 21:00.
                            Date startTime = new SimpleDateFormat("HH:mm:ss").parse(((ShortEpgDatum) channels.get(position).getProgramsInfo().get(0)).time.split(" ")[1]);
                            Date endTime = new SimpleDateFormat("HH:mm:ss").parse(((ShortEpgDatum) channels.get(position).getProgramsInfo().get(0)).time_to.split(" ")[1]);
                            String s = new SimpleDateFormat("HH:mm").format(startTime) + " - " + new SimpleDateFormat("HH:mm").format(endTime);
                            viewHolder.timingView.setText(s);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Each row's listeners use c() as the row's index into the adapter's list and act on the
         * enclosing fragment's state.
         */
        public final class ChannelViewHolder extends RecyclerView.ViewHolder {
            public TextView numberView;
            public TextView channelNameView;
            public TextView currentProgramView, timingView, descriptionView;
            public ImageView logoImage, favoriteIcon, catchupIcon;
            public ProgressBar progressBar;


            public ChannelViewHolder(View itemView) {
                super(itemView);
                // The long press acts according to currentCategory. In History and Favorite it
                // removes the channel from that store and reloads the list; in any other category
                // it opens a three-item menu.
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        try {
                            // Returning false below leaves the press unconsumed, so a click can
                            // follow it. This flag, cleared 900 ms later, makes the click listener
                            // ignore that click.
                            longClickActive = true;
                            new Handler().postDelayed(() -> longClickActive = false, 900L);
                            int index;
                            if (currentCategory.getId().equalsIgnoreCase("custom_history")) {
                                // If removeChannel does not return true, nothing else changes.
                                if (!historyDb.removeChannel(String.valueOf(getOuterAdapter().getOuterFragment().visibleChannels.get(c()).getId()), portalName)) {
                                    return false;
                                }
                                visibleChannels.clear();
                                visibleChannels.addAll(historyDb.loadChannelData(portalName));
                                getOuterAdapter().notifyDataSetChanged();
                                // Every row of the reloaded list is queued, but only the first is
                                // polled and requested here, and only if it has not been tried
                                // yet. An empty list stops right after the reload.
                                PortalUtils.epgQueue.clear();
                                for (int i = 0; i < visibleChannels.size(); i++) {
                                    PortalUtils.epgQueue.add(i);
                                }
                                if (PortalUtils.epgQueue.isEmpty()) return false;
                                index = (Integer) PortalUtils.epgQueue.poll();
                                if (visibleChannels.get(index).isTriedToFindEpg()) {
                                    return false;
                                }
                                loadEpgForChannel(index, getActivity(), visibleChannels);
                            } else if (currentCategory.getId().equalsIgnoreCase("fav")) {
                                if (!(favoritesDb.removeChannel(String.valueOf(getOuterAdapter().getOuterFragment().visibleChannels.get(c()).getId()), portalName)))
                                    return false;
                                visibleChannels.clear();
                                visibleChannels.addAll(favoritesDb.loadChannelData(portalName));
                                getOuterAdapter().notifyDataSetChanged();
                                PortalUtils.epgQueue.clear();
                                for (int i = 0; i < visibleChannels.size(); i++) {
                                    PortalUtils.epgQueue.add(i);
                                }
                                if (PortalUtils.epgQueue.isEmpty()) return false;
                                index = (Integer) PortalUtils.epgQueue.poll();
                                if (visibleChannels.get(index).isTriedToFindEpg()) {
                                    return false;
                                }
                                loadEpgForChannel(index, getActivity(), visibleChannels);
                            } else {
                                // Menu positions matter: 0 opens the guide, 1 toggles the
                                // favorite, and 2 plays on an external player.
                                final CharSequence[] items = {"TV Guide",
                                        getActivity().getString(R.string.favorite_text),
                                        getActivity().getString(R.string.play_on_external_player_text)
                                };

                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);

                                builder.setItems(items, (dialog, item) -> {
                                    if (item == 1) {
                                        // Item 1 toggles the favorite. A channel not among the
                                        // favorite ids is saved; otherwise it is removed. Each
                                        // toast appears only when the store call returns true.
                                        ArrayList<Integer> favouriteChannels = favoritesDb.loadChannelIds(portalName);
                                        if (!favouriteChannels.contains(Integer.parseInt(getOuterAdapter().getOuterFragment().visibleChannels.get(c()).getId()))) {
                                            if (getOuterAdapter().getOuterFragment().favoritesDb.saveChannelDatum(visibleChannels.get(c()))) {
                                                Toast.makeText(getActivity(), "Added to Favorite", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            if (getOuterAdapter().getOuterFragment().favoritesDb.removeChannel(String.valueOf(getOuterAdapter().getOuterFragment().visibleChannels.get(c()).getId()), portalName)) {
                                                Toast.makeText(getActivity(), "Removed from Favorite", Toast.LENGTH_SHORT).show();
                                            }
                                            // The list is reloaded from favoritesDb only when
                                            // PortalUtils.favoritesSource is set.
                                            if (PortalUtils.favoritesSource != null) {
                                                visibleChannels.clear();
                                                visibleChannels.addAll(favoritesDb.loadChannelData(portalName));
                                                getOuterAdapter().e(visibleChannels.size());
                                            }
                                        }
                                        getOuterAdapter().d(c());
                                    } else if (item == 2) {
                                        try {
                                            // Item 2 passes the channel's cmd, name, logo, id and
                                            // archive flag, the portal url, mac and token, and the
                                            // constant 4 to StreamLauncher.playLink. Any failure
                                            // is only logged.
                                            String cmd = getOuterAdapter().channels.get(c()).cmd;
                                            String url = PortalUtils.getPrefs(getActivity()).getString("url", "");
                                            String mac = PortalUtils.getPrefs(getActivity()).getString("mac", "");
                                            String token = PortalUtils.getPrefs(getActivity()).getString("token", "");
                                            StreamLauncher.playLink(cmd, url, mac, token, getActivity(), 4, getOuterAdapter().channels.get(c())
                                                    .getName(), getOuterAdapter().channels.get(c()).getLogo(), getOuterAdapter().channels.get(c())
                                                    .getId(), Integer.parseInt(getOuterAdapter().channels.get(c())
                                                    .getArchive().toString().replace(".0", "")));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else if (item == 0) {
                                        // Item 0 starts EpgPage with the channel's name, logo and
                                        // id as channel_name, channel_icon and stream_id, handing
                                        // the intent to T.
                                        Intent intent = new Intent(getActivity(), EpgPage.class);
                                        intent.putExtra("channel_name", getOuterAdapter().getOuterFragment().visibleChannels.get(c()).getName());
                                        intent.putExtra("channel_icon", getOuterAdapter().getOuterFragment().visibleChannels.get(c()).getLogo());
                                        intent.putExtra("stream_id", getOuterAdapter().getOuterFragment().visibleChannels.get(c()).getId());
                                        T(intent);
                                    }
                                });

                                AlertDialog dlg = builder.create();
                                // Gravity and the left-to-right layout are set on the dialog
                                // window before it is shown.
                                dlg.getWindow().setGravity(Gravity.CENTER);
                                dlg.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                                dlg.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return false;
                    }

                });
                // A click on the playing channel returns to full screen without a new request. A
                // click on another channel records it in history, makes the browsed category the
                // playing one and fetches its link.
                itemView.setOnClickListener(v -> {
                    if (longClickActive) {
                        return;
                    }
                    // channels of adult categories are not opened
                    if (!currentCategory.getTitle().toLowerCase().contains("xxx") && !currentCategory.getTitle().toLowerCase().contains("adult")
                            && !currentCategory.getTitle().toLowerCase().contains("adults")) {
                        // Channels are matched by id. The same channel reached through another
                        // category, such as History, therefore also counts as playing.
                        if (currentChannel != null && TextUtils.equals(currentChannel.getId(), getOuterAdapter().channels.get(c()).getId())) {
                            // Hides both lists and the navigation bar and moves focus to
                            // playerView, so the player's key listener handles the next keys.
                            channelLayout.setVisibility(View.GONE);
                            channelLayout.setFocusable(false);
                            categoryLayout.setVisibility(View.GONE);
                            categoryLayout.setFocusable(false);
                            playerView.setFocusable(true);
                            playerView.requestFocus();
                            ((MainActivityTv) getActivity()).navBar.setVisibility(View.GONE);
                            channelListBackground.setVisibility(View.GONE);
                            genreNameView.setText(currentCategory.getTitle());
                            channelNameView.setText(currentChannel.getName());
                            Glide.with(getActivity()).load(currentChannel.getLogo()).into(channelLogo);
                            showControls(LiveTvFragment2.this);
                            scheduleHideControls(LiveTvFragment2.this);
                            loadCurrentEpg();
                            return;
                        }
                        // The history write is skipped when the id is already among historyDb's
                        // ids for this portal.
                        ArrayList<Integer> favouriteChannels = historyDb.loadChannelIds(portalName);
                        if (!favouriteChannels.contains(Integer.parseInt(getOuterAdapter().channels.get(c()).getId()))) {
                            getOuterAdapter().getOuterFragment().historyDb.saveChannelDatum(getOuterAdapter().channels.get(c()));
                        }
                        // playingCategory, channelIndex and currentChannel are set before the
                        // request is sent, so remote keys and the back key already refer to the
                        // new channel.
                        getOuterAdapter().getOuterFragment().playingCategory = currentCategory;
                        getOuterAdapter().getOuterFragment().channelIndex = c();
                        getOuterAdapter().getOuterFragment().currentChannel = getOuterAdapter().channels.get(c());
                        getOuterAdapter().getOuterFragment().fetchStreamLink(visibleChannels.get(c()).cmd, prefs.getString("url", ""),
                                prefs.getString("mac", ""), prefs.getString("token", ""), getActivity());
                        // playlistChannels becomes a copy of the list the click came from, and the
                        // channelIndex set above is an index into it.
                        playlistChannels.clear();
                        playlistChannels.addAll(visibleChannels);
                    }
                });


                // Left opens the category list. Back returns to the playing channel in full
                // screen, with the same steps as clicking it. Other keys are left to default
                // handling.
                itemView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
                            channelLayout.setVisibility(View.GONE);
                            channelLayout.setFocusable(false);
                            categoryLayout.setVisibility(View.VISIBLE);
                            categoryGrid.requestFocus();
                            return true;
                        }
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                            // Switch back to player view when the back key is pressed
                            channelLayout.setVisibility(View.GONE); // Hide the channel list
                            channelLayout.setFocusable(false);
                            categoryLayout.setVisibility(View.GONE);
                            categoryLayout.setFocusable(false);
                            playerView.setFocusable(true);
                            playerView.requestFocus();
                            ((MainActivityTv) getActivity()).navBar.setVisibility(View.GONE);
                            channelListBackground.setVisibility(View.GONE);
                            genreNameView.setText(currentCategory.getTitle());
                            // Uses currentChannel rather than the focused row, so back always
                            // returns to what is playing. It needs a channel to have been chosen.
                            channelNameView.setText(currentChannel.getName());
                            Glide.with(getActivity()).load(currentChannel.getLogo()).into(channelLogo);
                            showControls(LiveTvFragment2.this);
                            scheduleHideControls(LiveTvFragment2.this);
                            loadCurrentEpg();
                            return true;  // Return true to indicate that the event is handled
                        } else {
                            return false;  // Return false for other key events, allowing the default behavior
                        }
                    }

                });
                // Focus changes are debounced. The first focus posts epgLoadRunnable after
                // epgDelayMs and shows epgSampleImage, which then marks a load as pending. While
                // the image is visible, later focus changes only refresh lastFocusTime.
                itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            try {
                                // Recorded before the debounce, so epgLoadRunnable centers on the
                                // last focused row.
                                getOuterAdapter().getOuterFragment().focusedChannelIndex = c();
                                if (epgSampleImage.getVisibility() == View.VISIBLE) {
                                    lastFocusTime = SystemClock.uptimeMillis();
                                } else {
                                    epgLoaded = false;
                                    epgHandler.postDelayed(epgLoadRunnable, epgDelayMs);
                                    lastFocusTime = SystemClock.uptimeMillis();
                                    epgSampleImage.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                });

                numberView = itemView.findViewById(R.id.channel_number);
                descriptionView = itemView.findViewById(R.id.description);
                channelNameView = itemView.findViewById(R.id.channel_name);
                currentProgramView = itemView.findViewById(R.id.current_program);
                TextView secondProgramView = itemView.findViewById(R.id.second_program);
                TextView thirdProgramView = itemView.findViewById(R.id.third_program);
                logoImage = itemView.findViewById(R.id.channel_logo);
                favoriteIcon = itemView.findViewById(R.id.favorite);
                catchupIcon = itemView.findViewById(R.id.catchup_icon);
                progressBar = (ProgressBar) itemView.findViewById(R.id.playing_program_progress);
                timingView = itemView.findViewById(R.id.current_program_timing);
                RelativeLayout topRelativeLayout = itemView.findViewById(R.id.top_relative_layout);
            }

            protected final ChannelAdapter getOuterAdapter() {
                return ChannelAdapter.this;
            }

        }

        protected final LiveTvFragment2 getOuterFragment() {
            return LiveTvFragment2.this;
        }
    }

    /**
     * Binds category titles from categories, the same list object the fragment passes in.
     */
    public final class CategoryAdapter extends RecyclerView.Adapter {
        public ArrayList<GenresJ> categories;

        public CategoryAdapter(ArrayList<GenresJ> categories) {
            this.categories = categories;
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        @Override
        public RecyclerView.ViewHolder g(RecyclerView parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View v = inflater.inflate(R.layout.text_item_cat_live, parent, false);
            return new CategoryViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
            viewHolder.nameView.setText(categories.get(position).title);
        }

        public final class CategoryViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                // The title is selected while its row has focus and unselected when focus leaves.
                itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        nameView.setSelected(hasFocus);
                    }
                });
                // Right opens the focused category, the same as a click. Index 0 loads favorites
                // and index 1 loads history. Index 2 only consumes the key. Any other index loads
                // channelDb's channels for that category's id.
                itemView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
                            if (c() == 0) {
                                visibleChannels.clear();
                                visibleChannels.addAll(favoritesDb.loadChannelData(portalName));
                                channelLayout.setVisibility(View.VISIBLE);
                                categoryLayout.setVisibility(View.GONE);
                                channelGrid.requestFocus();
                                // Only currentCategory changes. playingCategory and
                                // playlistChannels stay as they are, so playback and remote keys
                                // are unaffected until a channel is clicked.
                                getOuterAdapter().getOuterFragment().currentCategory = getOuterAdapter().categories.get(c());
                                channelAdapter.notifyDataSetChanged();
                                channelGrid.invalidate();
                                channelGrid.setSelectedPosition(0);
                                // Seeds epgQueue with the first three rows, or with every row when
                                // there are fewer.
                                if (visibleChannels.size() >= 3) {
                                    PortalUtils.epgQueue.clear();
                                    int index = 0;
                                    while (index < 3) {
                                        PortalUtils.epgQueue.add(index);
                                        index++;
                                    }
                                } else {
                                    PortalUtils.epgQueue.clear();
                                    int index = 0;
                                    while (index < visibleChannels.size()) {
                                        PortalUtils.epgQueue.add(index);
                                        index++;
                                    }
                                }

                            } else if (c() == 1) {
                                visibleChannels.clear();
                                visibleChannels.addAll(historyDb.loadChannelData(portalName));
                                channelLayout.setVisibility(View.VISIBLE);
                                categoryLayout.setVisibility(View.GONE);
                                channelGrid.requestFocus();
                                getOuterAdapter().getOuterFragment().currentCategory = getOuterAdapter().categories.get(c());
                                channelAdapter.notifyDataSetChanged();
                                channelGrid.invalidate();
                                channelGrid.setSelectedPosition(0);
                                if (visibleChannels.size() >= 3) {
                                    PortalUtils.epgQueue.clear();
                                    int index = 0;
                                    while (index < 3) {
                                        PortalUtils.epgQueue.add(index);
                                        index++;
                                    }
                                } else {
                                    PortalUtils.epgQueue.clear();
                                    int index = 0;
                                    while (index < visibleChannels.size()) {
                                        PortalUtils.epgQueue.add(index);
                                        index++;
                                    }
                                }
                            } else if (c() == 2) {
                                return true;
                            } else {
                                visibleChannels.clear();
                                visibleChannels.addAll(getOuterAdapter().getOuterFragment().channelDb.getChannelData(getOuterAdapter().categories.get(c()).id));
                                channelLayout.setVisibility(View.VISIBLE);
                                categoryLayout.setVisibility(View.GONE);
                                channelGrid.requestFocus();
                                getOuterAdapter().getOuterFragment().currentCategory = getOuterAdapter().categories.get(c());
                                channelAdapter.notifyDataSetChanged();
                                channelGrid.invalidate();
                                channelGrid.setSelectedPosition(0);
                                if (visibleChannels.size() >= 3) {
                                    PortalUtils.epgQueue.clear();
                                    int index = 0;
                                    while (index < 3) {
                                        PortalUtils.epgQueue.add(index);
                                        index++;
                                    }
                                } else {
                                    PortalUtils.epgQueue.clear();
                                    int index = 0;
                                    while (index < visibleChannels.size()) {
                                        PortalUtils.epgQueue.add(index);
                                        index++;
                                    }
                                }
                            }
                            // Program info for row 0 is requested directly; the queue seeded above
                            // is not polled here. With an empty list the lookup fails inside
                            // loadEpgForChannel's try and is only logged.
                            loadEpgForChannel(0, getActivity(), visibleChannels);
                            return true;
                        }
                        return false;
                    }
                });
                // Click does the same as the right key, except that index 2 returns without any
                // effect.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (c() == 0) {
                            visibleChannels.clear();
                            visibleChannels.addAll(favoritesDb.loadChannelData(portalName));// This will clear and add all channels to this list for favorite category only on each category change
                            channelLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            channelGrid.requestFocus();
                            getOuterAdapter().getOuterFragment().currentCategory = getOuterAdapter().categories.get(c()); //This will obtain the current category
                            channelAdapter.notifyDataSetChanged();
                            channelGrid.invalidate();
                            channelGrid.setSelectedPosition(0);
                            if (visibleChannels.size() >= 3) {
                                PortalUtils.epgQueue.clear();
                                int index = 0;
                                while (index < 3) {
                                    PortalUtils.epgQueue.add(index);
                                    index++;
                                }
                            } else {
                                PortalUtils.epgQueue.clear();
                                int index = 0;
                                while (index < visibleChannels.size()) {
                                    PortalUtils.epgQueue.add(index);
                                    index++;
                                }
                            }
                        } else if (c() == 1) {
                            visibleChannels.clear();
                            visibleChannels.addAll(historyDb.loadChannelData(portalName));// This will clear and add all channels to this list on each category change
                            channelLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            channelGrid.requestFocus();
                            getOuterAdapter().getOuterFragment().currentCategory = getOuterAdapter().categories.get(c()); //This will obtain the current category
                            channelAdapter.notifyDataSetChanged();
                            channelGrid.invalidate();
                            channelGrid.setSelectedPosition(0);
                            if (visibleChannels.size() >= 3) {
                                PortalUtils.epgQueue.clear();
                                int index = 0;
                                while (index < 3) {
                                    PortalUtils.epgQueue.add(index);
                                    index++;
                                }
                            } else {
                                PortalUtils.epgQueue.clear();
                                int index = 0;
                                while (index < visibleChannels.size()) {
                                    PortalUtils.epgQueue.add(index);
                                    index++;
                                }
                            }
                        } else if (c() == 2) {
                            return;
                        } else {
                            visibleChannels.clear();
                            visibleChannels.addAll(getOuterAdapter().getOuterFragment().channelDb.getChannelData(getOuterAdapter().categories.get(c()).id));// This will clear and add all channels to this list on each category change
                            channelLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            channelGrid.requestFocus();
                            getOuterAdapter().getOuterFragment().currentCategory = getOuterAdapter().categories.get(c()); //This will obtain the current category
                            channelAdapter.notifyDataSetChanged();
                            channelGrid.invalidate();
                            channelGrid.setSelectedPosition(0);
                            if (visibleChannels.size() >= 3) {
                                PortalUtils.epgQueue.clear();
                                int index = 0;
                                while (index < 3) {
                                    PortalUtils.epgQueue.add(index);
                                    index++;
                                }
                            } else {
                                PortalUtils.epgQueue.clear();
                                int index = 0;
                                while (index < visibleChannels.size()) {
                                    PortalUtils.epgQueue.add(index);
                                    index++;
                                }
                            }
                        }
                        // Same direct request for row 0 as in the right-key path.
                        loadEpgForChannel(0, getActivity(), visibleChannels);
                    }
                });
                ImageView logoView = itemView.findViewById(R.id.cat_logo);
                nameView = itemView.findViewById(R.id.cat_name);
            }

            protected final CategoryAdapter getOuterAdapter() {
                return CategoryAdapter.this;
            }
        }

        protected final LiveTvFragment2 getOuterFragment() {
            return LiveTvFragment2.this;
        }
    }

    /**
     * Builds player with trackSelector, a new load control and a new renderers factory, and sets
     * the view's resize mode to 3. It attaches a listener that drives the loading indicator, the
     * quality icon, retries and the track lists. playStream calls it whenever player is null.
     */
    public final void initPlayer() {
        o5.a_2.b_2 trackSelectionFactory = new o5.a_2.b_2();
        trackSelector = new o5.e(getActivity(), trackSelectionFactory);
        s3.j_2 loadControl = new s3.j_2();
        s3.l_2 renderersFactory = new s3.l_2(getActivity());
        renderersFactory.c = 2;
        s3.t_2 playerBuilder = new s3.t_2(getActivity(), renderersFactory);
        // the builder may only be configured while it has not been built yet
        r5.a_2.d(!playerBuilder.t);
        playerBuilder.e = new q.h0_2(0, trackSelector);
        r5.a_2.d(!playerBuilder.t);
        playerBuilder.f = new q.j_2(0, loadControl);
        r5.a_2.d(!playerBuilder.t);
        playerBuilder.t = true;
        player = new s3.k1_2(playerBuilder);
        playerView.setResizeMode(3);
        // LiveTvDelayedRunner gives this listener an owner field that points at the fragment.
        player.q(new LiveTvDelayedRunner() {

            @Override
            public void H(int i) {
                // i == 2 shows loadingIndicator. i == 3 resets retryCount, hides the indicator and
                // updates the quality icon. Other values change nothing.
                if (i == 2) {
                    loadingIndicator.setVisibility(View.VISIBLE);
                } else if (i == 3) {
                    retryCount = 0; // Reset retry count on successful playback
                    loadingIndicator.setVisibility(View.GONE);
                    try {
                        s3.k1_2 currentPlayer = player;
                        currentPlayer.g0();
                        s3.d0_2 playerImpl = currentPlayer.b;
                        playerImpl.B0();
                        if (playerImpl.P != null) {
                            qualityIcon.setVisibility(View.VISIBLE);
                            s3.k1_2 playingPlayer = player;
                            playingPlayer.g0();
                            s3.d0_2 playingImpl = playingPlayer.b;
                            playingImpl.B0();
                            // P.y goes to PortalUtils.getResolutionLabel. The labels white, hd,
                            // fullhd and 4k choose the SD, HD, full HD and ultra HD icons. Any
                            // other label keeps whatever icon was set before, while the icon is
                            // still made visible.
                            String quality = PortalUtils.getResolutionLabel(playingImpl.P.y);
                            if (quality.equals("white")) {
                                qualityIcon.setImageResource(R.drawable.sd_quality_icon);
                            } else if (quality.equals("hd")) {
                                qualityIcon.setImageResource(R.drawable.hd_quality_icon);
                            } else if (quality.equals("fullhd")) {
                                qualityIcon.setImageResource(R.drawable.fullhd_quality_icon);
                            } else if (quality.equals("4k")) {
                                qualityIcon.setImageResource(R.drawable.ultra_hd_icon);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void m0(s3.o_2 o2) {
                // The post-increment compares the old value. Counts 0 and 1 schedule
                // DelayedLoadRunnable after 1 s. From the third error on, only the indicator is
                // hidden, until H resets the count.
                if (retryCount++ < 2) {
                    new Handler().postDelayed(new DelayedLoadRunnable(this), 1000L);
                } else {
                    loadingIndicator.setVisibility(View.GONE);
                }
            }

            @Override
            public void c0() {
                // Without track info from trackSelector.c there is nothing to list. Otherwise
                // every track of every group for each renderer index is visited and sorted by the
                // value player.h0 gives for that renderer.
                o5.h_2.a_2 mappedTrackInfo = trackSelector.c;
                if (mappedTrackInfo == null) return;
                try {
                    for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.a; rendererIndex++) {
                        x4.e0_2 trackGroups = mappedTrackInfo.c[rendererIndex];
                        for (int groupIndex = 0; groupIndex < trackGroups.i; groupIndex++) {
                            x4.d0_2 trackGroup = trackGroups.a(groupIndex);
                            for (int i = 0; i < trackGroup.i; i++) {
                                s3.i0_2 format = trackGroup.l[i];
                                switch (player.h0(rendererIndex)) {
                                    case 1: // audio
                                        // Audio tracks need a language code in k. The list shows
                                        // that code's display name in the device language.
                                        if (format.k != null) {
                                            audioTracks.add(new ExoTrackClass(groupIndex, trackGroups, rendererIndex, new Locale(format.k).getDisplayLanguage()));
                                        }
                                        break;
                                    case 2: // video
                                        // Video tracks are labeled with the string form of
                                        // format.p.
                                        String resLabel = String.valueOf(format.p);
                                        videoTracks.add(new ExoTrackClass(groupIndex, trackGroups, rendererIndex, resLabel));
                                        break;

                                    case 3: // text
                                        String mimeType = format.t;
                                        // Text tracks of type application/cea-608 are left out,
                                        // and the rest need a language code, as audio tracks do.
                                        if (!mimeType.equals("application/cea-608")) {
                                            try {
                                                if (format.k != null) {
                                                    subtitleTracks.add(new ExoTrackClass(groupIndex, trackGroups, rendererIndex, new Locale(format.k).getDisplayLanguage()));

                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        break;
                                }
                            }
                        }
                    }
                    // A disable entry with group and renderer -1 is put first only when at least
                    // one subtitle exists. applyTrackOverride handles rendererIndex -1 in its own
                    // branch.
                    if (subtitleTracks.size() > 0) {
                        subtitleTracks.add(0, new ExoTrackClass(-1, null, -1, "disable"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Loads streamUrl on player, creating it first when it is null. It uses a bandwidth meter
     * seeded by country and a media source type chosen from the URL's last path segment. Any
     * failure is only logged under the tag exp.
     */
    public final void playStream(String streamUrl) {
        try {
            // Cleared here so that c0 builds the track lists for this stream only.
            audioTracks.clear();
            subtitleTracks.clear();
            videoTracks.clear();
            if (player == null) initPlayer();
            player.k0();
            ta.v_2.a_2 builder = new ta.v_2.a_2();
            ta.v_2 client = new ta.v_2(builder);
            Context context = getActivity();
            Context appContext = context == null ? null : context.getApplicationContext();
            // initial bitrate estimates depend on the country of the mobile network
            TelephonyManager telephonyManager;
            String networkCountryIso;
            // Falls back to the default locale's country when there is no context, no telephony
            // service or an empty network country.
            if (context == null || (telephonyManager = (TelephonyManager) context.getSystemService("phone")) == null
                    || TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
                networkCountryIso = Locale.getDefault().getCountry();
            }
            // The country code yields six group indices. Each one picks a starting estimate from
            // one of the q5.p_2 tables, stored under the integer keys below; key 0 gets a fixed
            // 1000000.
            int[] countryGroups = q5.p_2.i(d8.g_2.h(networkCountryIso));
            HashMap<Integer, Long> initialBitrates = new HashMap<>(8);
            initialBitrates.put(0, 1000000L);
            initialBitrates.put(2, (Long) q5.p_2.n.get(countryGroups[0]));
            initialBitrates.put(3, (Long) q5.p_2.o.get(countryGroups[1]));
            initialBitrates.put(4, (Long) q5.p_2.p.get(countryGroups[2]));
            initialBitrates.put(5, (Long) q5.p_2.q.get(countryGroups[3]));
            initialBitrates.put(10, (Long) q5.p_2.r.get(countryGroups[4]));
            initialBitrates.put(9, (Long) q5.p_2.s.get(countryGroups[5]));
            initialBitrates.put(7, (Long) q5.p_2.n.get(countryGroups[0]));
            r5.d0_2 clock = r5.c_2.a;
            // bandwidthMeter gets the application context, these estimates, 2000 and the clock.
            // dataSourceFactory combines it with httpDataSourceFactory, which is built on client.
            q5.p_2 bandwidthMeter = new q5.p_2(appContext, initialBitrates, 2000, clock, true);
            z3.c_2 httpDataSourceFactory = new z3.c_2(client);
            q5.r_2 dataSourceFactory = new q5.r_2(getActivity(), bandwidthMeter, httpDataSourceFactory);
            new a4.f_2().d();
            x4.a_2 mediaSource;
            String url = streamUrl;
            // The last path segment decides the type and excludes any query, so a path ending in
            // 123.m3u8 picks HLS even with ?token=... after it. Only all-lower and all-upper
            // spellings are matched; anything else, such as Mpd, goes to the progressive branch.
            String videoFormat = Uri.parse(url).getLastPathSegment();
            // A URL with no path segment gives null, which is treated as empty and leads to the
            // progressive branch.
            if (videoFormat == null) videoFormat = "";
            if (videoFormat.contains("m3u8") || videoFormat.contains("m3u") || videoFormat.contains("M3U8") || videoFormat.contains("M3U")) {
                // HLS stream
                c5.d_2 hlsExtractor = new c5.d_2();
                HlsMediaSource.Factory factory2 = new HlsMediaSource.Factory(dataSourceFactory);
                factory2.b = hlsExtractor;
                mediaSource = factory2.a(s3.n0_2.a(Uri.parse(url)));
            } else if (videoFormat.contains("mpd") || videoFormat.contains("MPD")) {
                // DASH stream
                DashMediaSource.Factory factory2 = new DashMediaSource.Factory(dataSourceFactory);
                mediaSource = factory2.a(s3.n0_2.a(Uri.parse(url)));
            } else {
                // any other stream is played as a progressive stream
                a4.f_2 extractorsFactory = new a4.f_2();
                q.c0_2 extractorsSupplier = new q.c0_2(8, extractorsFactory);
                Object drmLock = new Object();
                q5.v_2 loadErrorPolicy = new q5.v_2();
                s3.n0_2 mediaItem = s3.n0_2.a(Uri.parse(url));
                s3.n0_2.d_2 drmConfiguration = mediaItem.j.c;
                w3.i_2 drmSessionManager;
                // A DRM manager is built only when the media item has a configuration and
                // r5.j0_2.a is at least 18. Otherwise the default w3.i_2.a is used.
                if (drmConfiguration != null && r5.j0_2.a >= 18) {
                    synchronized (drmLock) {
                        w3.b_2 manager = null;
                        if (!r5.j0_2.a(drmConfiguration, null)) {
                            manager = w3.c_2.a(drmConfiguration);
                        }
                        drmSessionManager = manager;
                    }
                } else {
                    drmSessionManager = w3.i_2.a;
                }
                mediaSource = new x4.v_2(mediaItem, dataSourceFactory, extractorsSupplier, drmSessionManager, loadErrorPolicy, 1048576);

            }
            // The source is set, then the view is attached, then u(true) is called. The view is
            // attached on every call because w and x set its player to null.
            player.i0(mediaSource);
            playerView.setPlayer(player);
            player.u(true);

        } catch (Exception e) {
            Log.e("exp", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * Does nothing if the controls are already visible. A positive duration means a stream with an
     * end, which gets the seek bar with focus; otherwise the live progress bar is shown.
     * A null fragment.player is treated as live.
     */
    public static void showControls(LiveTvFragment2 fragment) {
        if (fragment.playerControls.getVisibility() == View.GONE) {
            fragment.playerControls.setVisibility(View.VISIBLE);
            if (fragment.player != null && fragment.player.getDuration() > 0) {
                fragment.liveBottomPart.setVisibility(View.GONE);
                fragment.vodBottomPart.setVisibility(View.VISIBLE);
                fragment.seekBar.requestFocus();
            } else {
                fragment.liveBottomPart.setVisibility(View.VISIBLE);
                fragment.vodBottomPart.setVisibility(View.GONE);
            }
        }
    }

    /**
     * rendererIndex -1, as in the disable subtitle entry, takes the first branch. Any other index
     * builds an override from DEFAULT_POSITION. The builder from either branch is applied through
     * trackSelector.l.
     */
    public static void applyTrackOverride(LiveTvFragment2 fragment, int rendererIndex, x4.e0_2 trackGroups, int trackIndex) {
        o5.e.c_2.a_2 parametersBuilder;
        if (rendererIndex == -1) {
            parametersBuilder = fragment.trackSelector.e();
            parametersBuilder.e(trackIndex);
        } else {
            o5.e.d_2 override = new o5.e.d_2(new int[]{DEFAULT_POSITION}, rendererIndex, DEFAULT_POSITION);
            parametersBuilder = fragment.trackSelector.e();
            parametersBuilder.f(trackIndex, trackGroups, override);
        }
        fragment.trackSelector.l(parametersBuilder);
    }

    /**
     * Removing first keeps a single pending hide, so each call restarts the 5 s window. Key
     * presses at 0 s and 3 s hide the controls at 8 s.
     */
    public static void scheduleHideControls(LiveTvFragment2 fragment) {
        fragment.hideHandler.removeCallbacks(fragment.hideControlsRunnable);
        fragment.hideHandler.postDelayed(fragment.hideControlsRunnable, 5000); // Hide after 5 seconds
    }

    /**
     * Runs once a second from onCreateView until isStopped is set. A typed number is committed
     * only after 2 s with no new digit, so the switch lands 2 to 3 s after the last key.
     */
    public Runnable numericInputRunnable = new Runnable() {
        @Override
        public void run() {
            if (isTypingNumber && SystemClock.uptimeMillis() - lastDigitTime > 2000) {
                Log.d("typed_number_is", "run: numeric called... " + typedDigits.toString());
                isTypingNumber = false;
                channelNumberView.setVisibility(View.GONE);
                if (typedDigits.length() > 0) {
                    try {
                        String newChannelNumber = typedDigits.toString();
                        if (newChannelNumber != null && !newChannelNumber.isEmpty()) {
                            try {
                                // Numbers are checked against playlistChannels, not against the
                                // grid. With 150 channels, 42 plays index 41, 999 passes the
                                // length test but fails the range test, and 1000 fails the length
                                // test. The length test also keeps parseInt well inside int range.
                                String maxOrdinal = String.valueOf(playlistChannels.size());
                                if (newChannelNumber.length() <= maxOrdinal.length()) {
                                    int channelNumber = Integer.parseInt(newChannelNumber);
                                    if (channelNumber <= playlistChannels.size()) {
                                        // Unlike up and down, this switch is immediate, with no 1
                                        // s delay.
                                        fetchStreamLink(playlistChannels.get(channelNumber - 1).cmd, prefs.getString("url", ""), prefs.getString("mac", ""), prefs.getString("token", ""), getActivity());
                                        ArrayList<Integer> favouriteChannelIds = historyDb.loadChannelIds(portalName);
                                        if (!favouriteChannelIds.contains(Integer.parseInt(playlistChannels.get(channelNumber - 1).getId()))) {
                                            historyDb.saveChannelDatum(playlistChannels.get(channelNumber - 1));
                                        }
                                        currentChannel = playlistChannels.get(channelNumber - 1);
                                        channelIndex = channelNumber - 1;
                                        channelGrid.setSelectedPosition(channelIndex);
                                        showControls(LiveTvFragment2.this);
                                        scheduleHideControls(LiveTvFragment2.this);
                                        loadEpgForChannel(channelIndex, getActivity(), playlistChannels);
                                        genreNameView.setText(playingCategory.getTitle());
                                        channelNameView.setText(playlistChannels.get(channelIndex).getName());
                                        Glide.with(getActivity()).load(playlistChannels.get(channelIndex).getLogo()).into(channelLogo);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Typing state and digits are cleared whether or not the number matched a
                        // channel, and the catch below clears them too.
                        isTypingNumber = false;
                        channelNumberView.setVisibility(View.GONE);
                        if (typedDigits.length() > 0) {
                            typedDigits.delete(0, typedDigits.length());
                        }
                    } catch (Exception e) {
                        isTypingNumber = false;
                        channelNumberView.setVisibility(View.GONE);
                        if (typedDigits.length() > 0) {
                            typedDigits.delete(0, typedDigits.length());
                        }
                    }
                }
            }
            // Rescheduling stops for good once isStopped is set.
            if (!isStopped) {
                new Handler().postDelayed(numericInputRunnable, 1000L);
            }
        }
    };

    /**
     * Shows bar and sets it from how far the current time is into the program, reading time and
     * time_to in yyyy-MM-dd HH:mm:ss. Example: start 20:00:00, end 21:00:00 and now 20:15:30 give
     * 930000 ms played of 3600000 ms. Both go to PortalUtils.percentProgress, and results above
     * 100 show as 100. Parse errors are only logged, leaving bar visible with its old progress.
     */
    public static void updateProgressBar(LiveTvFragment2 fragment, ShortEpgDatum shortEpgDatum, ProgressBar bar) {
        try {
            bar.setVisibility(View.VISIBLE);
            Calendar cal = Calendar.getInstance();
            // The current time is formatted and parsed in the same pattern, so it is compared at
            // the same one-second precision and in the same time zone as the program times.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");String startString = simpleDateFormat.format(cal.getTime());
            Date startTime = fragment.dateTimeFormat.parse(shortEpgDatum.time);
            Date currentTime = fragment.dateTimeFormat.parse(startString);
            Date endTime = fragment.dateTimeFormat.parse(shortEpgDatum.time_to);
            long playedSeconds = currentTime.getTime() - startTime.getTime();
            // Splitting into hours, minutes and seconds and rebuilding truncates to whole seconds.
            // For example, 930500 ms becomes 930 s and then 930000 ms.
            int playedHours = (int) (playedSeconds / (1000 * 60 * 60));
            int playedSeconds60 = (int) (playedSeconds / (1000 * 60)) % 60;
            int playedSeconds3600 = (int) (playedSeconds / 1000) % 60;
            playedSeconds = TimeUnit.HOURS.toSeconds(playedHours);
            playedSeconds += TimeUnit.MINUTES.toSeconds(playedSeconds60);
            playedSeconds += playedSeconds3600;
            long totalSeconds = endTime.getTime() - startTime.getTime();
            int totalHours = (int) (totalSeconds / (1000 * 60 * 60));
            int totalSeconds60 = (int) (totalSeconds / (1000 * 60)) % 60;
            int totalSeconds3600 = (int) (totalSeconds / 1000) % 60;
            totalSeconds = TimeUnit.HOURS.toSeconds(totalHours);
            totalSeconds += TimeUnit.MINUTES.toSeconds(totalSeconds60);
            totalSeconds += totalSeconds3600;
            totalSeconds *= 1000;
            playedSeconds *= 1000;
            // A negative total means time_to is earlier than time. The total is then rebuilt from
            // the stretch up to 24:00 and the stretch from 00:00, both parsed with
            // shortTimeFormat.
            if (totalSeconds < 0) {
                // the program runs past midnight
                Date twentyFourHourDate = fragment.shortTimeFormat.parse("24:00");
                Date zeroHourDate = fragment.shortTimeFormat.parse("00:00");
                long partOne = twentyFourHourDate.getTime() - startTime.getTime();
                long partTwo = endTime.getTime() - zeroHourDate.getTime();
                totalSeconds = partTwo + partOne;
                int percentageProgress = PortalUtils.percentProgress(playedSeconds, totalSeconds);
                if (percentageProgress > 100) {
                    bar.setProgress(100, true);
                    return;
                }
                bar.setProgress(percentageProgress, true);
            } else {
                int percentageProgress = PortalUtils.percentProgress(playedSeconds, totalSeconds);
                if (percentageProgress > 100) {
                    bar.setProgress(100, true);
                    return;
                }
                bar.setProgress(percentageProgress, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Polls indices until it finds a row of visibleChannels not yet tried, then starts one request
     * for it. Rows already tried are skipped by recursion, and an empty queue does nothing. An
     * index past the end of the list throws inside the try and is only logged.
     */
    public final void loadNextEpgFromQueue() {
        try {
            if (!PortalUtils.epgQueue.isEmpty()) {
                int index = (Integer) PortalUtils.epgQueue.poll();// next channel to load the EPG for
                if (!visibleChannels.get(index).isTriedToFindEpg()) {
                    loadEpgForChannel(index, getActivity(), visibleChannels);
                } else {
                    loadNextEpgFromQueue();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * epgDelayMs is the wait before the first rest check after a focus change.
     */
    public Handler epgHandler = new Handler();
    public int epgDelayMs = 100;
    /**
     * Fires once focus has rested for more than 500 ms: it hides epgSampleImage, rebuilds epgQueue
     * around focusedChannelIndex and starts loading. Otherwise it checks again every 100 ms while
     * epgLoaded is false. Scrolling one row every 200 ms keeps refreshing lastFocusTime, so
     * nothing loads until the scrolling stops.
     */
    public Runnable epgLoadRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (SystemClock.uptimeMillis() - lastFocusTime > 500) {
                    epgLoaded = true;
                    epgSampleImage.setVisibility(View.GONE);
                    PortalUtils.epgQueue.clear();
                    // Focus on row 5 of 10 queues 4, 5 and 6. Focus on row 9 of 10 queues 8 and 9.
                    if (focusedChannelIndex > 0) {
                        int leftIndex = focusedChannelIndex - 1;
                        int rightIndex = focusedChannelIndex + 1;
                        if (rightIndex < visibleChannels.size()) {
                            for (int currentIndex = leftIndex; currentIndex <= rightIndex; currentIndex++) {
                                PortalUtils.epgQueue.add(currentIndex);
                            }
                        } else {
                            for (int currentIndex = leftIndex; currentIndex < visibleChannels.size(); currentIndex++) {
                                PortalUtils.epgQueue.add(currentIndex);
                            }
                        }
                    } else {
                        // For row 0, 10 rows queue 0, 1, 0; 2 rows queue 0; 1 row queues 0.
                        // loadNextEpgFromQueue skips any entry that was already tried.
                        if (2 < visibleChannels.size()) {
                            for (int currentIndex = 0; currentIndex < 2; currentIndex++) {
                                PortalUtils.epgQueue.add(currentIndex);
                            }
                        }
                        if (1 < visibleChannels.size()) {
                            for (int currentIndex = 0; currentIndex < 1; currentIndex++) {
                                PortalUtils.epgQueue.add(currentIndex);
                            }
                        } else {
                            PortalUtils.epgQueue.add(0);
                        }
                    }
                    loadNextEpgFromQueue();
                } else if (!epgLoaded) {
                    new Handler().postDelayed(epgLoadRunnable, 100);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Writes channels into stalkerlivechannels off the main thread. Then, on the main thread, it
     * rebuilds both grids from channelDb and starts playback.
     */
    public final class SaveChannelsTask extends AsyncTask<Void, Void, Void> {
        public ArrayList<ChannelDatum> channels;

        public SaveChannelsTask(ArrayList<ChannelDatum> channels) {
            this.channels = channels;
        }

        @Override
        public Void doInBackground(Void... voids) {
            StalkerChannelDb db = channelDb;
            try {
                // Nothing is written unless ensureOpen returns true. All rows share one
                // transaction, and setTransactionSuccessful runs only after the last row, so an
                // exception in any row leaves none of them committed.
                if (db.ensureOpen()) {
                    db.database.beginTransaction();
                    SQLiteStatement statement = db.database.compileStatement("INSERT INTO stalkerlivechannels (ch_id,ch_name,ch_icon,added,category_id,tv_archive,tv_archive_duration) VALUES(?,?,?,?,?,?,?)");
                    try {
                    for (int i = 0; i < channels.size(); i++) {
                        // Bindings are cleared so that one row's values never carry into the next.
                        statement.clearBindings();
                        statement.bindString(1, channels.get(i).getId());
                        statement.bindString(2, channels.get(i).getName());
                        // A null logo or genre id is stored as an empty string. cmd is bound to
                        // the added column. archive and its duration are stored as integers after
                        // a trailing .0 is dropped.
                        statement.bindString(3, channels.get(i).getLogo() == null ? "" : channels.get(i).getLogo());
                        statement.bindString(4, channels.get(i).getCmd());
                        statement.bindString(5, channels.get(i).getTvGenreId() == null ? "" : channels.get(i).getTvGenreId());
                        statement.bindLong(6, Integer.parseInt(channels.get(i).getArchive().toString().replace(".0", "")));
                        statement.bindLong(7, Integer.parseInt(channels.get(i).getTvArchiveDuration().toString().replace(".0", "")));
                        statement.execute();
                    }
                    db.database.setTransactionSuccessful();
                    } finally {
                        statement.close();
                        db.database.endTransaction();
                    }
                }
            } catch (Exception e) {
                // Errors are only logged, so onPostExecute still runs and builds the screen from
                // whatever channelDb holds.
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Rebuilds the categories as Favorite, History, then genres, and opens index 3 (or the
         * last one when fewer) like the cached path. It dismisses the loading dialog that onCreateView opened.
         */
        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // loadingDialog must have been created in onCreateView's else branch before this runs.
            loadingDialog.dismiss();
            categories.clear();
            GenresJ c = new GenresJ();
            c.setTitle("Favorite");
            c.setId("fav");
            categories.add(0, c);
            c = new GenresJ();
            c.setTitle("History");
            c.setId("custom_history");
            categories.add(1, c);
            // Genres come after Favorite and History, the same order as in the cached path.
            categories.addAll(channelDb.getLiveGenres());
            if (categories.size() > 0) {
                categoryAdapter = new CategoryAdapter(categories);
                categoryGrid.setAdapter(categoryAdapter);
                visibleChannels.clear();
                int startIndex = Math.min(3, categories.size() - 1);
                visibleChannels.addAll(channelDb.getChannelData(categories.get(startIndex).id));
                categoryGrid.setSelectedPosition(startIndex);
                currentCategory = categories.get(startIndex);
                playingCategory = currentCategory;
                // With no channels in the chosen category, no channel adapter is set here and
                // nothing plays.
                if (visibleChannels.size() > 0) {
                    currentChannel = visibleChannels.get(0);
                    channelIndex = 0;
                    playlistChannels.addAll(visibleChannels);
                    fetchStreamLink(currentChannel.cmd, prefs.getString("url", ""),
                            prefs.getString("mac", ""), prefs.getString("token", ""), getActivity());
                    channelLayout.setVisibility(View.VISIBLE);
                    categoryLayout.setVisibility(View.GONE);
                    channelAdapter = new ChannelAdapter(visibleChannels);
                    channelGrid.setAdapter(channelAdapter);
                    channelGrid.setSelectedPosition(0);
                    if (visibleChannels.size() >= 3) {
                        PortalUtils.epgQueue.clear();
                        int index = 0;
                        while (index < 3) {
                            PortalUtils.epgQueue.add(index);
                            index++;
                        }
                    } else {
                        PortalUtils.epgQueue.clear();
                        int index = 0;
                        while (index < visibleChannels.size()) {
                            PortalUtils.epgQueue.add(index);
                            index++;
                        }
                    }
                    // Program info for the queued top rows starts after the link request for
                    // channel 0 has been sent.
                    loadNextEpgFromQueue();
                }
            }
        }

    }

    /**
     * Writes genres into stalkerlivecats, then refreshes categories and requests the full channel
     * list, whose reply goes to ChannelListCallback.
     */
    public final class SaveCategoriesTask extends AsyncTask<Void, Void, Void> {
        public ArrayList<GenresJ> categories;

        public SaveCategoriesTask(ArrayList<GenresJ> categories) {
            this.categories = categories;
        }

        @Override
        public Void doInBackground(Void... voids) {
            StalkerChannelDb db = channelDb;
            try {
                // As with channels, one transaction covers every row and is committed only after
                // the last one. A row that throws rolls back all of them, and the error is only
                // logged.
                if (db.ensureOpen()) {
                    db.database.beginTransaction();
                    SQLiteStatement statement = db.database.compileStatement("INSERT INTO stalkerlivecats(catName,catId,censored,alias) VALUES(?,?,?,?)");
                    try {
                    for (int i = 0; i < categories.size(); i++) {
                        statement.clearBindings();
                        statement.bindString(1, categories.get(i).title);
                        statement.bindString(2, categories.get(i).id);
                        statement.bindLong(3, categories.get(i).censored.intValue());
                        statement.bindString(4, categories.get(i).alias);
                        statement.execute();
                    }
                    db.database.setTransactionSuccessful();
                    } finally {
                        statement.close();
                        db.database.endTransaction();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // categories is replaced with the stored genres only, without Favorite and History.
            // SaveChannelsTask.onPostExecute clears it again and rebuilds it with those two in
            // front.
            LiveTvFragment2.this.categories.clear();
            LiveTvFragment2.this.categories.addAll(channelDb.getLiveGenres());
            categoryGrid.setAdapter(categoryAdapter);
            // The dialog from onCreateView stays open with a new message. In this class, only
            // SaveChannelsTask.onPostExecute dismisses it.
            loadingDialog.setMessage("Fetching Channels...");
            String token = prefs.getString("token", "");
            String mac = prefs.getString("mac", "");
            String url = prefs.getString("url", "");
            FragmentActivity activity = getActivity();
            try {
                String cookies = "PHPSESSID=null;mac=" + URLEncoder.encode(mac, "UTF-8") + ";sn=" +
                        PortalUtils.macToSerial(mac) + ";stb_lang=English language=en;timezone=" +
                        URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ";";
                String auth = "Authorization Bearer " + token;
                String baseUrl = url.replace(Uri.parse(url).getLastPathSegment(), "");
                PortalUtils.gsonRetrofit(baseUrl)
                        .b(StalkerApi.class)
                        .getAllChannels(url + PortalUtils.allChannelsUrl, cookies, auth, "http://" + Uri.parse(url).getHost(), Uri.parse(url).getHost())
                        .B(new ChannelListCallback(LiveTvFragment2.this, activity));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Asks the portal for a playable link for cmd, using the same mac cookie and bearer header as
     * the other requests. StalkerLinkCallback receives the reply with mac, token, url, context and
     * cmd. Any exception while building the request, such as a url without a path, is only logged,
     * and no stream starts.
     */
    public final void fetchStreamLink(String cmd, String url, String mac, String token, Context context) {
        try {
            String cookie = "PHPSESSID=null;mac=" + URLEncoder.encode(mac, "UTF-8") + ";sn=" + PortalUtils.macToSerial(mac) + ";stb_lang=English language=en;timezone=" + URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ";";
            String authHeader = "Authorization Bearer " + token;
            String baseUrl = url.replace(Uri.parse(url).getLastPathSegment(), "");
            StalkerApi apiService = PortalUtils.gsonRetrofit(baseUrl).b(StalkerApi.class);
            apiService.getLink(url + PortalUtils.liveLinkUrl, cmd, cookie, authHeader, "http://" + Uri.parse(url).getHost(), Uri.parse(url).getHost())
                    .B(new StalkerLinkCallback(LiveTvFragment2.this, mac, token, url, context, cmd));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests short program info for the entry at channelNumber in channels, which may be either
     * visibleChannels or playlistChannels. The index, the list and this fragment go to
     * ChannelEpgCallback. channels is untyped, so the entry is cast to ChannelDatum, and an index
     * outside the list throws inside the try and is only logged.
     */
    public final void loadEpgForChannel(int channelNumber, Context context, ArrayList channels) {
        try {
            String cookie = "PHPSESSID=null;mac=" + URLEncoder.encode(prefs.getString("mac", ""), "UTF-8") + ";sn=" + PortalUtils.macToSerial(prefs.getString("mac", "")) + ";stb_lang=English language=en;;timezone=" + URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ";";
            String authHeader = "Authorization Bearer " + prefs.getString("token", "");
            String baseUrl = prefs.getString("url", "").replace(Uri.parse(prefs.getString("url", "")).getLastPathSegment(), "");
            StalkerApi apiService = PortalUtils.gsonRetrofit(baseUrl).b(StalkerApi.class);
            apiService.getShortEpg(prefs.getString("url", "") + PortalUtils.shortEpgUrl,
                    ((ChannelDatum) channels.get(channelNumber)).getId(), cookie, authHeader, "http://" + Uri.parse(prefs.getString("url", "")).getHost(), Uri.parse(prefs.getString("url", "")).getHost())
                    .B(new ChannelEpgCallback(channelNumber, context, this, channels));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the full-screen info panel for currentChannel: the name, progress and times of the
     * first returned program, then the next program's name and times from the second. Unlike
     * loadEpgForChannel, it reads the reply as text and parses the js array itself.
     */
    public final void loadCurrentEpg() {
        try {
            PortalUtils.baseRetrofit = null;
            String cookie = "PHPSESSID=null;mac=" + URLEncoder.encode(prefs.getString("mac", ""), "UTF-8") + ";sn=" + PortalUtils.macToSerial(prefs.getString("mac", "")) + ";stb_lang=English language=en;timezone=" + URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ";";
            String authHeader = "Authorization Bearer " + prefs.getString("token", "");
            String baseUrl = prefs.getString("url", "").replace(Uri.parse(prefs.getString("url", "")).getLastPathSegment(), "");
            StalkerApi apiService = PortalUtils.plainRetrofit(baseUrl).b(StalkerApi.class);
            hb.b_2<String> call = apiService.getChannelUrl(prefs.getString("url", "") + PortalUtils.shortEpgUrl,
                    currentChannel.id, cookie, authHeader, prefs.getString("url", ""), Uri.parse(prefs.getString("url", "")).getHost());
            call.B(new hb.d_2<String>() {
                @Override
                public void b(hb.b_2<String> call, hb.u_2<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.b);
                        JSONArray dataArray = jsonObject.getJSONArray("js");
                        // An empty js array resets the bar and shows the no-information text for
                        // both programs.
                        if (dataArray.length() > 0) {
                            liveProgramNameView.setText(dataArray.getJSONObject(0).getString("name"));
                            // The same text is parsed again as ShortEpg, so that updateProgressBar
                            // gets a ShortEpgDatum for the first entry.
                            updateProgressBar(LiveTvFragment2.this, ((ShortEpg) new Gson().b(ShortEpg.class, response.b)).js.get(0), liveProgressBar);
                            // Times are shown only when time and time_to are both present and
                            // non-empty; otherwise liveTimingView is left unchanged.
                            if (dataArray.getJSONObject(0).has("time") && dataArray.getJSONObject(0).getString("time") != null && !dataArray.getJSONObject(0).getString("time").isEmpty() && dataArray.getJSONObject(0).has("time_to") && dataArray.getJSONObject(0).getString("time_to") != null && !dataArray.getJSONObject(0).getString("time_to").isEmpty()) {
                                Date startTime = new SimpleDateFormat("HH:mm:ss").parse(dataArray.getJSONObject(0).getString("time").split(" ")[1]);
                                Date endTime = new SimpleDateFormat("HH:mm:ss").parse(dataArray.getJSONObject(0).getString("time_to").split(" ")[1]);
                                String s = new SimpleDateFormat("HH:mm").format(startTime) + " - " + new SimpleDateFormat("HH:mm").format(endTime);
                                liveTimingView.setText(s);
                            }
                            if (dataArray.length() > 1) {
                                nextProgramNameView.setText(dataArray.getJSONObject(1).getString("name"));
                                if (dataArray.getJSONObject(1).has("time") && dataArray.getJSONObject(1).getString("time") != null && !dataArray.getJSONObject(1).getString("time").isEmpty() && dataArray.getJSONObject(1).has("time_to") && dataArray.getJSONObject(1).getString("time_to") != null && !dataArray.getJSONObject(1).getString("time_to").isEmpty()) {
                                    Date startTime = new SimpleDateFormat("HH:mm:ss").parse(dataArray.getJSONObject(1).getString("time").split(" ")[1]);
                                    Date endTime = new SimpleDateFormat("HH:mm:ss").parse(dataArray.getJSONObject(1).getString("time_to").split(" ")[1]);
                                    String s = new SimpleDateFormat("HH:mm").format(startTime) + " - " + new SimpleDateFormat("HH:mm").format(endTime);
                                    nextTimingView.setText(s);
                                }
                            } else {
                                nextProgramNameView.setText(r(R.string.no_information_text));
                                nextTimingView.setText("");
                            }
                        } else {
                            liveProgressBar.setProgress(DEFAULT_POSITION);
                            liveProgramNameView.setText(getActivity().getString(R.string.no_information_text));
                            liveTimingView.setText("");
                            nextProgramNameView.setText(r(R.string.no_information_text));
                            nextTimingView.setText("");
                        }
                    } catch (Exception e) {
                        // A parse failure hides liveProgressBar, and updateProgressBar makes it
                        // visible again on the next successful load. The next-program views are
                        // not touched here.
                        liveProgressBar.setProgress(DEFAULT_POSITION);
                        liveProgressBar.setVisibility(View.INVISIBLE);
                        liveProgramNameView.setText(getActivity().getString(R.string.no_information_text));
                        liveTimingView.setText("");
                        e.printStackTrace();
                    }
                }

                @Override
                public void a(hb.b_2<String> call, Throwable t) {
                    // A failed request resets the panel the same way as a parse failure.
                    liveProgressBar.setProgress(DEFAULT_POSITION);
                    liveProgressBar.setVisibility(View.INVISIBLE);
                    liveProgramNameView.setText(getActivity().getString(R.string.no_information_text));
                    liveTimingView.setText("");

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Zero. It resets the progress bars and supplies the override values in applyTrackOverride.
     */
    public static final int DEFAULT_POSITION = 0;

    /**
     * The player listener set in initPlayer; DelayedLoadRunnable reaches the fragment through owner.
     */
    public abstract class LiveTvDelayedRunner implements s3.b1_2.c_2 {
        public final LiveTvFragment2 owner = LiveTvFragment2.this;
    }
}
