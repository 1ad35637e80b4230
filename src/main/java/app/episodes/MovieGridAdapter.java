/*
 * Binds a grid of movie cards from one of two item lists, and PortalUtils picks the list on every
 * call: the Xtream type reads the Movie list, and the Stalker type reads the VodDatum list. Each
 * bind checks favorite and watch-later membership, saved playback progress and the globally
 * selected id, then fills the poster, rating and added date. It also attaches click and long-click
 * listeners that receive this adapter and the position. Progress comes from two stores whose keys
 * are the saved username or portal name with the item name appended, so only entries stored under
 * that exact text are found. getItemCount and onBindViewHolder choose their list by the same type
 * test, so the portal type has to stay fixed while the adapter is shown.
 */
package app.episodes;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.selberia.client.onair_client.Model.Movie;
import com.selberia.client.onair_client.Model.StalkerPortal.vod.VodDatum;
import com.selberia.client.onair_client.R;

import app.filter.MovieFilter;
import app.history.FavoritesDatabase;
import app.history.HistoryMovieDb;
import app.history.RecentPlaybackCacheDb;
import app.history.RecentPlaybackDb;
import app.history.WatchLaterDatabase;
import app.theme.ThemeResources;
import portal.PortalUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class MovieGridAdapter extends RecyclerView.Adapter implements Filterable {

    public Context context;
    /**
     * Item source for the Stalker type, indexed by adapter position; it also sizes the grid for
     * every type other than Xtream.
     */
    public ArrayList<VodDatum> vodItems;
    /**
     * Item source for the Xtream type; getItemCount returns its size in that mode, so replacing
     * this list and notifying the adapter changes what is shown.
     */
    public ArrayList<Movie> movies;
    /**
     * The constructor sets this to the same list object as movies, and it is handed to MovieFilter
     * as the list to filter from.
     */
    public ArrayList<Movie> moviesFull;
    public SharedPreferences prefs;
    /**
     * Progress store read for Stalker items, keyed by the saved portal name followed by the item
     * name.
     */
    public RecentPlaybackCacheDb portalProgress;
    /**
     * Progress store read for Xtream items, keyed by the saved username followed by the movie
     * name.
     */
    public RecentPlaybackDb movieProgress;
    public HistoryMovieDb watchHistory;
    public FavoritesDatabase favorites;
    public WatchLaterDatabase watchLater;
    /**
     * Read once at construction and used to scope Xtream favorite and watch-later lookups, so a
     * later change to the saved username is not seen here.
     */
    public String username;
    /**
     * Read once at construction and used to scope Stalker favorite and watch-later lookups.
     */
    public String portalName;

    /**
     * Caches each card's child views once per inflated row so binding does not search the view
     * tree again; both layouts returned by g are read through this one holder.
     */
    public final class MovieViewHolder extends RecyclerView.ViewHolder {

        public ImageView logoImage, favoriteIcon, watchLaterIcon;
        public TextView ratingText, pubDate, percentageText;
        public RelativeLayout progressLayout;
        public CircularProgressIndicator progressBar;
        public CardView card;

        public MovieViewHolder(View itemView) {
            super(itemView);
            progressLayout = itemView.findViewById(R.id.progress_layout);
            progressBar = itemView.findViewById(R.id.movie_progressBar);
            percentageText = itemView.findViewById(R.id.movie_percentage);
            pubDate = itemView.findViewById(R.id.pub_date);
            card = itemView.findViewById(R.id.card);
            favoriteIcon = itemView.findViewById(R.id.favorite_icon);
            watchLaterIcon = itemView.findViewById(R.id.watch_later_icon);
            ratingText = itemView.findViewById(R.id.movie_grid_rating);
            logoImage = itemView.findViewById(R.id.movie_grid_logo);
        }
    }

    /**
     * Picks a track and indicator color pair by percentage band: 0 or less uses the default track
     * color for both, 1–30 red, 31–70 yellow and above 70 green, so 45 falls in the yellow band. A
     * null indicator is ignored, and an exception from the color lookup is printed rather than
     * thrown, so binding carries on.
     */
    public final void setProgressColors(CircularProgressIndicator progressIndicator, int progress) {
        try {
            if (progressIndicator != null) {
                if (progress <= 0) {
                    progressIndicator.setTrackColor(ThemeResources.ColorLoader.getColor(context, R.color.colorPercentageDefaultTrack));
                    progressIndicator.setIndicatorColor(ThemeResources.ColorLoader.getColor(context, R.color.colorPercentageDefaultTrack));
                } else if (progress > 0 && progress <= 30) {
                    progressIndicator.setTrackColor(ThemeResources.ColorLoader.getColor(context, R.color.colorPercentageRed));
                    progressIndicator.setIndicatorColor(ThemeResources.ColorLoader.getColor(context, R.color.colorPercentageRedLight));
                } else if (progress > 30 && progress <= 70) {
                    progressIndicator.setTrackColor(ThemeResources.ColorLoader.getColor(context, R.color.colorPercentageYellow));
                    progressIndicator.setIndicatorColor(ThemeResources.ColorLoader.getColor(context, R.color.colorPercentageYellowLight));
                } else {
                    progressIndicator.setTrackColor(ThemeResources.ColorLoader.getColor(context, R.color.colorPercentageGreen));
                    progressIndicator.setIndicatorColor(ThemeResources.ColorLoader.getColor(context, R.color.colorPercentageGreenLight));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the five history databases and reads the saved username and portal name once; both
     * lists are stored as given.
     */
    public MovieGridAdapter(ArrayList<VodDatum> vodList, ArrayList<Movie> moviesList, Context context) {
        movies = moviesList;
        this.context = context;
        moviesFull = moviesList;
        vodItems = vodList;
        prefs = PortalUtils.getPrefs(context);
        portalProgress = new RecentPlaybackCacheDb(context);
        movieProgress = new RecentPlaybackDb(context);
        favorites = new FavoritesDatabase(context);
        watchHistory = new HistoryMovieDb(context);
        watchLater = new WatchLaterDatabase(context);
        username = prefs.getString("username", "");
        portalName = prefs.getString("portalName", "");
    }

    /**
     * Inflates the large-screen card layout on TV devices and tablets and the regular grid layout
     * otherwise; the choice uses the adapter's context, while the inflater uses the parent's
     * context.
     */
    @Override
    public final RecyclerView.ViewHolder g(RecyclerView parent) {
        if (PortalUtils.isTvDevice(context) || PortalUtils.isTablet(context)) {
            return new MovieViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_gridlayout_for_large_screens, parent, false));
        }
        return new MovieViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_gridlayout, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because g only ever creates MovieViewHolder instances.
        MovieViewHolder movieHolder = (MovieViewHolder) holder;
        // Xtream branch: every lookup below indexes movies, so position must be within that list.
        if (PortalUtils.isXtreamType(context)) {
            try {
                // Check and set visibility for favorite icon
                if (favorites.getFavoriteMovieIds(username).contains(movies.get(position).getStream_id())) {
                    movieHolder.favoriteIcon.setVisibility(View.VISIBLE);
                } else {
                    movieHolder.favoriteIcon.setVisibility(View.GONE);
                }

                // Check and set visibility for watch later icon
                if (watchLater.getMovieIds(username).contains(movies.get(position).getStream_id())) {
                    movieHolder.watchLaterIcon.setVisibility(View.VISIBLE);
                } else {
                    movieHolder.watchLaterIcon.setVisibility(View.GONE);
                }

                // Focus background for selected movie
                if (PortalUtils.selectedCategoryId.equalsIgnoreCase(String.valueOf(movies.get(position).getStream_id())))
                {
                    movieHolder.logoImage.setBackground(ThemeResources.ThemeColors.getDrawable(context, R.drawable.focus_vod));
                    // The padding lets the focus drawable show around the poster; the else branch
                    // resets both values because a recycled holder keeps the previous item's
                    // styling.
                    movieHolder.logoImage.setPadding(10, 10, 10, 10);
                } else {
                    movieHolder.logoImage.setBackground(null);
                    movieHolder.logoImage.setPadding(0, 0, 0, 0);
                }
                if (movieProgress != null) {
                    // The key is the username followed directly by the movie name with no
                    // separator, so user1 and Heat give user1Heat. A non-numeric stored time makes
                    // Long.parseLong throw, and the catch below absorbs it: the rest of this try
                    // is skipped, but the date, rating and poster are still bound.
                    if (movieProgress.getRecentNames().contains(prefs.getString("username", "") + movies.get(position).getName())) {
                        long latestTime = Long.parseLong(movieProgress.getTime(prefs.getString("username", "") + movies.get(position).getName()));
                        long totalTime = Long.parseLong(movieProgress.getTotalTime(prefs.getString("username", "") + movies.get(position).getName()));
                        // One percentage drives the bar, the label and the color band together.
                        int percent = PortalUtils.percentProgress(latestTime, totalTime);
                        movieHolder.progressLayout.setVisibility(View.VISIBLE);
                        movieHolder.progressBar.setProgress(percent);
                        movieHolder.percentageText.setText("" + percent);
                        setProgressColors(movieHolder.progressBar, percent);
                    } else {
                        // Hiding the layout and resetting it to 0 clears progress that a recycled
                        // holder may still show from another movie.
                        movieHolder.progressLayout.setVisibility(View.GONE);
                        movieHolder.progressBar.setProgress(0);
                        movieHolder.percentageText.setText("0");
                        setProgressColors(movieHolder.progressBar, 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The literal text null marks a movie with no added time and blanks the date label.
            if (movies.get(position).getAdded().equals("null")) {
                movieHolder.pubDate.setText("");
            } else {
                Calendar calendar = Calendar.getInstance();
                TimeZone tz = TimeZone.getDefault();
                calendar.add(Calendar.MILLISECOND, tz.getOffset(calendar.getTimeInMillis()));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                // The added value is in seconds and is scaled to milliseconds for Date, so 1000
                // becomes 1000000 ms. It is then formatted in the device's default time zone as
                // yyyy-MM-dd HH:mm:ss before PortalUtils turns it into a label.
                Date currenTimeZone = new Date((Long.parseLong(movies.get(position).getAdded()) * 1000));
                String date = PortalUtils.formatDateLabel(context, PortalUtils.formatDateString(sdf.format(currenTimeZone)));
                movieHolder.pubDate.setText(date);
            }
            movieHolder.ratingText.setText(movies.get(position).getRating());

            // A null or empty icon shows the placeholder; a non-empty one is loaded asynchronously by Glide
            // into the poster view.
            if (movies.get(position).getStream_icon() != null && !movies.get(position).getStream_icon().isEmpty()) {
                if (!movies.get(position).getStream_icon().isEmpty()) {
                    String streamIcon = movies.get(position).getStream_icon();
                    Glide.with(context)
                            .load(streamIcon)
                            .into(movieHolder.logoImage);
                }
            } else {
                movieHolder.logoImage.setImageResource(R.drawable.card_placeholder);
            }
            // Both listeners receive the adapter and the bound position rather than the item
            // itself.
            movieHolder.card.setOnClickListener(new LiveChannelClickListener(this, position));
            movieHolder.card.setOnLongClickListener(new MovieLongClickListener(this, position));
        } else if (PortalUtils.isStalkerType(context)) {
            try {
                // Focus background for selected movie
                if (PortalUtils.selectedCategoryId.equalsIgnoreCase(vodItems.get(position).getId())) {
                    movieHolder.logoImage.setBackground(ThemeResources.ThemeColors.getDrawable(context, R.drawable.focus_vod));
                    movieHolder.logoImage.setPadding(10, 10, 10, 10);
                } else {
                    movieHolder.logoImage.setBackground(null);
                    movieHolder.logoImage.setPadding(0, 0, 0, 0);
                }

                // Check and set visibility for favorite icon
                if (favorites.getFavoriteMovieIds(portalName).contains(Integer.parseInt(vodItems.get(position).getId()))) {
                    movieHolder.favoriteIcon.setVisibility(View.VISIBLE);
                } else {
                    movieHolder.favoriteIcon.setVisibility(View.GONE);
                }

                // Check and set visibility for watch later icon
                if (watchLater.getMovieIds(portalName).contains(Integer.parseInt(vodItems.get(position).getId()))) {
                    movieHolder.watchLaterIcon.setVisibility(View.VISIBLE);
                } else {
                    movieHolder.watchLaterIcon.setVisibility(View.GONE);
                }
                if (portalProgress != null) {
                    // The progress key is the portal name, read from preferences on each bind,
                    // followed directly by the item name.
                    if (portalProgress.getRecentNames().contains(prefs.getString("portalName", "") + vodItems.get(position).getName())) {
                        long latestTime = Long.parseLong(portalProgress.getTime(prefs.getString("portalName", "") + vodItems.get(position).getName()));
                        long totalTime = Long.parseLong(portalProgress.getTotalTime(prefs.getString("portalName", "") + vodItems.get(position).getName()));
                        int percent = PortalUtils.percentProgress(latestTime, totalTime);
                        movieHolder.progressLayout.setVisibility(View.VISIBLE);
                        movieHolder.progressBar.setProgress(percent);
                        movieHolder.percentageText.setText("" + percent);
                        setProgressColors(movieHolder.progressBar, percent);
                    } else {
                        movieHolder.progressLayout.setVisibility(View.GONE);
                        movieHolder.progressBar.setProgress(0);
                        movieHolder.percentageText.setText("0");
                        setProgressColors(movieHolder.progressBar, 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (vodItems.get(position).getAdded().equals("null")) {
                movieHolder.pubDate.setText("");
            } else {
                // Stalker added values go to formatDateString as text, without the
                // seconds-to-milliseconds conversion used in the Xtream branch.
                String date = PortalUtils.formatDateLabel(context, PortalUtils.formatDateString(vodItems.get(position).getAdded()));
                movieHolder.pubDate.setText(date);
            }
            movieHolder.ratingText.setText(vodItems.get(position).getRatingImdb());

            // Image Logo Loading
            if (vodItems.get(position).getScreenshotUri() != null && !vodItems.get(position).getScreenshotUri().isEmpty()) {
                if (!vodItems.get(position).getScreenshotUri().isEmpty() &&
                        (vodItems.get(position).getScreenshotUri().startsWith("http://") ||
                                vodItems.get(position).getScreenshotUri().startsWith("https://"))) {
                    Glide.with(context)
                            .load(vodItems.get(position).getScreenshotUri())
                            .into(movieHolder.logoImage);
                } else if (!vodItems.get(position).getScreenshotUri().isEmpty() &&
                        !vodItems.get(position).getScreenshotUri().startsWith("http://") &&
                        !vodItems.get(position).getScreenshotUri().startsWith("https://")) {
                    Glide.with(context)
                            .load(Uri.parse(prefs.getString("url", "")).getScheme() + "://" +
                                    Uri.parse(prefs.getString("url", "")).getHost() +
                                    (Uri.parse(prefs.getString("url", "")).getPort() != -1 ? ":" + Uri.parse(prefs.getString("url", "")).getPort() : "") +
                                    vodItems.get(position).getScreenshotUri())
                            .into(movieHolder.logoImage);
                }
            } else {
                movieHolder.logoImage.setImageResource(R.drawable.card_placeholder);
            }
            // Stalker cards use the detail and VOD long-click listeners in place of the Xtream
            // ones.
            movieHolder.card.setOnClickListener(new MovieDetailClickListener(this, position));
            movieHolder.card.setOnLongClickListener(new VodLongClickListener(this, position));
        }
    }

    /**
     * Counts movies only for the Xtream type and vodItems for every other type, matching the list
     * onBindViewHolder indexes.
     */
    @Override
    public final int getItemCount() {
        if (PortalUtils.isXtreamType(context)) {
            return movies.size();
        } else {
            return vodItems.size();
        }
    }

    /**
     * Builds a new MovieFilter on each call from moviesFull and this adapter.
     */
    @Override
    public final Filter getFilter() {
        return new MovieFilter(moviesFull, this);
    }

    /**
     * Redraws every row after the shown list changed (a filter result, a new page, a removal).
     */
    public final void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Called with the row count after the selection changes, so every row is redrawn.
     */
    public final void notifyItemsChanged(int count) {
        e(count);
    }

    public final void updateItem(int position) {
        notifyItemChanged(position);
    }

}
