/*
 * Runs a TV-style live channel screen: a category column, a channel column with per-row EPG, and a
 * full-screen player with an info overlay, all driven by D-pad, digit and back keys. Categories
 * and channels come from channelDatabase when it already holds categories. Otherwise they are
 * fetched through XtreamApi callbacks and stored by CategorySaveTask and ChannelSaveTask. Picking
 * a channel copies the shown list into allChannels, which the player's up/down keys and typed
 * numbers then step through. EPG rows load lazily from indexes queued in PortalUtils.recentItems,
 * and playUrl creates the player on demand through initPlayer.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.util.Base64;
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

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.selberia.client.onair_client.EpgPage;
import com.selberia.client.onair_client.Model.Epg_XC;
import com.selberia.client.onair_client.Model.ExoTrackClass;
import com.selberia.client.onair_client.Model.category;
import com.selberia.client.onair_client.Model.channels;
import com.selberia.client.onair_client.R;
import com.selberia.client.onair_client.TV.MainActivityTv;

import app.history.ChannelHistoryDb;
import app.history.FavoriteStore;
import app.history.StalkerChannelDb;
import app.portal.XtreamApi;
import portal.PortalUtils;
import util.ChannelQueueFiller;

import dmax.dialog.SpotsDialog;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Fields are public and shared by the inner adapters, listeners and tasks, which all read and
 * write the same lists and indexes. Because channelAdapter holds channelsInCategory by reference,
 * code that changes the shown channels clears and refills that list in place rather than assigning
 * a new one.
 */
public class LiveTvFragment extends androidx.fragment.app.n_2 {
    public static final int DEFAULT_MODE = 0;
    public SharedPreferences prefs;
    public StalkerChannelDb channelDatabase;
    public TextView channelNameView;
    public TextView categoryNameView;
    public PlayerView playerView;
    public VerticalGridView channelList;
    public VerticalGridView categoryList;
    /**
     * Channels currently shown in the channel column. Category selection, long-press removals and
     * the player's back key refill it in place.
     */
    public ArrayList channelsInCategory = new ArrayList();
    /**
     * Snapshot of the list the playing channel was picked from. currentIndex indexes it, and the
     * player's up/down keys and typed numbers move through it even while the channel column shows
     * another category.
     */
    public ArrayList allChannels = new ArrayList();
    /**
     * Category column content: the synthetic Favorite entry (id fav) at 0, History (id
     * custom_history) at 1, and stored portal categories from index 2 on. That is why several
     * places treat categories.get(2) as the default category.
     */
    public ArrayList categories = new ArrayList();
    public TextView liveProgramName;
    public TextView nextProgramName;
    public TextView liveProgramTiming;
    public TextView nextProgramTiming;
    public ImageView channelLogo;
    public ChannelAdapter channelAdapter;
    public RelativeLayout categoryListLayout;
    public ProgressBar loadingIndicator;
    /**
     * Counts consecutive player errors. The error callback retries while the count is below 2, and
     * reaching the ready state resets it to 0.
     */
    public int retryCount = 0;

    public s3.k1_2 player;
    public o5.e trackSelector;

    /**
     * Filled by the listener's c0 from the current stream's track groups and cleared by playUrl
     * before each new stream.
     */
    public ArrayList<ExoTrackClass> audioTracks = new ArrayList<>();
    public ArrayList<ExoTrackClass> subtitleTracks = new ArrayList<>();
    public ArrayList<ExoTrackClass> videoTracks = new ArrayList<>();

    /**
     * URL handed, or about to be handed, to playUrl. The delayed up/down switch reads it only when
     * its timer fires, so only the last channel chosen within the delay is played.
     */
    public String currentStreamUrl = "";

    public int pendingChannelIndex = 0;
    public int savedCategoryIndex = 0;
    /**
     * Index into resizeModeLabels; 4 is "Fixed Height".
     */
    public int pendingResizeMode = 4;
    public String[] channelNames = new String[0];
    public String[] categoryNames = new String[0];
    public String[] resizeModeLabels = {"Fit to Screen", "Fill the Screen", "Zoom the Screen", "Fixed Width", "Fixed Height"};

    public FavoriteStore favoriteStore;
    public ChannelHistoryDb historyStore;
    public String username;
    public RelativeLayout liveStreamBottomPart;
    public LinearLayout liveVodBottomPart;

    public ImageView epgSampleImage;
    public ImageView videoQualityIcon;

    public int epgDelayMillis = 100; // delay before the EPG of the focused channel is requested
    /**
     * Adapter position of the channel row that last gained focus; epgRunnable centres its EPG
     * window on it.
     */
    public int focusedIndex = 0;
    /**
     * uptimeMillis of the most recent row focus, which epgRunnable compares against to wait until
     * focus has rested.
     */
    public long lastFocusMillis;
    public Handler handler = new Handler();
    /**
     * Set once epgRunnable has loaded for the resting position and cleared when a new focus starts
     * a wait. While it is false, the runnable keeps re-posting itself.
     */
    public boolean epgShown;
    /**
     * True for 900 ms after a long press. Because onLongClick returns false, releasing the press
     * can still deliver a click, and this flag makes that click return early.
     */
    public boolean ignoreClicks;

