/*
 * Shows the channel list for either portal type, binding Xtream rows from channels and Stalker
 * rows from stalkerChannels. Each row gets a favorite mark from FavoriteStore and a highlight when
 * its id equals PortalUtils.selectedSeriesId. It also gets a logo or letter placeholder, a
 * catch-up icon, and the current programme's name with a bar of elapsed time. getFilter builds a
 * ChannelSearchFilter over allChannels, and refresh swaps filteredChannels into channels and
 * redraws. setChannelEpg stores EPG that arrives later on one row and redraws just that row.
 */
package app.episodes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.LetterPlaceholders;
import app.common.LoadStatus;
import app.theme.ThemeResources;
import app.filter.ChannelSearchFilter;
import app.history.ChannelHistoryDb;
import app.history.FavoriteStore;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.selberia.client.onair_client.Model.Epg_XC;
import com.selberia.client.onair_client.Model.StalkerPortal.channel.ChannelDatum;
import com.selberia.client.onair_client.Model.StalkerPortal.shortEpg.ShortEpgDatum;
import com.selberia.client.onair_client.Model.channels;
import com.selberia.client.onair_client.R;
import portal.PortalUtils;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class ChannelListAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * Xtream rows are bound from this list; refresh replaces it with filteredChannels, so after a
     * search it holds only the matches.
     */
    public ArrayList<channels> channels;
    /**
     * Starts as the same list object as channels, not a copy.
     */
    public ArrayList<channels> filteredChannels;
    /** The list the adapter was built with; each search filters this one. */
    public ArrayList<channels> allChannels;
    /**
     * Stalker rows are bound from this list, indexed directly by row position; searching does not
     * touch it.
     */
    public ArrayList<ChannelDatum> stalkerChannels;
    public ArrayList<Object> emptyItems;
    /**
     * timeFormat keeps only hours and minutes and serves the Xtream EPG and the midnight
     * constants; dateTimeFormat reads the full start and stop of Stalker programmes.
     */
    public SimpleDateFormat timeFormat;
    public SimpleDateFormat dateTimeFormat;
    public Context context;
    /**
     * Xtream favorites are stored under username and Stalker favorites under portalName; both are
     * read once in the constructor, and a missing value becomes an empty string.
     */
    public String username;
    public String portalName;
    public FavoriteStore favoritesStore;
    public ChannelHistoryDb recentStore;
    public LoadStatus style = LoadStatus.DEFAULT;

    public ChannelListAdapter(ArrayList<ChannelDatum> stalkerChannels,ArrayList<channels> channels, Context context){
        this.context = context;
        this.channels = channels;
        this.filteredChannels = channels;
        this.allChannels = channels;
        this.stalkerChannels = stalkerChannels;
        this.emptyItems = null;
        this.timeFormat = new SimpleDateFormat("HH:mm");
        this.dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.favoritesStore = new FavoriteStore(context);
        this.recentStore = new ChannelHistoryDb(context);
        this.username = PortalUtils.getPrefs(context).getString("username", "");
        this.portalName = PortalUtils.getPrefs(context).getString("portalName", "");
    }

    @Override
    public int getItemCount() {
        // Any exception while counting, such as a list that was never set, ends in a count of 0
        // rows.
        try {
            if (PortalUtils.isXtreamType(context)) {
                return channels.size();
            }
            //if type is Stalker Portal
            else if (PortalUtils.isStalkerType(context)) {
                return stalkerChannels.size();
            } else {
                return emptyItems.size();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_list_layout, parent, false);
        return new ChannelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ChannelViewHolder viewHolder = (ChannelViewHolder) holder;
        int color = style.getColor();
        if(PortalUtils.isXtreamType(context)){
            // The favorites are read from the store again on every bind, so a change there shows
            // the next time a row is drawn.
            List<Integer> fav_streams = favoritesStore.getFavorites(username);
            if(fav_streams.contains(channels.get(position).getStream_id())){
                viewHolder.favoriteIcon.setVisibility(View.VISIBLE);
            }else{
                viewHolder.favoriteIcon.setVisibility(View.GONE);
            }

            // The stream id, compared as text with selectedSeriesId, marks the row last picked
            // with black text and the live_list_focus background. Every other row is reset so
            // recycled views lose that look.
            if(PortalUtils.selectedSeriesId.equalsIgnoreCase(String.valueOf(channels.get(position).getStream_id()))){
                viewHolder.channelName.setTextColor(context.getColor(android.R.color.black));
                viewHolder.programName.setTextColor(context.getColor(android.R.color.black));
                viewHolder.card.setBackground(ThemeResources.ColorTheme.getDrawable(context, R.drawable.live_list_focus));
            }else{
                viewHolder.channelName.setTextColor(context.getColor(R.color.colorText));
                viewHolder.programName.setTextColor(context.getColor(R.color.colorTextDark));
                viewHolder.card.setBackground(null);
            }

            // The EPG part is drawn while a lookup has not been tried yet or once data came back;
            // only a tried lookup with no data goes straight to the no-information text.
            if(!channels.get(position).isTriedToFindEpg() || channels.get(position).getEpg_data() != null) {
                viewHolder.progressEpg.setVisibility(View.VISIBLE);
                viewHolder.progressEpg.setProgress(0);

                // A tv_archive of "1" shows the catch-up icon; any other value hides it.
                if (channels.get(position).getTv_archive().equalsIgnoreCase("1")) {
                    viewHolder.catchupIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.catchupIcon.setVisibility(View.GONE);
                }

                //progress of the current programme between its start and stop time
                Epg_XC epg = channels.get(position).getEpg_data();
                ProgressBar progressEpg = viewHolder.progressEpg;
                try {
                    int percent;

                    // Start, stop and now are all cut to HH:mm and parsed back, so they land on
                    // the same reference day and only time of day counts; seconds are dropped. If
                    // epg is still null the block fails at once and the bar stays at 0.
                    Calendar cal_start_end = Calendar.getInstance();
                    String start = PortalUtils.formatTime(Long.parseLong(epg.getEpgListings().get(0).getStartTimestamp()));
                    String end = timeFormat.format(cal_start_end.getTime());
                    String stop = PortalUtils.formatTime(Long.parseLong(epg.getEpgListings().get(0).getStopTimestamp()));
                    Date startDate = timeFormat.parse(start);
                    Date endDate = timeFormat.parse(end);
                    Date stopDate = timeFormat.parse(stop);

                    // Splitting into hours, minutes and seconds and adding them back gives the
                    // same span in whole seconds, which is turned back into milliseconds below.
                    long millis = endDate.getTime() - startDate.getTime();
                    int hours_current = (int) (millis / 3600000L);
                    int minutes_current = (int) (millis / 60000L) % 60;
                    long seconds_current = (int) (millis / 1000L) % 60;
                    long time_current_long = TimeUnit.HOURS.toSeconds(hours_current) + TimeUnit.MINUTES.toSeconds(minutes_current) + seconds_current;

                    long millis_start_end = stopDate.getTime() - startDate.getTime();
                    int hours_start_end = (int) (millis_start_end / 3600000L);
                    int minutes_start_end = (int) (millis_start_end / 60000L) % 60;
                    long seconds_start_end = (int) (millis_start_end / 1000L) % 60;
                    long time_start_end_long = TimeUnit.HOURS.toSeconds(hours_start_end) + TimeUnit.MINUTES.toSeconds(minutes_start_end) + seconds_start_end;
                    time_current_long = time_current_long * 1000;
                    time_start_end_long = time_start_end_long * 1000;

                    // A negative span means the programme crosses midnight. Lenient parsing reads
                    // "24:00" as the next day's 00:00, so the span becomes time before midnight
                    // plus time after it: start 23:00 and stop 01:00 give 1 h + 1 h = 2 h. At now
                    // 00:30 the elapsed time is first -22.5 h, and adding 24 h makes it 1.5 h.
                    if (time_start_end_long < 0) {
                        Date dateMidnight = timeFormat.parse("24:00");
                        Date dateMidnight2 = timeFormat.parse("00:00");
                        millis_start_end = dateMidnight.getTime() - startDate.getTime() + stopDate.getTime() - dateMidnight2.getTime();
                        if (time_current_long < 0) {
                            time_current_long += dateMidnight.getTime() - dateMidnight2.getTime();
                        }
                        // The percent from percentProgress is shown with animation and held at 100
                        // once now is past the programme's stop.
                        percent = PortalUtils.percentProgress(time_current_long, millis_start_end);
                        if (percent <= 100) {
                            progressEpg.setProgress(percent, true);
                        } else {
                            progressEpg.setProgress(100, true);
                        }
                    } else {
                        percent = PortalUtils.percentProgress(time_current_long, time_start_end_long);
                        if (percent <= 100) {
                            progressEpg.setProgress(percent, true);
                        } else {
                            progressEpg.setProgress(100, true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The EPG title arrives as Base64 text and is decoded as UTF-8; with no data the
                // no-information string is shown instead.
                viewHolder.programName.setText(channels.get(position).getEpg_data() != null
                        ? new String(Base64.decode(channels.get(position).getEpg_data().getEpgListings().get(0).getTitle(), Base64.DEFAULT), StandardCharsets.UTF_8)
                        : context.getString(R.string.no_information_text));
            }else{
                viewHolder.progressEpg.setVisibility(View.GONE);
                viewHolder.progressEpg.setProgress(0);

                viewHolder.programName.setText(context.getString(R.string.no_information_text));;
            }

            // Both the click listener here and the long-click listener below keep the position
            // from this bind.
            viewHolder.card.setOnClickListener(new StreamClickListener(this, position));

            viewHolder.channelName.setText(channels.get(position).getName());

            // Glide loads the icon URL into the logo view only when the URL is neither null nor
            // empty.
            if(channels.get(position).getStream_icon() != null && !channels.get(position).getStream_icon().isEmpty()) {
                Glide.with(context).load(channels.get(position).getStream_icon()).into(viewHolder.channelLogo);
            }
            else {

                //create a letter placeholder using first letter of channel name as the avatar if stream icon not present
                LetterPlaceholders.LetterPlaceholderBuilder letterPlaceholderBuilder = new LetterPlaceholders.LetterPlaceholderBuilder();
                // The placeholder is built from charAt(0) of the name, so the name must not be
                // empty; it takes its color from style.
                LetterPlaceholders letterPlaceholders = letterPlaceholderBuilder.build(color, String.valueOf(channels.get(position).getName().charAt(0)));
                viewHolder.channelLogo.setImageDrawable(letterPlaceholders);
            }

        }else if (PortalUtils.isStalkerType(context)){
            // Stalker favorites are looked up under portalName, and each channel id, held as text,
            // must parse as an integer to be matched.
            List<Integer> fav_streams = favoritesStore.getFavorites(portalName);

            if(fav_streams.contains(Integer.parseInt(stalkerChannels.get(position).getId()))){
                viewHolder.favoriteIcon.setVisibility(View.VISIBLE);
            }else{
                viewHolder.favoriteIcon.setVisibility(View.GONE);
            }

            // Same highlight rule as the Xtream branch, but the Stalker id text is compared
            // directly.
            if(PortalUtils.selectedSeriesId.equalsIgnoreCase(stalkerChannels.get(position).getId())){
                viewHolder.channelName.setTextColor(context.getColor(android.R.color.black));
                viewHolder.programName.setTextColor(context.getColor(android.R.color.black));
                viewHolder.card.setBackground(ThemeResources.ColorTheme.getDrawable(context, R.drawable.live_list_focus));

            }else{
                viewHolder.channelName.setTextColor(context.getColor(R.color.colorText));
                viewHolder.programName.setTextColor(context.getColor(R.color.colorTextDark));
                viewHolder.card.setBackground(null);
            }
            viewHolder.channelName.setText(stalkerChannels.get(position).getName());
            if (stalkerChannels.get(position).getLogo() != null && !stalkerChannels.get(position).getLogo().isEmpty()) {
                RequestBuilder<Drawable> requestBuilder;
                // A relative logo is resolved against the saved portal URL's first path segment.
                // For example, path "/portal/c/" gives slash = 7 and segment "portal", so the
                // result is <scheme>://<host>[:<port>]/portal/misc/logos/320/<logo>. A path with no
                // second slash, such as "/portal.php", puts the logo folder at the root.
                if (!stalkerChannels.get(position).logo.startsWith("http://") && !stalkerChannels.get(position).logo.startsWith("https://")) {
                    int slash = Uri.parse(PortalUtils.getPrefs(context).getString("url", "")).getPath().indexOf("/", 1);
                    String imageName = Uri.parse(PortalUtils.getPrefs(context).getString("url", "")).getScheme() + "://" +
                            Uri.parse(PortalUtils.getPrefs(context).getString("url", "")).getHost() +
                            (Uri.parse(PortalUtils.getPrefs(context).getString("url", "")).getPort() != -1 ? ":" + Uri.parse(PortalUtils.getPrefs(context).getString("url", "")).getPort() : "") +
                            Uri.parse(PortalUtils.getPrefs(context).getString("url", "")).getPath().substring(0, Math.max(slash, 0)) + "/misc/logos/320/" +
                            stalkerChannels.get(position).getLogo();

                    requestBuilder = Glide.with(context).load(imageName);
                } else {
                    requestBuilder = Glide.with(context).load(stalkerChannels.get(position).getLogo());
                }
                requestBuilder.into(viewHolder.channelLogo);

            } else {
                //create a letter placeholder using first letter of channel name as the avatar if stream icon not present
                LetterPlaceholders.LetterPlaceholderBuilder letterPlaceholderBuilder = new LetterPlaceholders.LetterPlaceholderBuilder();
                LetterPlaceholders letterPlaceholders = letterPlaceholderBuilder.build(color, String.valueOf(stalkerChannels.get(position).getName().charAt(0)));
                viewHolder.channelLogo.setImageDrawable(letterPlaceholders);
            }

            // archive can print with a trailing ".0", as in "1.0", which is stripped so the text
            // parses as an integer; only 1 shows the catch-up icon.
            if(Integer.parseInt(stalkerChannels.get(position).archive.toString().replace(".0","")) == 1){
                viewHolder.catchupIcon.setVisibility(View.VISIBLE);
            }else{
                viewHolder.catchupIcon.setVisibility(View.GONE);
            }

            viewHolder.card.setOnClickListener(new ItemClickListener(this, position));

            // The bar is hidden and the name cleared first; setShortEpgProgress makes the bar
            // visible again once it runs. If no programme info exists yet, get(0) throws, and the
            // catch leaves the bar hidden and the name empty.
            if(!stalkerChannels.get(position).isTriedToFindEpg() || stalkerChannels.get(position).getProgramsInfo().size() != 0){
                try {
                    viewHolder.progressEpg.setVisibility(View.GONE);
                    viewHolder.progressEpg.setProgress(0);
                    viewHolder.programName.setText("");
                    setShortEpgProgress(stalkerChannels.get(position).getProgramsInfo().get(0), viewHolder.progressEpg);
                    viewHolder.programName.setText(stalkerChannels.get(position).getProgramsInfo().get(0).name);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else{
                viewHolder.progressEpg.setVisibility(View.GONE);
                viewHolder.progressEpg.setProgress(0);

                viewHolder.programName.setText(context.getString(R.string.no_information_text));
            }

        }

        // Long clicks are wired on every row, whatever the portal type.
        viewHolder.card.setOnLongClickListener(new ChannelLongClickListener(this, position));

    }

    @Override
    public Filter getFilter() {
        // A new filter is made on each call, over allChannels.
        return new ChannelSearchFilter(allChannels, this, context);
    }

    /**
     * Shows the channels that the search filter left in filteredChannels.
     */
    public void refresh() {
        // A plain assignment, so channels and filteredChannels then point at one list and the
        // Xtream count and binding follow the search result.
        channels = filteredChannels;
        notifyDataSetChanged();
    }

    public final class ChannelViewHolder extends RecyclerView.ViewHolder{

        public ImageView channelLogo;
        public TextView channelName;
        public TextView programName;
        public LinearLayout card;
        public ImageView catchupIcon;
        public ImageView favoriteIcon;
        public ProgressBar progressEpg;

        public ChannelViewHolder(@NonNull View itemView) {
            super(itemView);

            favoriteIcon = itemView.findViewById(R.id.favorite_icon);
            channelName = itemView.findViewById(R.id.channel_name);
            progressEpg = itemView.findViewById(R.id.progressEPG);
            channelLogo = itemView.findViewById(R.id.channel_logo);
            programName = itemView.findViewById(R.id.program_name);
            catchupIcon = itemView.findViewById(R.id.catchup_icon);
            card = itemView.findViewById(R.id.card);
        }
    }

    /**
     * Draws the elapsed share of a Stalker programme whose start and stop are full "yyyy-MM-dd
     * HH:mm:ss" strings, so a programme running past midnight still has stop after start. Example:
     * start 20:00:00, stop 21:00:00 and now 20:15:00 give 15 of 60 minutes. A parse failure or
     * missing field is caught, and the bar stays visible at its current value.
     */
    public void setShortEpgProgress(ShortEpgDatum programInfo, ProgressBar progressEpg) {
        try {
            progressEpg.setVisibility(View.VISIBLE);
            int percent;
            Calendar cal_start_end = Calendar.getInstance();

            String end = dateTimeFormat.format(cal_start_end.getTime());

            Date startDate = dateTimeFormat.parse(programInfo.time);
            Date endDate = dateTimeFormat.parse(end);
            Date stopDate = dateTimeFormat.parse(programInfo.time_to);

            long millis = endDate.getTime() - startDate.getTime();
            int hours_current = (int) (millis / 3600000L);
            int minutes_current = (int) (millis / 60000L) % 60;
            long seconds_current = (int) (millis / 1000L) % 60;
            long time_current_long = TimeUnit.HOURS.toSeconds(hours_current) + TimeUnit.MINUTES.toSeconds(minutes_current) + seconds_current;

            long millis_start_end= stopDate.getTime() - startDate.getTime();
            int hours_start_end = (int) (millis_start_end / 3600000L);
            int minutes_start_end = (int) (millis_start_end / 60000L) % 60;
            long seconds_start_end = (int) (millis_start_end / 1000L) % 60;
            long time_start_end_long = TimeUnit.HOURS.toSeconds(hours_start_end) + TimeUnit.MINUTES.toSeconds(minutes_start_end) + seconds_start_end;
            time_current_long = time_current_long * 1000;
            time_start_end_long = time_start_end_long * 1000;

            if(time_start_end_long < 0){
                Date dateMidnight = timeFormat.parse("24:00");
                Date dateMidnight2 = timeFormat.parse("00:00");
                millis_start_end=dateMidnight.getTime()-startDate.getTime()+stopDate.getTime()-dateMidnight2.getTime();
                percent = PortalUtils.percentProgress(time_current_long,millis_start_end);
                if(percent > 100){
                    progressEpg.setProgress(100, true);
                } else {
                    progressEpg.setProgress(percent, true);
                }
            }else{
                percent = PortalUtils.percentProgress(time_current_long,time_start_end_long);
                // Values above 100, reached once the programme has ended, are held at 100.
                if(percent > 100){
                    progressEpg.setProgress(100, true);
                }else {
                    progressEpg.setProgress(percent, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the EPG on the row at position in the current list, which may be the filtered one,
     * and rebinds only that row; a position past the end of the list is logged and ignored.
     */
    public void setChannelEpg(Epg_XC epg, int position) {
        try {
            channels.get(position).setEpg_data(epg);
            notifyItemChanged(position);
        }catch (IndexOutOfBoundsException e){
            Log.e("SetChannelEPG: ", String.valueOf(e.getMessage()));
        }
    }
}
