/*
 * Series grid for both portal types, on the movie grid's card layout. Xtream rows come from items
 * (series), Stalker rows from datums (SeriesDatum); the portal type picks the list on every call,
 * so the adapter must be built with the list of the current type. A row shows the cover, the
 * rating and the favorite and watch-later marks, and the selected series is highlighted. Taps go
 * to SeriesClickListener (Xtream) or VodPlayClickListener (Stalker), long presses to the matching
 * long-click listener.
 */
package app.episodes;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selberia.client.onair_client.Model.StalkerPortal.series.SeriesDatum;
import com.selberia.client.onair_client.Model.series;
import com.selberia.client.onair_client.R;

import app.filter.SeriesFilter;
import app.history.FavoriteSeriesDb;
import app.history.SeriesDbHelper;
import app.history.SeriesHistoryDb;
import app.theme.ThemeResources;
import portal.PortalUtils;

import java.util.ArrayList;
import java.util.List;

public final class SeriesAdapter extends RecyclerView.Adapter implements Filterable {
    public Context context;
    /**
     * The Xtream rows on screen; a filter result replaces it through refresh.
     */
    public ArrayList<series> items;
    public List<SeriesDatum> datums;
    public ArrayList<series> filteredSeries;
    /**
     * The list the adapter was built with; getFilter always filters this one.
     */
    public ArrayList<series> allSeries;
    public FavoriteSeriesDb favoriteDb;
    public SeriesHistoryDb historyDb;
    public SeriesDbHelper watchLaterDb;
    /**
     * The stores keep one table per account: the username for Xtream rows, the portal name for
     * Stalker rows.
     */
    public String seriesTableKey;
    public String datumTableKey;

    public final class SeriesViewHolder extends RecyclerView.ViewHolder {
        public ImageView logoImage, favoriteIcon, watchLaterIcon;
        public TextView ratingText;
        public CardView card;

        public SeriesViewHolder(View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.card);
            favoriteIcon = itemView.findViewById(R.id.favorite_icon);
            watchLaterIcon = itemView.findViewById(R.id.watch_later_icon);
            ratingText = itemView.findViewById(R.id.movie_grid_rating);
            logoImage = itemView.findViewById(R.id.movie_grid_logo);
        }
    }

    public SeriesAdapter(List<SeriesDatum> datums, ArrayList<series> items, Context context) {
        this.datums = datums;
        this.items = items;
        this.allSeries = items;
        this.context = context;
        favoriteDb = new FavoriteSeriesDb(context);
        historyDb = new SeriesHistoryDb(context);
        watchLaterDb = new SeriesDbHelper(context);
        seriesTableKey = PortalUtils.getPrefs(context).getString("username", "");
        datumTableKey = PortalUtils.getPrefs(context).getString("portalName", "");
    }

    @Override
    public final RecyclerView.ViewHolder g(RecyclerView parent) {
        if (PortalUtils.isTvDevice(context) || PortalUtils.isTablet(context)) {
            return new SeriesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_gridlayout_for_large_screens, parent, false));
        }
        return new SeriesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_gridlayout, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SeriesViewHolder seriesHolder = (SeriesViewHolder) holder;
        String id, cover, key;
        if (PortalUtils.isXtreamType(context)) {
            id = String.valueOf(items.get(position).getSeriesId());
            cover = items.get(position).getCover();
            key = seriesTableKey;
            seriesHolder.ratingText.setText(String.valueOf(items.get(position).getRating_5based()));
            seriesHolder.card.setOnClickListener(new SeriesClickListener(this, position));
            seriesHolder.card.setOnLongClickListener(new SeriesLongClickListener(this, position));
        } else {
            id = datums.get(position).getId();
            cover = datums.get(position).getScreenshotUri();
            key = datumTableKey;
            // Portal covers may be paths on the portal's host.
            if (cover != null && !cover.isEmpty() && !cover.startsWith("http://") && !cover.startsWith("https://")) {
                Uri url = Uri.parse(PortalUtils.getPrefs(context).getString("url", ""));
                cover = url.getScheme() + "://" + url.getHost() + (url.getPort() != -1 ? ":" + url.getPort() : "") + cover;
            }
            seriesHolder.ratingText.setText(datums.get(position).getRatingImdb());
            seriesHolder.card.setOnClickListener(new VodPlayClickListener(this, position));
            seriesHolder.card.setOnLongClickListener(new SeriesDatumLongClickListener(this, position));
        }
        try {
            seriesHolder.favoriteIcon.setVisibility(favoriteDb.loadIds(key).contains(id) ? View.VISIBLE : View.GONE);
            seriesHolder.watchLaterIcon.setVisibility(watchLaterDb.getSeriesIds(key).contains(id) ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (PortalUtils.selectedCategoryId.equalsIgnoreCase(id)) {
            seriesHolder.logoImage.setBackground(ThemeResources.ThemeColors.getDrawable(context, R.drawable.focus_vod));
            seriesHolder.logoImage.setPadding(10, 10, 10, 10);
        } else {
            seriesHolder.logoImage.setBackground(null);
            seriesHolder.logoImage.setPadding(0, 0, 0, 0);
        }
        if (cover != null && !cover.isEmpty()) {
            Glide.with(context).load(cover).into(seriesHolder.logoImage);
        } else {
            seriesHolder.logoImage.setImageResource(R.drawable.card_placeholder);
        }
    }

    @Override
    public final int getItemCount() {
        return PortalUtils.isXtreamType(context) ? items.size() : datums.size();
    }

    @Override
    public final Filter getFilter() {
        return new SeriesFilter(allSeries, this);
    }

    /**
     * Shows the filter result.
     */
    public final void refresh() {
        items = filteredSeries;
        notifyDataSetChanged();
    }

    /**
     * Called with the row count after the selection changes, so every row is redrawn.
     */
    public final void refreshItems(int count) {
        e(count);
    }

    public final void refreshAll() {
        notifyDataSetChanged();
    }

    public final void refreshItem(int position) {
        notifyItemChanged(position);
    }
}