    // Loads the EPG of the focused channel and its neighbours once the focus has rested for 500 ms
    public Runnable epgRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                long now = SystemClock.uptimeMillis();
                // Acts only once focus has stayed on one row for more than 500 ms. With focus at
                // t=0 and 100 ms polling, the checks near 100, 200 … 500 fail and the check near
                // 600 loads.
                if (now - lastFocusMillis > 500L) {
                    epgShown = true;
                    epgSampleImage.setVisibility(View.GONE);
                    // The queue is rebuilt from scratch, so indexes queued for a previously
                    // focused row are dropped.
                    PortalUtils.recentItems.clear();
                    int index = focusedIndex;
                    // For a row after the first, the row and its neighbours are queued. Focus on 5
                    // of 10 channels gives 4, 5, 6; focus on 9 of 10 gives 8, 9, because index 10
                    // does not exist.
                    if (index > 0) {
                        int from = index - 1;
                        int to = index + 1;
                        if (to < channelsInCategory.size()) {
                            for (; from <= to; from++) {
                                PortalUtils.recentItems.add(Integer.valueOf(from));
                            }
                        } else {
                            for (; from < channelsInCategory.size(); from++) {
                                PortalUtils.recentItems.add(Integer.valueOf(from));
                            }
                        }
                    } else {
                        int size = channelsInCategory.size();
                        int i = 0;
                        if (2 < size) {
                            for (int j = 0; j < 2; j++) {
                                PortalUtils.recentItems.add(Integer.valueOf(j));
                            }
                        }
                        if (1 < channelsInCategory.size()) {
                            for (; i < 1; i++) {
                                PortalUtils.recentItems.add(Integer.valueOf(i));
                            }
                        } else {
                            PortalUtils.recentItems.add(Integer.valueOf(0));
                        }
                    }
                    Log.e("channelQueueEmpty", String.valueOf(PortalUtils.recentItems.isEmpty()));
                    // Only the first queued index is requested here, and only if that channel has
                    // had no EPG attempt yet. The other indexes stay in recentItems for
                    // loadNextEpg.
                    if (!PortalUtils.recentItems.isEmpty()) {
                        int next = (Integer) PortalUtils.recentItems.poll();
                        if (!((channels) channelsInCategory.get(next)).isTriedToFindEpg()) {
                            loadEpgForChannel(channelsInCategory, next);
                        }
                    }
                } else if (!epgShown) {
                    // Focus moved again within 500 ms, so the runnable polls again in 100 ms until
                    // a load happens.
                    new Handler().postDelayed(epgRunnable, 100L);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Polls recentItems until it finds a channel without an EPG attempt and starts one request for
     * it, so each call issues at most one request. Already-tried indexes are skipped by recursing,
     * with depth bounded by the queue length. An empty queue does nothing, and an index outside
     * channelsInCategory throws inside the try and is only printed.
     */
    public final void loadNextEpg() {
        try {
            if (!PortalUtils.recentItems.isEmpty()) {
                int idx = (Integer) PortalUtils.recentItems.poll();
                if (!((channels) channelsInCategory.get(idx)).isTriedToFindEpg()) {
                    loadEpgForChannel(channelsInCategory, idx);
                } else loadNextEpg();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts an asynchronous short-EPG request for list[index] using the url, username and
     * password saved in prefs. An index at or past the list end is ignored. The EpgCallback is
     * given the index, this fragment and the same list object.
     */
    public final void loadEpgForChannel(List<channels> list, int index) {
        try {
            if (index < list.size()) {
                XtreamApi api = PortalUtils.gsonRetrofit(prefs.getString("url", "")).b(XtreamApi.class);
                String user = prefs.getString("username", "");
                String pass = prefs.getString("password", "");
                api.getShortEpg(user, pass, list.get(index).getStream_id())
                        .B(new EpgCallback(index, this, list));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a choice from the track lists to trackSelector. A groupIndex of -1 matches the
     * disable entry that c0 puts first in subtitleTracks, which is built with a null group list
     * and renderer -1. That branch never reads trackGroups, so a null is accepted there. Any other
     * groupIndex builds an override for that group on the given renderer. Both branches start from
     * selector.e() and pass the edited builder to selector.l.
     */
    public static void applyTrackSelection(final LiveTvFragment f, int groupIndex, x4.e0_2 trackGroups, int rendererIndex) {
        o5.e selector;
        o5.e.c_2.a_2 parametersBuilder;
        if (groupIndex == -1) {
            // Disable track type
            selector = f.trackSelector;
            parametersBuilder = selector.e();
            parametersBuilder.e(rendererIndex);
        } else {
            // Enable specific track
            o5.e.d_2 trackSelectionOverride = new o5.e.d_2(new int[]{0}, groupIndex, 0);
            selector = f.trackSelector;
            parametersBuilder = selector.e();
            parametersBuilder.f(rendererIndex, trackGroups, trackSelectionOverride);
        }
        selector.l(parametersBuilder);
    }

    /**
     * Binds categories to the category column. A D-pad right press and a click on a row run the
     * same selection logic, which refills channelsInCategory and moves focus to the channel column
     * when there is something to show.
     */
    public final class CategoryAdapter extends RecyclerView.e<CategoryAdapter.CategoryViewHolder> {
        public List<category> categories;
        public int layoutId;

        public final class CategoryViewHolder extends RecyclerView.a0_2 {
            public TextView categoryName;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                ImageView catLogo = itemView.findViewById(R.id.cat_logo);
                categoryName = itemView.findViewById(R.id.cat_name);
                itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean focus) {
                        categoryName.setSelected(focus);
                    }
                });

                itemView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View view, int keyCode, KeyEvent event) {
                        boolean playedLastVideo = false;
                        // Only the key-down of D-pad right opens the category. Returning true
                        // consumes it, and every other key falls through to default focus
                        // handling.
                        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
                            // The value of c() picks the row's category. It is stored in
                            // selectedCategory, which can now differ from currentCategory, the
                            // category of the playing channel.
                            selectedCategory = categories.get(c());
                            if (selectedCategory.getCategory_id().equalsIgnoreCase("fav")) {
                                // pendingUrl records which synthetic list is shown. The channel
                                // long-press handler reads it to turn a long press into a removal
                                // from favourites or history. Null restores the options dialog.
                                PortalUtils.pendingUrl = "fav";
                                // Favourites come from FavoriteStore for the saved username, not
                                // from channelDatabase, and the adapter is set again before c() is
                                // called.
                                List<channels> temp = new FavoriteStore(LiveTvFragment.this.h())
                                        .loadFavorites(PortalUtils.getPrefs(LiveTvFragment.this.h()).getString("username", ""));
                                channelsInCategory.clear();
                                channelsInCategory.addAll(temp);
                                channelList.setAdapter(channelAdapter);
                                channelAdapter.c();
                                PortalUtils.recentItems.clear();
                                // queue the channel indexes for EPG loading
                                for (int i = 0; i < temp.size(); i = ChannelQueueFiller.addAndNext(i, PortalUtils.recentItems, i, 1)) {
                                }
                                loadNextEpg();
                                // An empty favourites list leaves both columns as they were, so
                                // focus stays on the category column.
                                if (temp.size() > 0) {
                                    channelLayout.setVisibility(View.VISIBLE);
                                    categoryListLayout.setVisibility(View.GONE);
                                    channelList.requestFocus();
                                }
                            } else if (selectedCategory.getCategory_id().equalsIgnoreCase("custom_history")) {
                                PortalUtils.pendingUrl = "custom_history";
                                // Same flow as favourites, but reading the user's recent channels
                                // from ChannelHistoryDb.
                                ChannelHistoryDb historyDatabase = new ChannelHistoryDb(LiveTvFragment.this.h());
                                List<channels> temp = historyDatabase.loadRecentChannels(
                                        PortalUtils.getPrefs(LiveTvFragment.this.h()).getString("username", ""));
                                channelsInCategory.clear();
                                channelsInCategory.addAll(temp);
                                channelList.setAdapter(channelAdapter);
                                channelAdapter.c();
                                PortalUtils.recentItems.clear();
                                for (int i = 0; i < temp.size(); i = ChannelQueueFiller.addAndNext(i, PortalUtils.recentItems, i, 1)) {
                                }
                                loadNextEpg();
                                if (temp.size() > 0) {
                                    channelLayout.setVisibility(View.VISIBLE);
                                    categoryListLayout.setVisibility(View.GONE);
                                    channelList.requestFocus();
                                }
                            } else {
                                PortalUtils.pendingUrl = null;
                                channelsInCategory.clear();
                                // Portal categories read their channels from channelDatabase by
                                // category id.
                                channelsInCategory.addAll(channelDatabase.
                                        getChannels(categories.get(c()).
                                                getCategory_id()));

                                // Only a non-empty category switches to the channel column,
                                // selects row 0 and queues EPG. An empty one hides the channel
                                // column and returns focus to the categories.
                                if (channelsInCategory.size() > 0) {
                                    channelLayout.setVisibility(View.VISIBLE);
                                    categoryListLayout.setVisibility(View.GONE);
                                    channelList.requestFocus();
                                    channelList.setSelectedPosition(0);
                                    channelAdapter.c();
                                    PortalUtils.recentItems.clear();
                                    // The loop bound caps the walk at three indexes for larger
                                    // categories, so a 50-channel category hands only the start of
                                    // its list to ChannelQueueFiller before loadNextEpg drains the
                                    // queue.
                                    if (channelsInCategory.size() <= 3) {
                                        for (int i = 0; i < channelsInCategory.size(); i = ChannelQueueFiller.addAndNext(i, PortalUtils.recentItems, i, 1)) {
                                        }
                                    } else {
                                        for (int i = 0; i < 3; i = ChannelQueueFiller.addAndNext(i, PortalUtils.recentItems, i, 1)) {
                                        }
                                    }
                                    loadNextEpg();
                                } else {
                                    channelLayout.setVisibility(View.GONE);
                                    categoryListLayout.setVisibility(View.VISIBLE);
                                    categoryList.requestFocus();
                                }
                            }
                            playedLastVideo = true;
                        }
                        return playedLastVideo;
                    }
                });
                // Click path with the same three branches as the D-pad right path above, for touch
                // or centre-button presses.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedCategory = categories.get(c());
                        if (selectedCategory.getCategory_id().equalsIgnoreCase("fav")) {
                            PortalUtils.pendingUrl = "fav";
                            List<channels> temp = new FavoriteStore(LiveTvFragment.this.h())
                                    .loadFavorites(PortalUtils.getPrefs(LiveTvFragment.this.h()).getString("username", ""));
                            channelsInCategory.clear();
                            channelsInCategory.addAll(temp);
                            channelList.setAdapter(channelAdapter);
                            channelAdapter.c();
                            PortalUtils.recentItems.clear();
                            for (int i = 0; i < temp.size(); i = ChannelQueueFiller.addAndNext(i, PortalUtils.recentItems, i, 1)) {
                            }
                            loadNextEpg();
                            if (temp.size() > 0) {
                                channelLayout.setVisibility(View.VISIBLE);
                                categoryListLayout.setVisibility(View.GONE);
                                channelList.requestFocus();
                            }
                        } else if (selectedCategory.getCategory_id().equalsIgnoreCase("custom_history")) {
                            PortalUtils.pendingUrl = "custom_history";
                            ChannelHistoryDb historyDatabase = new ChannelHistoryDb(LiveTvFragment.this.h());
                            List<channels> temp = historyDatabase.loadRecentChannels(
                                    PortalUtils.getPrefs(LiveTvFragment.this.h()).getString("username", ""));
                            channelsInCategory.clear();
                            channelsInCategory.addAll(temp);
                            channelList.setAdapter(channelAdapter);
                            channelAdapter.c();
                            PortalUtils.recentItems.clear();
                            for (int i = 0; i < temp.size(); i = ChannelQueueFiller.addAndNext(i, PortalUtils.recentItems, i, 1)) {
                            }
                            loadNextEpg();
                            if (temp.size() > 0) {
                                channelLayout.setVisibility(View.VISIBLE);
                                categoryListLayout.setVisibility(View.GONE);
                                channelList.requestFocus();
                            }
                        } else {
                            PortalUtils.pendingUrl = null;
                            channelsInCategory.clear();
                            channelsInCategory.addAll(channelDatabase.
                                    getChannels(categories.get(c()).
                                            getCategory_id()));
                            if (channelsInCategory.size() > 0) {
                                channelLayout.setVisibility(View.VISIBLE);
                                categoryListLayout.setVisibility(View.GONE);
                                channelList.requestFocus();
                                channelList.setSelectedPosition(0);
                                channelAdapter.c();
                                PortalUtils.recentItems.clear();
                                if (channelsInCategory.size() <= 3) {
                                    for (int i = 0; i < channelsInCategory.size(); i = ChannelQueueFiller.addAndNext(i, PortalUtils.recentItems, i, 1)) {
                                    }
                                } else {
                                    for (int i = 0; i < 3; i = ChannelQueueFiller.addAndNext(i, PortalUtils.recentItems, i, 1)) {
                                    }
                                }
                                loadNextEpg();
                            } else {
                                channelLayout.setVisibility(View.GONE);
                                categoryListLayout.setVisibility(View.VISIBLE);
                                categoryList.requestFocus();
                            }
                        }
                    }
                });
            }
        }

        public CategoryAdapter(ArrayList categories) {
            // Shares the caller's list rather than copying it, so the adapter always reads the
            // fragment's current categories.
            this.categories = categories;
            layoutId = R.layout.text_item_cat_live;
        }

        @Override
        public final CategoryAdapter.CategoryViewHolder g(RecyclerView parent) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(layoutId, parent, false);
            return new CategoryAdapter.CategoryViewHolder(itemView);
        }


        @Override
        public final void f(final CategoryAdapter.CategoryViewHolder holder, int position) {
            category category = categories.get(position);
            holder.categoryName.setText(category.getCategory_name());
        }

        @Override
        public final int a() {
            return categories.size();
        }


    }

    /**
     * Binds channelsInCategory, held by reference as channels, to the channel column and owns the
     * per-row interaction. Focus drives lazy EPG loading, click plays, long press edits favourites
     * or history, and left/back leave the column.
     */
    public final class ChannelAdapter extends RecyclerView.e<ChannelAdapter.ChannelViewHolder> {
        public List<channels> channels;
        public Context context;

        public int layoutId;
        public e2.a_2 colorPalette = e2.a_2.c;

        public final class ChannelViewHolder extends RecyclerView.a0_2 {
            public TextView channelNumber;
            public TextView description;
            public TextView channelName;
            public TextView currentProgram;
            public TextView currentProgramTiming;
            public ImageView favoriteIcon;
            public ImageView catchupIcon;
            public ImageView channelLogo;
            public ProgressBar programProgress;

            public ChannelViewHolder(View itemView) {
                super(itemView);
                description = itemView.findViewById(R.id.description);
                channelNumber = itemView.findViewById(R.id.channel_number);
                channelName = itemView.findViewById(R.id.channel_name);
                currentProgram = itemView.findViewById(R.id.current_program);
                currentProgramTiming = itemView.findViewById(R.id.current_program_timing);
                TextView secondProgram = itemView.findViewById(R.id.second_program);
                TextView thirdProgram = itemView.findViewById(R.id.third_program);
                channelLogo = itemView.findViewById(R.id.channel_logo);
                favoriteIcon = itemView.findViewById(R.id.favorite);
                catchupIcon = itemView.findViewById(R.id.catchup_icon);
                programProgress = itemView.findViewById(R.id.playing_program_progress);
                itemView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // Left returns to the category column and hides the channel list. The key
                        // is consumed so focus does not also move inside the grid.
                        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
                            channelLayout.setVisibility(View.GONE);
                            channelLayout.setFocusable(false);
                            categoryListLayout.setVisibility(View.VISIBLE);
                            categoryList.requestFocus();
                            return true;
                        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                            channelLayout.setVisibility(View.GONE);
                            channelLayout.setFocusable(false);
                            categoryListLayout.setVisibility(View.GONE);
                            categoryListLayout.setFocusable(false);
                            playerView.setFocusable(true);
                            playerView.requestFocus();
                            ((MainActivityTv) LiveTvFragment.this.h()).navBar.setVisibility(View.GONE);
                            listBackground.setVisibility(View.GONE);
                            categoryNameView.setText(selectedCategory.getCategory_name());
                            channelNameView.setText(currentChannel.getName());
                            Glide.with(LiveTvFragment.this.h()).load(currentChannel.getStream_icon())
                                    .into(LiveTvFragment.this.channelLogo);
                            showControls(LiveTvFragment.this);
                            scheduleHideControls(LiveTvFragment.this);
                            loadCurrentEpg(LiveTvFragment.this);
                            return true;
                        } else return false;

                    }
                });

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        // Set by a long press for 900 ms; see the long-click handler below.
                        if (ignoreClicks) return;
                        // Rows of categories whose lower-cased name contains xxx or adult cannot
                        // be played by a click. For example, "Adult Movies" lowers to "adult
                        // movies" and matches.
                        if (!selectedCategory.getCategory_name().toLowerCase().contains("xxx")
                                && !selectedCategory.getCategory_name().toLowerCase().contains("adult")
                                && !selectedCategory.getCategory_name().toLowerCase().contains("adults"))
                        {
                            // A different stream id plays the row. Clicking the channel that is
                            // already playing only returns to the player.
                            if (currentChannel == null || currentChannel.getStream_id() != (channels.get(c()).getStream_id())) {
                                // History gets each channel once: it is saved only when its stream
                                // id is not already among the user's stored ids.
                                if (!historyStore.loadChannelIds(username).contains(((channels) channelsInCategory.get(c())).getStream_id())) {
                                    historyStore.saveChannel((channels) channelsInCategory.get(c()));
                                }
                                currentCategory = selectedCategory;
                                currentIndex = c();
                                currentChannel = channels.get(c());
                                currentStreamUrl = PortalUtils.buildLiveStreamUrl(LiveTvFragment.this.h(), ((channels) channelsInCategory.get(c())).getStream_id());
                                playUrl(currentStreamUrl);
                                // The whole shown list is copied into allChannels so up/down and
                                // typed numbers navigate this category, and currentIndex above is
                                // the row's position in it.
                                allChannels.clear();
                                allChannels.addAll(channels);
                            } else {
                                // the playing channel was clicked again: return to the player
                                channelLayout.setVisibility(View.GONE);
                                channelLayout.setFocusable(false);
                                categoryListLayout.setVisibility(View.GONE);
                                categoryListLayout.setFocusable(false);
                                playerView.setFocusable(true);
                                playerView.requestFocus();
                                ((MainActivityTv) LiveTvFragment.this.h()).navBar.setVisibility(View.GONE);
                                listBackground.setVisibility(View.GONE);
                                categoryNameView.setText(selectedCategory.getCategory_name());
                                channelNameView.setText(currentChannel.getName());
                                Glide.with(LiveTvFragment.this.h()).load(currentChannel.getStream_icon())
                                        .into(LiveTvFragment.this.channelLogo);
                                showControls(LiveTvFragment.this);
                                scheduleHideControls(LiveTvFragment.this);
                                loadCurrentEpg(LiveTvFragment.this);
                            }
                        }
                    }
                });
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        try {
                            int idx;
                            // a long press must not also trigger the click handler
                            ignoreClicks = true;
                            // Clears the guard after 900 ms. Every path of onLongClick returns
                            // false, so the click delivered on release must be ignored during that
                            // window.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ignoreClicks = false;
                                }
                            }, 900);
                            // Inside History, a long press removes the row's channel by stream id
                            // and rebuilds the list from the store; favourites below work the same
                            // way. All indexes are then requeued, but only the first one is
                            // requested, and only when that channel has no earlier EPG attempt.
                            if (PortalUtils.pendingUrl != null && PortalUtils.pendingUrl.equalsIgnoreCase("custom_history")) {
                                if (historyStore.removeChannel
                                        (String.valueOf(channels.get(c()).getStream_id())
                                                ,username)) {
                                    channels.clear();
                                    channels.addAll(historyStore.loadRecentChannels(username));
                                    ChannelAdapter.this.c();
                                    PortalUtils.recentItems.clear();
                                    for (int i = 0; i < channels.size(); i++) {
                                        PortalUtils.recentItems.add(Integer.valueOf(i));
                                    }
                                    if (PortalUtils.recentItems.isEmpty()) return false;
                                    idx = (Integer) PortalUtils.recentItems.poll();
                                    if (!channels.get(idx).isTriedToFindEpg()) {
                                        loadEpgForChannel(channels, idx);
                                    } else return false;
                                } else return false;
                            } else if (PortalUtils.pendingUrl != null && PortalUtils.pendingUrl.equalsIgnoreCase("fav")) {
                                if (favoriteStore.removeChannel
                                        (String.valueOf(channels.get(c()).getStream_id())
                                                ,username)) {
                                    channels.clear();
                                    channels.addAll(favoriteStore.loadFavorites(username));
                                    ChannelAdapter.this.c();
                                    PortalUtils.recentItems.clear();
                                    for (int i = 0; i < channels.size(); i++) {
                                        PortalUtils.recentItems.add(Integer.valueOf(i));
                                    }
                                    if (PortalUtils.recentItems.isEmpty()) return false;
                                    idx = (Integer) PortalUtils.recentItems.poll();
                                    if (!channels.get(idx).isTriedToFindEpg()) {
                                        loadEpgForChannel(channels, idx);
                                    } else return false;
                                } else return false;
                            } else {
                                // Outside the two synthetic lists, a long press opens a three-item
                                // dialog whose item position decides the action: 0 opens the guide
                                // page, 1 toggles the favourite, 2 opens an external player.
                                AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                                final String[] items = {"TV Guide", context.getString(R.string.favorite_text), context.getString(R.string.play_on_external_player_text)};
                                builder.setItems(items, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int pos) {
                                        // Toggles by membership: a stream id already in the user's
                                        // favourites is removed, otherwise the channel is saved. A
                                        // toast appears only when the store reports success.
                                        if (pos == 1) {
                                            if (!favoriteStore.loadChannelIds(username).
                                                    contains(channels.get(c()).getStream_id())) {
                                                if (favoriteStore.saveChannel(channels.get(c()))) {
                                                    Toast.makeText(context, "Added to Favorite", Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                if (favoriteStore.removeChannel
                                                        (String.valueOf(channels.get(c()).getStream_id())
                                                                ,username)) {
                                                    Toast.makeText(context, "Removed from Favorite", Toast.LENGTH_SHORT).show();
                                                }
                                                // When the favourites list itself is on screen, it
                                                // is reloaded from the store so the removed row
                                                // disappears.
                                                if (PortalUtils.pendingUrl != null && PortalUtils.pendingUrl.equalsIgnoreCase("fav")) {
                                                    channels.clear();
                                                    channels.addAll(favoriteStore.loadFavorites(username));
                                                    ChannelAdapter.this.e(channels.size());
                                                }
                                            }
                                            ChannelAdapter.this.d(c());
                                        } else if (pos == 2) {
                                            if (PortalUtils.isXtreamType(context)) {
                                                try {
                                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                                    intent.setDataAndType(Uri.parse(PortalUtils.buildLiveStreamUrl(context,
                                                            channels.get(c()).getStream_id()))
                                                            , "video/*");

                                                    context.startActivity(
                                                            Intent.createChooser(intent, "Play using"));
                                                } catch (Exception ex) {
                                                    try {
                                                        ex.printStackTrace();
                                                    } catch (Exception ex1) {
                                                        ex1.printStackTrace();
                                                    }
                                                }
                                            }
                                        } else if (pos == 0) {
                                            // EpgPage receives the channel name, icon and stream
                                            // id as extras.
                                            Intent intent = new Intent(context, EpgPage.class);
                                            intent.putExtra("channel_name", channels.get(c()).getName());
                                            intent.putExtra("channel_icon", channels.get(c()).getStream_icon());
                                            intent.putExtra("stream_id", channels.get(c()).getStream_id());
                                            context.startActivity(intent);
                                        }
                                    }
                                });
                                Dialog dialog = builder.create();
                                dialog.getWindow().setGravity(Gravity.CENTER);
                                dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                                dialog.show();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return false;
                    }
                });
                itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // Each focus gain records the row. If the EPG sample image is hidden, no
                        // wait is running, so epgRunnable is posted after epgDelayMillis and the
                        // image is shown. If the image is already visible, a wait is polling and
                        // only the timestamp is refreshed, which pushes the load back.
                        if (hasFocus) {
                            try {
                                int pos = c();
                                focusedIndex = pos;
                                if (epgSampleImage.getVisibility() == View.VISIBLE) {
                                    lastFocusMillis = SystemClock.uptimeMillis();
                                } else {
                                    epgShown = false;
                                    handler.postDelayed(epgRunnable, epgDelayMillis);
                                    lastFocusMillis = SystemClock.uptimeMillis();
                                    epgSampleImage.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception ex) {
                            }
                        }
                    }
                });
            }
        }

        public ChannelAdapter(androidx.fragment.app.q_2 context, ArrayList channels) {
            // Keeps the given list by reference; every construction in this class passes
            // channelsInCategory.
            this.context = context;
            layoutId = R.layout.channel_list_layout_tv;
            this.channels = channels;
        }

        @Override
        public final ChannelAdapter.ChannelViewHolder g(RecyclerView parent) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(layoutId, parent, false);
            return new ChannelAdapter.ChannelViewHolder(itemView);
        }

        @Override
        public final void f(ChannelViewHolder holder, int position) {
            // Rows are numbered from 1, the same 1-based scheme the typed numbers use against
            // allChannels, so position 11 shows "12.".
            holder.channelNumber.setText(position + 1 + ".");
            int brandSwatchPrimaryColor = colorPalette.a();
            // Rows are filled only where isXtreamType is true; otherwise nothing is bound.
            if (PortalUtils.isXtreamType(context)) {
                if (favoriteStore.loadChannelIds(username).
                        contains(channels.get(position).getStream_id()))
                    holder.favoriteIcon.setVisibility(View.VISIBLE);
                else holder.favoriteIcon.setVisibility(View.INVISIBLE);

                // A channel whose EPG attempt ended without data shows the no-information text. A
                // channel not yet tried, or one with data, takes the progress branch.
                if (channels.get(position).isTriedToFindEpg() && channels.get(position).getEpg_data() == null) {
                    holder.programProgress.setProgress(0);
                    holder.currentProgram.setText(context.getString(R.string.no_information_text));
                } else {
                    holder.programProgress.setVisibility(View.VISIBLE);
                    holder.programProgress.setProgress(0);
                    // A tv_archive value of "1" shows the catch-up icon.
                    if (channels.get(position).getTv_archive().equalsIgnoreCase("1")) {
                        holder.catchupIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.catchupIcon.setVisibility(View.GONE);
                    }
                    updateEpgProgress(LiveTvFragment.this, channels.get(position).getEpg_data(), holder.programProgress);
                    // Only the first listing is shown. Its title and description are Base64 text
                    // decoded to UTF-8, and its start and stop timestamps are parsed as longs and
                    // formatted by PortalUtils.formatTime.
                    holder.currentProgram.setText(channels.get(position).getEpg_data() != null ? new String(Base64.decode((((Epg_XC.EpgListing) channels.get(position).getEpg_data()
                            .getEpgListings().get(0)).getTitle()), Base64.DEFAULT), StandardCharsets.UTF_8) : context.getString(R.string.no_information_text));
                    holder.currentProgramTiming.setText(channels.get(position).getEpg_data() != null ? (PortalUtils.formatTime(Long.parseLong(((Epg_XC.EpgListing) channels.get(position).getEpg_data()
                            .getEpgListings().get(0)).getStartTimestamp())) + " - " + PortalUtils.formatTime(Long.parseLong(((Epg_XC.EpgListing) channels.get(position).getEpg_data().getEpgListings().get(0)).getStopTimestamp())))
                            : "");
                    holder.description.setText(channels.get(position).getEpg_data() != null ? new String(Base64.decode((((Epg_XC.EpgListing) channels.get(position).getEpg_data()
                            .getEpgListings().get(0)).getDescription()), Base64.DEFAULT), StandardCharsets.UTF_8) : "");
                }

                holder.channelName.setText(channels.get(position).getName());

                // Channels without a logo get a drawable built from the first character of the
                // name, for example N for "News 24", in brandSwatchPrimaryColor.
                if (channels.get(position).getStream_icon() == null || channels.get(position).getStream_icon().isEmpty()) {
                    // letter placeholder for channels without a logo
                    String letter = String.valueOf(channels.get(position).getName().charAt(0));

                    d2.a_2 namePlaceholder = new d2.a_2.a_3().
                            a(brandSwatchPrimaryColor, letter);
                    holder.channelLogo.setImageDrawable(namePlaceholder);
                } else {
                    Glide.with(context)
                            .load(channels.get(position).getStream_icon()
                            ).into(holder.channelLogo);
                }
            }
        }


        @Override
        public final int a() {
            return channels.size();
        }


        /**
         * Stores an EPG result on the channel at position. A position past the current list, which
         * is possible once the list has been cleared and refilled for another category, is logged
         * and dropped.
         */
        public final void setChannelEpg(Epg_XC epg, int position) {
            try {
                channels.get(position).setEpg_data(epg);
                d(position);
            } catch (IndexOutOfBoundsException ex) {
                Log.e("SetChannelEPG: ", String.valueOf(ex.getMessage()));
            }
        }


    }

    /**
     * Sets programProgress from the first listing's start and stop compared with the current
     * clock. All three times are reduced to HH:mm through timeFormat, so only the time of day
     * counts. A null EPG or null listings leave the bar untouched, and parse errors are printed.
     */
    public static void updateEpgProgress(final LiveTvFragment f2, Epg_XC epg, ProgressBar programProgress) {
        if (epg == null)
            return;
        try {
            if (epg.getEpgListings() == null)
                return;
            Calendar cal = Calendar.getInstance();
            String DateTimeStart = PortalUtils.formatTime(Long.parseLong(((Epg_XC.EpgListing) epg.getEpgListings().get(0)).getStartTimestamp()));
            String DateTimeNow = f2.timeFormat.format(cal.getTime());
            String DateTimeStop = PortalUtils.formatTime(Long.parseLong(((Epg_XC.EpgListing) epg.getEpgListings().get(0)).getStopTimestamp()));

            Date startDate = f2.timeFormat.parse(DateTimeStart);
            Date currentDate = f2.timeFormat.parse(DateTimeNow);
            Date stopDate = f2.timeFormat.parse(DateTimeStop);

            // Elapsed time since the start is split into hours, minutes and seconds and rebuilt as
            // whole milliseconds. For example, 5400500 ms gives 1 h 30 m 0 s, hence 5400000 ms
            // after the multiplication below.
            long diff1 = currentDate.getTime() - startDate.getTime();

            long hours1 = (int) (diff1 / (1000 * 60 * 60));
            long minutes1 = (int) (diff1 / (1000 * 60) % 60);
            long seconds1 = (int) (diff1 / 1000 % 60);

            long totalcurrentseconds = (TimeUnit.HOURS.toSeconds(hours1)) + (TimeUnit.MINUTES.toSeconds(minutes1)) + seconds1;

            // Programme length, rebuilt the same way. It is negative when the stop time of day is
            // earlier than the start.
            long diff = stopDate.getTime() - startDate.getTime();

            long hours = (int) (diff / (1000 * 60 * 60));
            long minutes = (int) (diff / (1000 * 60) % 60);
            long seconds = (int) (diff / 1000 % 60);

            long totalmills = ((TimeUnit.HOURS.toSeconds(hours)) + (TimeUnit.MINUTES.toSeconds(minutes)) + seconds) * 1000;
            totalcurrentseconds = totalcurrentseconds * 1000;

            if (totalmills < 0) {
                // the programme runs past midnight
                Date mid = f2.timeFormat.parse("24:00");
                Date miid = f2.timeFormat.parse("00:00");
                if (totalcurrentseconds < 0)
                    totalcurrentseconds += mid.getTime() - miid.getTime();
                long diffE1 = mid.getTime() - startDate.getTime();

                long diffE2 = stopDate.getTime() - miid.getTime();

                long diffFinal = diffE1 + diffE2;

                // PortalUtils.percentProgress receives elapsed and total milliseconds, and a
                // result above 100 is clamped to 100.
                int progress = PortalUtils.percentProgress(totalcurrentseconds, diffFinal);

                if (progress > 100) {
                    programProgress.setProgress(100, true);
                    return;
                }
                programProgress.setProgress(progress, true);
            } else {
                int progress = PortalUtils.percentProgress(totalcurrentseconds, totalmills);

                if (progress > 100) {
                    programProgress.setProgress(100, true);
                    return;
                }
                programProgress.setProgress(progress, true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Set by w() and x(). numberEntryRunnable stops re-posting itself once it is true.
     */
    public boolean stopped;

    public RelativeLayout listBackground;

    public ProgressBar liveProgressBar;
    public SeekBar seekBar;
    public ImageView audioTrackButton;
    public ImageView subtitleTrackButton;
    public ImageView screenSizeButton;
    public ImageView playPauseImage;
    public TextView currentDurationLabel;
    public TextView totalDurationLabel;

    /**
     * HH:mm format used by updateEpgProgress to bring EPG times and the current time onto a single
     * day.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");


    public AlertDialog loadingDialog;


    /**
     * Category highlighted in the category column; it may differ from currentCategory while the
     * user browses.
     */
    public category selectedCategory;
    /**
     * Position of currentChannel within allChannels.
     */
    public int currentIndex = 0;

    public channels currentChannel;
    /**
     * Category the playing channel was chosen from. The back key and player clicks restore the
     * channel column to it.
     */
    public category currentCategory;

    public RelativeLayout channelLayout;
    public TextView channelNumberView;
    public RelativeLayout playerControlsLayout;
    /**
     * Carries only hideControlsRunnable, so removeCallbacks in scheduleHideControls can restart
     * the timer.
     */
    public Handler hideHandler = new Handler();
    private static final long AUTO_HIDE_DELAY = 5000; // milliseconds

    @Override
    public final View v(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.live_layout_tv, container, false);
        channelDatabase = new StalkerChannelDb(h());
        prefs = PortalUtils.getPrefs(h());
        liveProgramName = view.findViewById(R.id.live_program_name);
        nextProgramName = view.findViewById(R.id.next_program_name);
        liveProgramTiming = view.findViewById(R.id.live_program_timing);
        nextProgramTiming = view.findViewById(R.id.next_program_timing);
        channelLogo = view.findViewById(R.id.channel_logo);
        channelNameView = view.findViewById(R.id.movie_name);
        categoryNameView = view.findViewById(R.id.genres_txt);

        videoQualityIcon = view.findViewById(R.id.video_quality);

        playerControlsLayout = view.findViewById(R.id.player_controls_layout);

        liveProgressBar = view.findViewById(R.id.live_stream_controller_progressbar);
        seekBar = view.findViewById(R.id.live_vod_seekbar);
        currentDurationLabel = view.findViewById(R.id.songCurrentDurationLabel);
        totalDurationLabel = view.findViewById(R.id.songTotalDurationLabel);
        audioTrackButton = view.findViewById(R.id.audio_track_btn);
        subtitleTrackButton = view.findViewById(R.id.subtitle_track_btn);
        screenSizeButton = view.findViewById(R.id.screensize_btn);
        playPauseImage = view.findViewById(R.id.play_pause_img);
        liveVodBottomPart = view.findViewById(R.id.live_vod_bottom_part);
        liveStreamBottomPart = view.findViewById(R.id.live_stream_bottom_part);

        // Each control listener is built with this fragment, so the listeners act on the same
        // player, track lists and views.
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        audioTrackButton.setOnClickListener(new AudioTrackClickListener(this));
        subtitleTrackButton.setOnClickListener(new SubtitleTrackClickListener(this));
        screenSizeButton.setOnClickListener(new AspectRatioClickListener(this));
        seekBar.setOnClickListener(new PlayPauseClickListener(this));
        seekBar.setOnKeyListener(new BackKeyListener());
        audioTrackButton.setOnKeyListener(new BackKeyListener2());
        subtitleTrackButton.setOnKeyListener(new ChannelKeyListener(this));
        screenSizeButton.setOnKeyListener(new PanelKeyListener(this));

        channelLayout = view.findViewById(R.id.channel_layout);
        channelNumberView = view.findViewById(R.id.channel_numberview);

        // Start channel number input monitoring
        new Handler().postDelayed(numberEntryRunnable, 1000);

        categoryList = view.findViewById(R.id.cat_list);
        channelList = view.findViewById(R.id.chan_list);

        playerView = view.findViewById(R.id.video_view);
        listBackground = view.findViewById(R.id.list_bg);
        epgSampleImage = view.findViewById(R.id.epg_sample_image);
        RelativeLayout chanList = view.findViewById(R.id.chan_list_layout);
        categoryListLayout = view.findViewById(R.id.cat_list_layout);
        loadingIndicator = view.findViewById(R.id.loading_indicator);
        PortalUtils.isDebug = true;
        favoriteStore = new FavoriteStore(h());
        historyStore = new ChannelHistoryDb(h());
        // Username used to scope favourites and history lookups in the adapters and key handlers.
        username = PortalUtils.getPrefs(h()).getString("username", "");

        // Opens the channel column over the player. If the user had browsed to another category,
        // channelsInCategory is refilled from allChannels and the category column reselects
        // currentCategory, so the list again shows the playing channel's category.
        playerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Show the channel list when clicking on the live stream
                channelLayout.setFocusable(true);
                channelLayout.setVisibility(View.VISIBLE);
                channelList.requestFocus();
                listBackground.setVisibility(View.VISIBLE);
                playerView.setFocusable(false);

                // Show the navigation bar
                ((MainActivityTv) h()).navBar.setVisibility(View.VISIBLE);

                if (!currentCategory.getCategory_id().equalsIgnoreCase(selectedCategory.getCategory_id())) {
                    channelsInCategory.clear();
                    channelsInCategory.addAll(allChannels);
                    categoryList.setSelectedPosition(categories.indexOf(currentCategory));
                    selectedCategory = currentCategory;
                    channelAdapter.c();
                }
            }
        });

        // Digits and delete are handled on key up and the other keys on key down. Up/down step
        // through allChannels, left/right only show the controls, and back opens the channel
        // column.
        playerView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    // Up to five digits are collected into numberInput. KEYCODE_7 minus KEYCODE_0
                    // plus '0' gives the character '7'.
                    if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                        playerControlsLayout.setVisibility(View.GONE);

                        if (numberInput.length() < 5) {
                            char ch = (char) ((char) (keyCode - KeyEvent.KEYCODE_0 + '0'));
                            // channel numbers do not start with 0
                            if (ch == '0' && numberInput.length() == 0) {
                                return true;
                            }
                            numberInput.append(ch); // Append the digit to the input sequence
                            channelNumberView.setText(numberInput.toString()); // Update the display
                            channelNumberView.invalidate(); // Force the TextView to update
                        }

                        // The first digit shows the number view and marks entry as active;
                        // numberEntryRunnable acts only while numberInputActive is true.
                        if (!numberInputActive) {
                            if (channelNumberView != null && channelNumberView.getVisibility() != View.VISIBLE) {
                                numberInputActive = true;
                                channelNumberView.setText(numberInput.toString()); // Update the display
                                channelNumberView.setVisibility(View.VISIBLE);
                            }
                        }

                        // Every digit or delete restarts the 2 s quiet period that ends entry.
                        lastNumberKeyTime = SystemClock.uptimeMillis();
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DEL) {
                        playerControlsLayout.setVisibility(View.GONE);
                        if (numberInput.length() > 0) {
                            // Delete the last character from the input sequence
                            numberInput.deleteCharAt(numberInput.length() - 1);
                            // Update the display
                            channelNumberView.setText(numberInput.toString());
                            channelNumberView.invalidate(); // Force the TextView to update
                        }
                        lastNumberKeyTime = SystemClock.uptimeMillis();
                        return true;
                    }
                }
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Show the channel list when pressing the back button
                    channelLayout.setFocusable(true);
                    channelLayout.setVisibility(View.VISIBLE);
                    channelList.requestFocus();
                    listBackground.setVisibility(View.VISIBLE);
                    playerView.setFocusable(false);

                    // Show the navigation bar
                    ((MainActivityTv) h()).navBar.setVisibility(View.VISIBLE);

                    if (!currentCategory.getCategory_id().equalsIgnoreCase(selectedCategory.getCategory_id())) {
                        channelsInCategory.clear();
                        channelsInCategory.addAll(allChannels);
                        categoryList.setSelectedPosition(categories.indexOf(currentCategory));
                        selectedCategory = currentCategory;
                        channelAdapter.c();
                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Up moves to the next index in allChannels and down to the previous one. At
                    // either end the key is not consumed. The overlay changes at once, but
                    // playback waits 1 s: each press drops the pending switch and posts a new one,
                    // so five quick presses of up play only the fifth channel.
                    if (currentIndex + 1 < allChannels.size()) {
                        currentIndex++;

                        // Update currentChannel and currentStreamUrl
                        currentChannel = (channels) allChannels.get(currentIndex);
                        currentStreamUrl = PortalUtils.buildLiveStreamUrl(h(),
                                ((channels) allChannels.get(currentIndex)).getStream_id());

                        // Restart the delayed channel switch
                        channelSwitchHandler.removeCallbacksAndMessages(null);
                        channelSwitchHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Play the stream with the current stream URL
                                playUrl(currentStreamUrl);

                                // The history entry and the EPG request are made when the delayed
                                // switch fires, for the index current at that moment.
                                if (!historyStore.loadChannelIds(username).contains(((channels) allChannels.get(currentIndex)).getStream_id())) {
                                    historyStore.saveChannel(((channels) allChannels.get(currentIndex)));
                                }
                                loadCurrentEpg(LiveTvFragment.this);
                            }
                        }, 1000);

                        // Clear program details and set selection and navigation bar details
                        liveProgramName.setText("");
                        liveProgramTiming.setText("");
                        nextProgramName.setText("");
                        nextProgramTiming.setText("");
                        liveProgressBar.setVisibility(View.INVISIBLE);

                        // Set the currently selected channel row
                        channelList.setSelectedPosition(currentIndex);

                        categoryNameView.setText(currentCategory.getCategory_name());
                        channelNameView.setText(((channels) allChannels.get(currentIndex)).getName());
                        Glide.with(h()).load(((channels) allChannels.get(currentIndex)).getStream_icon()).into(channelLogo);

                        // Hide the seekbar if it's visible
                        liveVodBottomPart.setVisibility(View.GONE);
                        videoQualityIcon.setVisibility(View.INVISIBLE);

                        // Show controls
                        showControls(LiveTvFragment.this);
                        scheduleHideControls(LiveTvFragment.this);

                        return true;
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (currentIndex - 1 >= 0) {
                        currentIndex--;

                        // Update currentChannel and currentStreamUrl
                        currentChannel = (channels) allChannels.get(currentIndex);
                        currentStreamUrl = PortalUtils.buildLiveStreamUrl(h(),
                                ((channels) allChannels.get(currentIndex)).getStream_id());

                        // Reset the channel switch handler and schedule a new playback
                        channelSwitchHandler.removeCallbacksAndMessages(null);
                        channelSwitchHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadCurrentEpg(LiveTvFragment.this);

                                if (!historyStore.loadChannelIds(username).contains(((channels) allChannels.get(currentIndex)).getStream_id())) {
                                    historyStore.saveChannel(((channels) allChannels.get(currentIndex)));
                                }

                                // Play the stream with the current stream URL
                                playUrl(currentStreamUrl);
                            }
                        }, 1000);

                        // Set the currently selected channel row
                        channelList.setSelectedPosition(currentIndex);

                        categoryNameView.setText(currentCategory.getCategory_name());
                        channelNameView.setText(((channels) allChannels.get(currentIndex)).getName());
                        liveProgramName.setText("");
                        liveProgramTiming.setText("");
                        nextProgramName.setText("");
                        nextProgramTiming.setText("");
                        liveProgressBar.setVisibility(View.INVISIBLE);

                        // Hide the seekbar if it's visible
                        liveVodBottomPart.setVisibility(View.GONE);
                        videoQualityIcon.setVisibility(View.INVISIBLE);
                        Glide.with(h()).load(((channels) allChannels.get(currentIndex)).getStream_icon()).into(channelLogo);

                        // Show controls
                        showControls(LiveTvFragment.this);
                        scheduleHideControls(LiveTvFragment.this);

                        return true;
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Left and right only reveal the controls and restart the hide timer, and the
                    // key is still returned unconsumed.
                    try {
                        // Show seekbar only if vod
                        showControls(LiveTvFragment.this);
                        scheduleHideControls(LiveTvFragment.this);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
                    try {
                        // Show seekbar only if vod
                        showControls(LiveTvFragment.this);
                        scheduleHideControls(LiveTvFragment.this);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // Return false for other keys
                return false;
            }
        });

        // The category column is built from the database when it already holds categories;
        // otherwise the portal is asked for them.
        if (channelDatabase.getLiveCategories().size() > 0) {
            categories.clear();
            category cat = new category();
            cat.setCategory_name("Favorite");
            cat.setCategory_id("fav");
            categories.add(0, cat);
            category history = new category();
            history.setCategory_name("History");
            history.setCategory_id("custom_history");
            categories.add(1, history);
            categories.addAll(channelDatabase.getLiveCategories());
            // With a non-empty history, History at index 1 is preselected and its first entry
            // starts playing. Otherwise the first stored portal category at index 2 is used.
            ArrayList<channels> temp = new ChannelHistoryDb(h()).loadRecentChannels(prefs.getString("username", ""));
            if (temp.size() > 0) {
                CategoryAdapter catAdapter = new CategoryAdapter(categories);
                categoryList.setAdapter(catAdapter);
                categoryList.setSelectedPosition(1);
                selectedCategory = (category) categories.get(1);
                currentCategory = (category) categories.get(1);
                ArrayList<channels> temp1 = new ChannelHistoryDb(h()).loadRecentChannels(PortalUtils.getPrefs(h()).getString("username", ""));
                channelsInCategory.clear();
                channelsInCategory.addAll(temp1);
                channelAdapter = new ChannelAdapter(h(), channelsInCategory);
                channelList.setAdapter(channelAdapter);
                PortalUtils.recentItems.clear();
                for (int i = 0; i < temp1.size(); i = ChannelQueueFiller.addAndNext(i, PortalUtils.recentItems, i, 1)) {
                }

                // A history with entries returns early with the channel column shown and the
                // category column's visibility left as it was.
                if (temp1.size() > 0) {
                    channelLayout.setVisibility(View.VISIBLE);
                    channelList.requestFocus();
                    currentStreamUrl = PortalUtils.buildLiveStreamUrl(h(),
                            temp1.get(0).getStream_id());
                    playUrl(currentStreamUrl);
                    currentChannel = temp1.get(0);
                    allChannels.clear();
                    allChannels.addAll(temp1);
                    PortalUtils.isDebug = false;
                    return view;
                }
            } else {
                CategoryAdapter catAdapter = new CategoryAdapter(categories);
                categoryList.setAdapter(catAdapter);
                categoryList.setSelectedPosition(2);
                selectedCategory = (category) categories.get(2);
                currentCategory = (category) categories.get(2);
                channelsInCategory.clear();
                channelsInCategory.addAll(channelDatabase.getChannels(((category) categories.get(2)).getCategory_id()));
                channelAdapter = new ChannelAdapter(h(), channelsInCategory);
                channelList.setAdapter(channelAdapter);
                if (channelsInCategory.size() > 0) {
                    channelLayout.setVisibility(View.VISIBLE);
                    categoryListLayout.setVisibility(View.GONE);
                    channelList.requestFocus();
                    currentChannel = (channels) channelsInCategory.get(0);
                    allChannels.addAll(channelsInCategory);
                    currentStreamUrl = PortalUtils.buildLiveStreamUrl(h(),
                            ((channels) channelsInCategory.get(0)).getStream_id());
                    playUrl(currentStreamUrl);
                    return view;
                }
            }
            // Reached when the chosen category has no channels, so the category column is shown
            // instead.
            channelLayout.setVisibility(View.GONE);
            categoryListLayout.setVisibility(View.VISIBLE);
            categoryList.requestFocus();
        } else {
            // loadingDialog is dismissed later, either by CategorySaveTask when no portal
            // categories were stored or by ChannelSaveTask after saving channels. CategorySaveTask
            // also changes its message.
            loadingDialog = new SpotsDialog.Builder().setTheme(R.style.Custom).setContext(h()).build();
            loadingDialog.setMessage("Fetching Categories");
            loadingDialog.show();
            loadingDialog.getWindow().setBackgroundDrawable(null);
            // The category response is passed to a CategoryCallback built with this fragment.
            PortalUtils.gsonRetrofit(prefs.getString("url", "")).b(XtreamApi.class)
                    .getCategoriesByAction(prefs.getString("username", ""), prefs.getString("password", ""),
                            "get_live_categories").B(new CategoryCallback(this));
        }
        return view;
    }

    /**
     * Hides the controls when the delay expires, but only while a player exists and player.j() is
     * true. Otherwise they stay visible until the next scheduleHideControls.
     */
    public Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.j()) {
                playerControlsLayout.setVisibility(View.GONE);
            }
        }
    };

    // Declare a Handler for channel switching
    public Handler channelSwitchHandler = new Handler();

    /**
     * Writes the fetched channel list into stalkerlivechannels in one transaction off the main
     * thread. Back on the main thread, it shows the first portal category's channels from the
     * database and plays its first channel.
     */
    public final class ChannelSaveTask extends AsyncTask<Void, Void, Void> {
        public ArrayList<channels> channels;

        public ChannelSaveTask(ArrayList<channels> channels) {
            this.channels = channels;
        }

        @Override
        public final Void doInBackground(Void... params) {
            StalkerChannelDb channelDb = channelDatabase;
            try {
                // Nothing is written when the database is not open, but onPostExecute still runs
                // and reads whatever the table holds.
                if (channelDb.isOpen()) {
                    channelDb.database.beginTransaction();
                    try {
                        // One compiled statement is reused for every row; clearBindings keeps the
                        // previous row's values from carrying over.
                        SQLiteStatement statement = channelDb.database.compileStatement("INSERT INTO stalkerlivechannels (ch_id,ch_name,ch_icon,added,category_id,tv_archive,tv_archive_duration) VALUES(?,?,?,?,?,?,?)");
                        for (int i = 0; i < channels.size(); i++) {
                            statement.clearBindings();
                            statement.bindString(1, String.valueOf(channels.get(i).getStream_id()));
                            statement.bindString(2, channels.get(i).getName());
                            // A null icon or category id is stored as an empty string.
                            statement.bindString(3, channels.get(i).getStream_icon() == null ? "" : channels.get(i).getStream_icon());
                            statement.bindString(4, channels.get(i).getAdded());
                            statement.bindString(5, channels.get(i).getCategory_id() == null ? "" : channels.get(i).getCategory_id());
                            // Archive fields may arrive as decimal text: "1.0" becomes "1" and
                            // binds as 1. Text like "1.5" still fails to parse, throws, and aborts
                            // the whole batch.
                            statement.bindLong(6, Integer.parseInt(channels.get(i).getTv_archive().replace(".0", "")));
                            statement.bindLong(7, Integer.parseInt(channels.get(i).getTv_archive_duration().replace(".0", "")));
                            statement.execute();
                        }
                        // setTransactionSuccessful is reached only after every row has executed.
                        // endTransaction in finally then commits; after any exception it rolls
                        // back all rows.
                        channelDb.database.setTransactionSuccessful();
                    } finally {
                        channelDb.database.endTransaction();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void s) {
            super.onPostExecute(s);
            // Dismisses the loading dialog, then appends the channels of categories.get(2) to
            // channelsInCategory without clearing it first.
            loadingDialog.dismiss();
            channelsInCategory.addAll(channelDatabase.
                    getChannels(((category) categories.get(2)).getCategory_id()));

            // A non-empty result gets a new ChannelAdapter over channelsInCategory and makes index
            // 2 both selected and current. It also copies the list into allChannels, plays row 0,
            // and queues EPG for at most the first three rows.
            if (channelsInCategory.size() > 0) {
                channelLayout.setVisibility(View.VISIBLE);
                categoryListLayout.setVisibility(View.GONE);
                channelAdapter = new ChannelAdapter(h(), channelsInCategory);
                channelList.setAdapter(channelAdapter);
                channelList.requestFocus();
                channelList.setSelectedPosition(0);
                currentChannel = (channels) channelsInCategory.get(0);
                selectedCategory = (category) categories.get(2);
                currentCategory = (category) categories.get(2);
                allChannels.clear();
                allChannels.addAll(channelsInCategory);
                currentStreamUrl = PortalUtils.buildLiveStreamUrl(h(), ((channels) channelsInCategory.get(0)).getStream_id());
                playUrl(currentStreamUrl);
                PortalUtils.recentItems.clear();
                if (channelsInCategory.size() <= 3) {
                    for (int i = 0; i < channelsInCategory.size(); i = ChannelQueueFiller.addAndNext(i, PortalUtils.recentItems, i, 1)) {
                    }
                } else {
                    for (int i = 0; i < 3; i = ChannelQueueFiller.addAndNext(i, PortalUtils.recentItems, i, 1)) {
                    }
                }
                loadNextEpg();

            } else {
                channelLayout.setVisibility(View.GONE);
                categoryListLayout.setVisibility(View.VISIBLE);
                categoryList.requestFocus();
            }
        }
    }

    /**
     * Stores the fetched categories in stalkerlivecats in one transaction, flagging adult ones as
     * censored. It then rebuilds the category column from the database and requests the live
     * stream list.
     */
    public final class CategorySaveTask extends AsyncTask<Void, Void, Void> {
        public ArrayList<category> categories;

        public CategorySaveTask(ArrayList<category> categories) {
            this.categories = categories;
        }

        @Override
        public final Void doInBackground(Void... params) {
            StalkerChannelDb channelDb = channelDatabase;
            try {
                if (channelDb.isOpen()) {
                    channelDb.database.beginTransaction();
                    try {
                        SQLiteStatement statement = channelDb.database.compileStatement("INSERT INTO stalkerlivecats(catName,catId,censored,alias) VALUES(?,?,?,?)");
                        for (int i = 0; i < categories.size(); i++) {
                            statement.clearBindings();
                            statement.bindString(1, categories.get(i).getCategory_name());
                            statement.bindString(2, categories.get(i).getCategory_id());
                            // adult categories are stored as censored
                            if (!categories.get(i).getCategory_name().contains("adult")
                                    && !categories.get(i).getCategory_name().contains("adults")
                                    && !categories.get(i).getCategory_name().contains("ADULTS")
                                    && !categories.get(i).getCategory_name().contains("ADULT")
                                    && !categories.get(i).getCategory_name().contains("xxx")
                                    && !categories.get(i).getCategory_name().contains("XXX")) {
                                statement.bindLong(3, 0L);
                            } else {
                                statement.bindLong(3, 1L);
                            }
                            statement.bindString(4, categories.get(i).getCategory_name());
                            statement.execute();
                        }
                        channelDb.database.setTransactionSuccessful();
                    } finally {
                        channelDb.database.endTransaction();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void s) {
            super.onPostExecute(s);
            loadingDialog.setMessage(r(R.string.getting_channels_text));
            // Favorite and History are rebuilt in front of the stored categories the same way as
            // in v(), so index 2 is again the first portal category.
            LiveTvFragment.this.categories.clear();
            category cat = new category();
            cat.setCategory_name("Favorite");
            cat.setCategory_id("fav");
            LiveTvFragment.this.categories.add(0, cat);
            category history = new category();
            history.setCategory_name("History");
            history.setCategory_id("custom_history");
            LiveTvFragment.this.categories.add(1, history);
            LiveTvFragment.this.categories.addAll(channelDatabase.getLiveCategories());

            CategoryAdapter catAdapter = new CategoryAdapter(LiveTvFragment.this.categories);
            categoryList.setAdapter(catAdapter);
            // Two or fewer entries means only Favorite and History exist, so the dialog closes and
            // no channel fetch starts.
            if (LiveTvFragment.this.categories.size() <= 2) {
                loadingDialog.dismiss();
                return;
            }
            categoryList.setSelectedPosition(2);
            selectedCategory = (category) LiveTvFragment.this.categories.get(2);
            currentCategory = (category) LiveTvFragment.this.categories.get(2);
            // The live stream response is passed to a ChannelsCallback built with this fragment,
            // while the dialog shows the channel-loading text.
            PortalUtils.gsonRetrofit(prefs.getString("url", "")).b(XtreamApi.class)
                    .getLiveStreams(prefs.getString("username", ""), prefs.getString("password", ""),
                            "get_live_streams").B(new ChannelsCallback(LiveTvFragment.this));

        }
    }

    @Override
    public final void w() {
        M = true;
        stopped = true;
        channelSwitchHandler.removeCallbacksAndMessages(null);
        s3.k1_2 currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.k0();
            playerView.setPlayer(null);
            this.player.j0();
            this.player = null;
        }
    }

    @Override
    public final void x() {
        M = true;
        stopped = true;
        s3.k1_2 currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.k0();
            playerView.setPlayer(null);
            this.player.j0();
            this.player = null;
        }
    }

    /**
     * Creates trackSelector and a player from a builder holding that selector and a load control,
     * then attaches a listener for state changes, track changes and errors. playUrl calls it only
     * while player is null.
     */
    public final void initPlayer() {
        o5.a_2.b_2 trackSelectionFactory = new o5.a_2.b_2();
        trackSelector = new o5.e(h(), trackSelectionFactory);
        final s3.j_2 loadControl = new s3.j_2();
        final s3.l_2 renderersFactory = new s3.l_2(h());
        renderersFactory.c = 2;
        s3.t_2 playerBuilder = new s3.t_2(h(), renderersFactory);
        // the builder may only be configured before it has built a player
        r5.a_2.d(!playerBuilder.t);
        playerBuilder.e = new q.h0_2(0, trackSelector);
        r5.a_2.d(!playerBuilder.t);
        playerBuilder.f = new q.j_2(0, loadControl);
        r5.a_2.d(!playerBuilder.t);
        playerBuilder.t = true;
        player = new s3.k1_2(playerBuilder);

        playerView.setResizeMode(3);

        player.q(new DelayedTask() {
            @Override
            public void H(int state) {
                if (state == 3) {
                    // ready
                    retryCount = 0;
                    loadingIndicator.setVisibility(View.GONE);
                    // The quality badge is shown only when the player reports a video format. Its
                    // resolution label picks one of four icons, and any other label leaves the
                    // previous icon in place.
                    try {
                        s3.k1_2 currentPlayer = player;
                        currentPlayer.g0();
                        s3.d0_2 playerImpl = currentPlayer.b;
                        playerImpl.B0();
                        if (playerImpl.P != null) {
                            videoQualityIcon.setVisibility(View.VISIBLE);
                            currentPlayer = player;
                            currentPlayer.g0();
                            playerImpl = currentPlayer.b;
                            playerImpl.B0();
                            // quality label from the video format's height
                            String vidFormat = PortalUtils.getResolutionLabel(playerImpl.P.y);
                            if (vidFormat.equals("white"))
                                videoQualityIcon.setImageResource(R.drawable.sd_quality_icon);
                            else if (vidFormat.equals("hd"))
                                videoQualityIcon.setImageResource(R.drawable.hd_quality_icon);
                            else if (vidFormat.equals("fullhd"))
                                videoQualityIcon.setImageResource(R.drawable.fullhd_quality_icon);
                            else if (vidFormat.equals("4k"))
                                videoQualityIcon.setImageResource(R.drawable.ultra_hd_icon);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (state == 2) {
                    // buffering
                    loadingIndicator.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void c0() {
                // Rebuilds the track menus from the selector's current mapping. Every track of
                // every group of every renderer is sorted by the renderer's type code into
                // audioTracks, videoTracks or subtitleTracks. Each entry keeps its group and
                // renderer indexes for applyTrackSelection. Audio and subtitle labels are the
                // display name of the track language, for example "fr" shows as French in an
                // English locale.
                o5.h_2.a_2 mappedTrackInfo = trackSelector.c;
                if (mappedTrackInfo != null) {
                    try {
                        for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.a; rendererIndex++) {
                            int j;
                            x4.e0_2 renderFormats = mappedTrackInfo.c[rendererIndex];
                            for (int o = 0; o < renderFormats.i; o++) {
                                x4.d0_2 trackGroup = renderFormats.a(o);
                                for (j = 0; j < trackGroup.i; j++) {
                                    s3.i0_2 format = trackGroup.l[j];
                                    switch (player.h0(rendererIndex)) {
                                        case 1:
                                            audioTracks.add(new ExoTrackClass(o, renderFormats, rendererIndex, new Locale(format.k).getDisplayLanguage()));
                                            break;
                                        case 2:
                                            videoTracks.add(new ExoTrackClass(o, renderFormats, rendererIndex, String.valueOf(format.p)));
                                            break;
                                        case 3:
                                            if (format.t.equals("application/cea-608")) {
                                                // embedded captions are not listed
                                            } else {
                                                subtitleTracks.add(new ExoTrackClass(o, renderFormats, rendererIndex, new Locale(format.k).getDisplayLanguage()));
                                            }
                                            break;
                                    }
                                }
                            }
                        }
                        // A disable entry with group -1 and renderer -1 is put first, but only
                        // when at least one subtitle track exists.
                        if (subtitleTracks.size() > 0) {
                            subtitleTracks.add(0, new ExoTrackClass(-1, null, -1, "disable"));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void m0(s3.o_2 e) {
                // The first and second errors post a CallbackRunnable after 1 s (count 0→1, then
                // 1→2); the third hides the spinner. Reaching the ready state resets the count to
                // 0.
                if (retryCount++ < 2) new Handler().postDelayed(new CallbackRunnable(this), 1000);

                else loadingIndicator.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Plays the stream URL it receives. It clears the track lists for the listener to refill and
     * creates the player if needed. It then builds an HTTP data source with a bandwidth meter,
     * picks HLS, DASH or progressive from the URL's last path segment, and starts playback.
     */
    public final void playUrl(String streamId) {
        try {
            // Clear the previous tracks
            audioTracks.clear();
            subtitleTracks.clear();
            videoTracks.clear();

            if (player == null) {
                initPlayer();
            }

            player.k0();

            Uri videoURI = Uri.parse(streamId);

            // Build the OkHttpClient
            ta.v_2.a_2 okhttpClientBuilder = new ta.v_2.a_2();
            ta.v_2 okhttpClient = new ta.v_2(okhttpClientBuilder);

            // Get the application context
            Context context = h();
            w3.b_2 defaultDrmSessionManager = null;
            Context appContext = context == null ? null : context.getApplicationContext();
            int sdkInt = r5.j0_2.a;
            TelephonyManager telephonyManager;
            String networkCountryIso;
            // The country code for bandwidth estimates comes from the network operator when that
            // is available, and otherwise from the default locale's country.
            if (context == null || (telephonyManager = (TelephonyManager) context.getSystemService("phone")) == null
                    || TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
                networkCountryIso = Locale.getDefault().getCountry();
            }

            // Initial bitrate estimates for the country's network groups
            int[] countryGroups = q5.p_2.i(d8.g_2.h(networkCountryIso));
            HashMap<Integer, Long> initialBitrates = new HashMap<>(8);
            initialBitrates.put(0, 1000000L);
            e8.e0_2 wifiEstimates = q5.p_2.n;
            // Keys 2 and 7 both take the first group's estimate from the same table; each other
            // key uses its own table and group.
            initialBitrates.put(2, (Long) wifiEstimates.get(countryGroups[0]));
            initialBitrates.put(3, (Long) q5.p_2.o.get(countryGroups[1]));
            initialBitrates.put(4, (Long) q5.p_2.p.get(countryGroups[2]));
            initialBitrates.put(5, (Long) q5.p_2.q.get(countryGroups[3]));
            initialBitrates.put(10, (Long) q5.p_2.r.get(countryGroups[4]));
            initialBitrates.put(9, (Long) q5.p_2.s.get(countryGroups[5]));
            initialBitrates.put(7, (Long) wifiEstimates.get(countryGroups[0]));
            r5.d0_2 clock = r5.c_2.a;
            q5.p_2 bandwidthMeter = new q5.p_2(appContext, initialBitrates, 2000, clock, true);

            // Build the data source factory on top of OkHttp
            z3.c_2 httpDataSourceFactory = new z3.c_2(okhttpClient);
            q5.r_2 dataSourceFactory = new q5.r_2(h(), bandwidthMeter, httpDataSourceFactory);
            new a4.f_2().d();

            // Determine the media source to use based on the URI
            x4.a_2 mediaSource;

            // The format is chosen from the last path segment. ".../live/123.m3u8" goes to HLS and
            // ".../manifest.mpd" to DASH. ".../123.ts", or a URL with no path, falls to the
            // progressive source.
            String output = Uri.parse(streamId).getLastPathSegment();
            if (output == null) output = "";

            if (output.contains("m3u8") || output.contains("m3u") || output.contains("M3U8") || output.contains("M3U")) {
                // Build the HlsMediaSource
                c5.d_2 hlsExtractorFactory = new c5.d_2();
                HlsMediaSource.Factory factory = new HlsMediaSource.Factory(dataSourceFactory);
                factory.b = hlsExtractorFactory;
                mediaSource = factory.a(s3.n0_2.a(videoURI));
            } else if (output.contains("mpd") || output.contains("MPD")) {
                // The URL represents a DASH stream
                mediaSource = new DashMediaSource.Factory(dataSourceFactory).a(s3.n0_2.a(videoURI));
            } else {
                // Progressive stream
                a4.f_2 extractorsFactory = new a4.f_2();
                q.c0_2 extFactory = new q.c0_2(8, extractorsFactory);
                final Object drmLock = new Object();
                final q5.v_2 loadErrorHandlingPolicy = new q5.v_2();
                final s3.n0_2 mediaItem = s3.n0_2.a(Uri.parse(streamId));
                final Object tag = mediaItem.j.g;
                final s3.n0_2.d_2 drmConfiguration = mediaItem.j.c;
                w3.i_2 drmSessionManager;
                // A DRM session manager is built only when the media item carries a DRM
                // configuration and r5.j0_2.a is at least 18; otherwise w3.i_2.a is used.
                if (drmConfiguration != null && r5.j0_2.a >= 18) {
                    synchronized (drmLock) {
                        if (!r5.j0_2.a(drmConfiguration, null)) {
                            defaultDrmSessionManager = w3.c_2.a(drmConfiguration);
                        }
                        drmSessionManager = defaultDrmSessionManager;
                    }
                } else {
                    drmSessionManager = w3.i_2.a;
                }
                // The progressive source combines the media item, the shared data source factory,
                // an extractor factory, the DRM manager and a fresh load-error policy.
                mediaSource = new x4.v_2(mediaItem, dataSourceFactory, extFactory, drmSessionManager, loadErrorHandlingPolicy, 1048576);
            }

            // Set the media source for the player
            player.i0(mediaSource);

            // Set the player to the player view
            playerView.setPlayer(player);

            // Start playback when the player becomes ready to play
            player.u(true);

        } catch (Exception ex) {
            Log.e("exp", String.valueOf(ex.getMessage()));
            ex.printStackTrace();
        }

    }

    /**
     * Acts only when the controls are hidden, so repeated calls while they are visible leave focus
     * alone. A positive player duration shows the seek-bar bottom part and focuses the seek bar;
     * otherwise the live bar is shown. Needs a non-null player.
     */
    public static void showControls(LiveTvFragment fragment) {
        if (fragment.playerControlsLayout.getVisibility() == View.GONE) {
            fragment.playerControlsLayout.setVisibility(View.VISIBLE);
            // the seek bar is shown only for streams with a known duration
            if (fragment.player.getDuration() > 0) {
                fragment.liveStreamBottomPart.setVisibility(View.GONE);
                fragment.liveVodBottomPart.setVisibility(View.VISIBLE);
                fragment.seekBar.requestFocus();
            } else {
                fragment.liveStreamBottomPart.setVisibility(View.VISIBLE);
                fragment.liveVodBottomPart.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requests the short EPG of currentChannel with the saved credentials and passes this fragment
     * to a CurrentEpgCallback.
     */
    public static void loadCurrentEpg(LiveTvFragment fragment) {
        XtreamApi psApi = PortalUtils.gsonRetrofit(PortalUtils.getPrefs(fragment.h())
                .getString("url", "")).b(XtreamApi.class);
        psApi.getShortEpg(PortalUtils.getPrefs(fragment.h())
                .getString("username", ""), PortalUtils.getPrefs(fragment.h())
                .getString("password", ""), fragment.currentChannel.getStream_id()).
                B(new CurrentEpgCallback(fragment));
    }

    /**
     * Restarts the hide timer: each call drops the pending hide, so the controls stay up until
     * AUTO_HIDE_DELAY after the last call.
     */
    public static void scheduleHideControls(LiveTvFragment fragment) {
        fragment.hideHandler.removeCallbacks(fragment.hideControlsRunnable); // Remove any previous callbacks
        fragment.hideHandler.postDelayed(fragment.hideControlsRunnable, AUTO_HIDE_DELAY); // Schedule auto-hide after delay
    }

    private static final long NUMBER_ENTRY_TIMEOUT = 2000; // milliseconds
    /**
     * Digits typed on the player, at most five, cleared after each entry ends.
     */
    public StringBuffer numberInput = new StringBuffer();
    public boolean numberInputActive;
    public long lastNumberKeyTime;
    /**
     * Polls once a second from its first posting in v(). Entry ends when input is active and no
     * key came for over 2 s, so the real wait after the last key falls between 2 s and about 3 s.
     */
    public Runnable numberEntryRunnable = new Runnable() {
        @Override
        public void run() {

            if (numberInputActive && SystemClock.uptimeMillis() - lastNumberKeyTime > NUMBER_ENTRY_TIMEOUT) {
                Log.d("typed_number_is", "run: numeric called... " + numberInput.toString());
                // The input sequence is complete: hide the number view
                numberInputActive = false;
                channelNumberView.setVisibility(View.GONE);

                // Process the entered channel number
                if (numberInput.length() > 0) {
                    try {
                        String inputString = numberInput.toString();
                        if (inputString != null && !inputString.isEmpty()) {
                            try {
                                // The typed number is used only when it has no more digits than
                                // the channel count and does not exceed it. With 150 channels,
                                // "12" plays allChannels index 11, while "151" and "1500" are
                                // ignored.
                                if (inputString.length() <= String.valueOf(allChannels.size())
                                        .length()) {
                                    int channelIndex = Integer.parseInt(inputString) - 1;
                                    if (Integer.parseInt(inputString) <= allChannels.size()) {
                                        currentStreamUrl = PortalUtils.buildLiveStreamUrl(h(),
                                                ((channels) allChannels.get(channelIndex)).getStream_id());

                                        playUrl(currentStreamUrl);
                                        // History saves the channel only once. Then
                                        // currentChannel, currentIndex, the list selection, the
                                        // controls, an EPG request and the overlay all move to it.
                                        if (!historyStore.loadChannelIds(username).contains(((channels) allChannels.get(channelIndex)).getStream_id())) {
                                            historyStore.saveChannel((channels) allChannels.get(channelIndex));
                                        }

                                        currentChannel = (channels) allChannels.get(channelIndex);
                                        currentIndex = channelIndex;

                                        // Set the currently selected channel row
                                        channelList.setSelectedPosition(channelIndex);

                                        showControls(LiveTvFragment.this);
                                        scheduleHideControls(LiveTvFragment.this);
                                        loadEpgForChannel(allChannels, channelIndex);

                                        categoryNameView.setText(currentCategory.getCategory_name());
                                        channelNameView.setText(((channels) allChannels.get(currentIndex)).getName());
                                        Glide.with(h()).load(((channels) allChannels.get(currentIndex)).getStream_icon()).into(channelLogo);
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        // Entry state is reset on every path, including parse or index failures
                        // caught above.
                        numberInputActive = false;
                        channelNumberView.setVisibility(View.GONE);
                        if (numberInput.length() > 0) {
                            numberInput.delete(0, numberInput.length());
                        }
                    } catch (Exception ex) {
                        numberInputActive = false;
                        channelNumberView.setVisibility(View.GONE);
                        if (numberInput.length() > 0) {
                            numberInput.delete(0, numberInput.length());
                        }
                    }
                }


            }

            // Keep polling every second until the fragment is stopped
            if (!stopped) {
                // Re-posts itself until stopped is set; once stopped, nothing here schedules it
                // again.
                new Handler().postDelayed(numberEntryRunnable, 1000);
            }
        }
    };

    /**
     * The player listener set in initPlayer; CallbackRunnable reaches the fragment through outer.
     */
    public abstract class DelayedTask implements s3.b1_2.c_2 {
        public final LiveTvFragment outer = LiveTvFragment.this;
    }
}
