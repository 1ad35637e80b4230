/*
 * Lists the episodes of one series and shows a saved playback percentage on each row. The row
 * whose season-and-episode key matches the globally selected episode id is highlighted. Binding
 * branches on portal type: Xtream rows read progress from a store keyed by username and open
 * episode info on click, while Stalker rows read a store keyed by portal name and start playback
 * on click. loadEpisodeStream builds cookie and auth values from saved preferences, requests the
 * episode file through Retrofit and passes the asynchronous reply to FileResponseHandler; it needs
 * the vod set by the second constructor.
 */
package app.episodes;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selberia.client.onair_client.Model.Episodes;
import com.selberia.client.onair_client.Model.StalkerPortal.VodFile;
import com.selberia.client.onair_client.Model.StalkerPortal.series.SeriesDatum;
import com.selberia.client.onair_client.Model.StalkerPortal.vod.VodDatum;
import com.selberia.client.onair_client.R;
import com.selberia.client.onair_client.seriesInfo;

import app.history.RecentPlaybackCacheDb;
import app.history.RecentPlaybackDb;
import app.portal.StalkerApi;
import app.theme.ThemeResources;
import portal.PortalUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public final class EpisodesAdapter extends RecyclerView.Adapter {
    public Context context;
    public SharedPreferences prefs;
    
    /**
     * Used by both portal types; getItemCount and every bind index this list.
     */
    public List<Episodes> episodes;
    /**
     * Set only by the first constructor.
     */
    public SeriesDatum series;
    /**
     * Set only by the second constructor; loadEpisodeStream reads its category and id, so a call
     * with an adapter from the first constructor fails inside that method's catch.
     */
    public VodDatum vod;
    public ArrayList<VodFile> files = new ArrayList<>();
    public RecentPlaybackCacheDb portalProgress;
    public RecentPlaybackDb progress;
    /**
     * Set only by the second constructor, from its from argument.
     */
    public String seriesName;

    public final class EpisodeViewHolder extends RecyclerView.ViewHolder {
        public TextView title, releaseDate, duration, episodeNumber;
        public ImageView episodeImage;
        public RelativeLayout episodeCard;
        public ProgressBar progressBar;


        public EpisodeViewHolder(View itemView) {
            super(itemView);
            episodeNumber = itemView.findViewById(R.id.ep_number_tv);
            progressBar = itemView.findViewById(R.id.ep_progress);
            title = itemView.findViewById(R.id.episode_title);
            releaseDate = itemView.findViewById(R.id.episode_releasedate);
            episodeImage = itemView.findViewById(R.id.episode_image);
            duration = itemView.findViewById(R.id.episode_duration);
            episodeCard = itemView.findViewById(R.id.episode_card);
        }
    }

    /**
     * Builds an adapter for a series record; the list is stored as the same object the caller
     * passed, and vod and seriesName stay null.
     */
    public EpisodesAdapter(SeriesDatum seriesDatum, ArrayList episodeArrayList, Context context) {
        episodes = episodeArrayList;
        this.context = context;
        series = seriesDatum;
        prefs = PortalUtils.getPrefs(context);
        portalProgress = new RecentPlaybackCacheDb(context);
        progress = new RecentPlaybackDb(context);
    }



    /**
     * Builds an adapter for a VOD record; the caller's screen serves as both the Context and the
     * seriesInfo type named in the signature.
     */
    public EpisodesAdapter(VodDatum vodDatum, ArrayList episodeArrayList, String from, seriesInfo context) {
        episodes = episodeArrayList;
        this.context = context;
        vod = vodDatum;
        seriesName = from;
        prefs = PortalUtils.getPrefs(context);
        portalProgress = new RecentPlaybackCacheDb(context);
        progress = new RecentPlaybackDb(context);
    }

    /**
     * Every row uses the same episode layout, which is the one EpisodeViewHolder reads its views
     * from.
     */
    @Override
    public final RecyclerView.ViewHolder g(RecyclerView parent) {
        return new EpisodeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.episode_layout, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EpisodeViewHolder epHolder = (EpisodeViewHolder) holder;

        // Log playing episode id
        Log.e("playing_episode_id", PortalUtils.selectedEpisodeId);

        // Starting with a string literal makes + concatenate instead of add, so season 2 episode 5
        // gives the key 25; this key is compared without case to the selected episode id.
        String key = "" + episodes.get(position).getSeason() + episodes.get(position).getEpisodeNum();
        Log.e("playing_episode_id", key);

        // The selected row gets the focus drawable with black text; other rows reset background
        // and colors because recycled holders keep earlier styling.
        if (PortalUtils.selectedEpisodeId.equalsIgnoreCase(key)) {
            epHolder.episodeCard.setBackground(ThemeResources.ThemeColors.getDrawable(context, R.drawable.live_list_focus));
            epHolder.title.setTextColor(context.getColor(android.R.color.black));
            epHolder.duration.setTextColor(context.getColor(android.R.color.black));
            epHolder.releaseDate.setTextColor(context.getColor(android.R.color.black));
        } else {
            epHolder.episodeCard.setBackground(null);
            epHolder.title.setTextColor(context.getColor(R.color.colorText));
            epHolder.duration.setTextColor(context.getColor(R.color.colorTextDark));
            epHolder.releaseDate.setTextColor(context.getColor(R.color.colorTextDark));
        }
        if (PortalUtils.isXtreamType(context)) {
            try {
                if (progress != null) {
                    // The key is the saved username, the selected VOD id, then the Season and
                    // Episode words, so user1, 42, season 2 and episode 5 give user142 Season 2
                    // Episode 5. Only progress stored under this exact text is found.
                    String epName = prefs.getString("username", "") + PortalUtils.selectedVodId + " Season " + episodes.get(position).getSeason() + " Episode " + episodes.get(position).getEpisodeNum();
                    if (progress.getRecentNames().contains(epName)) {
                        // Parse failures on the stored times are caught below and only printed.
                        long latestTime = Long.parseLong(progress.getTime(epName));
                        long totalTime = Long.parseLong(progress.getTotalTime(epName));
                        int percent = PortalUtils.percentProgress(latestTime, totalTime);
                        epHolder.progressBar.setProgress(percent);
                    } else {
                        epHolder.progressBar.setProgress(0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // A null or empty release date shows N/A.
            epHolder.releaseDate.setText(episodes.get(position).getReleaseDate() != null && !episodes.get(position).getReleaseDate().isEmpty() ? episodes.get(position).getReleaseDate() : "N/A");

            if (episodes.get(position).getMovie_image() != null) {
                if (!episodes.get(position).getMovie_image().isEmpty()) {
                    Glide.with(context)
                            .load(episodes.get(position).getMovie_image())
                            .into(epHolder.episodeImage);
                }
            }
            epHolder.title.setText(episodes.get(position).getTitle());
            // The Xtream branch shows an empty duration when none is given, while the Stalker
            // branch shows N/A.
            epHolder.duration.setText(episodes.get(position).getDuration() != null ? episodes.get(position).getDuration() : "");
            // Xtream rows open episode info on click; Stalker rows use EpisodePlayClickListener
            // instead.
            epHolder.episodeCard.setOnClickListener(new EpisodeInfoClickListener(this, position));
        } else {
            if (PortalUtils.isStalkerType(context)) {
                try {
                    if (portalProgress != null) {
                        // Same key layout as the Xtream branch, but prefixed by the saved portal
                        // name and read from the Stalker progress store.
                        String epName = prefs.getString("portalName", "") + PortalUtils.selectedVodId + " Season "
                                + episodes.get(position).getSeason() + " Episode "
                                + episodes.get(position).getEpisodeNum();
                        Log.e("epName",epName);
                        Log.e("existing_entries",portalProgress.getRecentNames().toString());
                        if (portalProgress.getRecentNames().contains(epName)) {
                            long latestTime = Long.parseLong(portalProgress.getTime(epName));
                            long totalTime = Long.parseLong(portalProgress.getTotalTime(epName));
                            int percent = PortalUtils.percentProgress(latestTime, totalTime);
                            epHolder.progressBar.setProgress(percent);
                        } else {
                            epHolder.progressBar.setProgress(0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                if (episodes.get(position).getMovie_image() != null) {
                    if (!episodes.get(position).getMovie_image().isEmpty()) {
                        Glide.with(context)
                                .load(episodes.get(position).getMovie_image())
                                .into(epHolder.episodeImage);
                    }
                }
                epHolder.title.setText(episodes.get(position).getTitle());
                epHolder.releaseDate.setText(episodes.get(position).getReleaseDate() != null && !episodes.get(position).getReleaseDate().isEmpty() ? episodes.get(position).getReleaseDate() : "N/A");
                epHolder.duration.setText(episodes.get(position).getDuration() != null && !episodes.get(position).getDuration().isEmpty() ? episodes.get(position).getDuration() : "N/A");
                epHolder.episodeCard.setOnClickListener(new EpisodePlayClickListener(this, position));
            }
        }
        // The long-click listener and episode number are set for every portal type, outside both
        // branches.
        epHolder.episodeCard.setOnLongClickListener(new EpisodeLongClickListener(this, position));
        epHolder.episodeNumber.setText(String.valueOf(episodes.get(position).getEpisodeNum()));
    }

    /**
     * Requests the episode file for a Stalker series asynchronously; any exception while building
     * the request, such as from a null vod, is printed and no request is enqueued.
     */
    public static void loadEpisodeStream(int position, EpisodesAdapter episodesAdapter, Episodes episode, String seasonPosition, String episodeid) {
        try {
            // The MAC is URL-encoded for the cookie, while macToSerial receives the raw value.
            String mac = URLEncoder.encode(episodesAdapter.prefs.getString("mac", ""), "UTF-8");
            String serail = PortalUtils.macToSerial(episodesAdapter.prefs.getString("mac", ""));
            String timeZone = URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8");
            String cookie = "PHPSESSID=null;mac=" + mac + ";sn=" + serail + ";stb_lang=English language=en;timezone=" + timeZone + ";";
            String auth = "Authorization Bearer " + episodesAdapter.prefs.getString("token", "");
            // The Retrofit base is the saved url with the last occurrence of its last path segment
            // removed (the url itself when it has none); the full saved url plus
            // PortalUtils.vodListUrl is still passed as the request target.
            String url = episodesAdapter.prefs.getString("url", ""), segment = Uri.parse(url).getLastPathSegment();
            String base_url = segment == null ? url : url.substring(0, url.lastIndexOf(segment)) + url.substring(url.lastIndexOf(segment) + segment.length());
            StalkerApi stalkerApiPlain = PortalUtils.plainRetrofit(base_url).create(StalkerApi.class);
            stalkerApiPlain.getSeriesEpisodeUrl(
                    episodesAdapter.prefs.getString("url", "") + PortalUtils.vodListUrl,
                    seasonPosition, episodeid,
                    episodesAdapter.vod.categoryId,
                    position,
                    episodesAdapter.vod.getId(),
                    cookie,
                    auth,
                    "http://" + Uri.parse(episodesAdapter.prefs.getString("url", "")).getHost(),
                    Uri.parse(episodesAdapter.prefs.getString("url", "")).getHost()
            ).enqueue(new FileResponseHandler(position, episodesAdapter, episode, seasonPosition, episodeid));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The row count follows episodes for both portal types.
     */
    @Override
    public final int getItemCount() {
        return episodes.size();
    }

    /**
     * Redraws the rows after the selected episode changes; callers pass the row count.
     */
    public final void notifyItemsChanged(int count) {
        e(count);
    }
}
