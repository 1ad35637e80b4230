/*
 * Plays radio streams in a TV fragment with a channel grid and a now-playing panel showing the
 * channel name and elapsed time. When the portal is not of the Stalker type, channels come from a
 * local store, and a live-stream request is made when that store is empty. LoadChannelsTask can
 * write such channels into the m3uRadio table and then starts the first one. Otherwise
 * RadioAdapter pages radios from the Stalker portal, 14 per page, and requests further pages as
 * rows past the loaded ones are bound. Every selection ends in playUrl, which drops any current
 * player, builds a new one and picks an HLS, DASH or progressive source from the URL's last path
 * segment, while positionTicker, the handler and the stopped flag keep the elapsed time refreshed.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteStatement;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.selberia.client.onair_client.Model.StalkerPortal.Radio.RadioDatum;
import com.selberia.client.onair_client.Model.StalkerPortal.getlink.GetLink;
import com.selberia.client.onair_client.Model.channels;

import app.portal.StalkerApi;
import app.portal.XtreamApi;
import app.history.StalkerChannelDb;
import portal.PortalUtils;

import dmax.dialog.SpotsDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Fields are public and shared with the inner adapters, the task and the network callbacks; the
 * Xtream branch uses channels and selectedChannel, the Stalker branch uses radios and
 * selectedRadio.
 */
public class RadioFragment2 extends Fragment {

    public VerticalGridView channelGrid;
    public ArrayList<channels> channels = new ArrayList<>();
    public ArrayList<RadioDatum> radios = new ArrayList<>();
    /**
     * Row count that RadioAdapter reports, which may exceed radios.size() so the grid shows rows
     * for pages not yet fetched; at 0 the grid shows no rows.
     */
    public int totalRadios = 0;
    public TextView currentChannelName;
    public channels selectedChannel;
    public RadioDatum selectedRadio;
    public RelativeLayout nameAndDurationLayout;
    public TextView durationText;
    public AlertDialog loadingDialog;
    public SharedPreferences prefs;
    public StalkerChannelDb channelStore;
    public boolean ready=true;
    public RadioAdapter radioAdapter;
    /**
     * Set true by both lifecycle overrides below; once true, positionTicker stops rescheduling
     * itself.
     */
    public boolean stopped;
    /**
     * Self-rescheduling task: each run shows the player's value through formatDuration, then posts
     * itself again one second later unless stopped is set; with no player it only reschedules.
     */
    public Runnable positionTicker =new Runnable() {
        @Override
        public void run() {
            try {
                if (player!=null){
                    long pos=player.W();
                    durationText.setText(formatDuration(pos));
                }
                if (!stopped)
                    handler.postDelayed(this,1000);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    };
    public Handler handler=new Handler();
    public s3.k1_2 player;
    public o5.e dataSourceFactory;
    /**
     * Treats the input as milliseconds and pads only the seconds, for example 65000 gives "1:05"
     * and 3725000 gives 1 hour, 2 minutes, 5 seconds, shown as "1:2:05"; the hours part appears
     * only when it is above zero.
     */
    public static String formatDuration(long duration) {
        int hours = (int) (duration / (1000 * 60 * 60));
        int minutes = (int) (duration % (1000 * 60 * 60) / (1000 * 60));
        int seconds = (int) (duration % (1000 * 60 * 60) % (1000 * 60) / 1000);
        return (hours > 0 ? hours + ":" : "") + minutes + ":" + (seconds < 10 ? "0" : "") + seconds;
    }

    public RelativeLayout topLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(com.selberia.client.onair_client.R.layout.radio_layout_tv, parent, false);
        topLayout=(RelativeLayout) view.findViewById(com.selberia.client.onair_client.R.id.top_relative_layout);
        try {
            // The background drawable is loaded through Glide; two of the callbacks below fall
            // back to the settings background colour, one applies the loaded drawable and one does
            // nothing.
            RequestBuilder<Drawable> background = Glide
                    .with(h())
                    .load( com.selberia.client.onair_client.R.drawable.radio_background);
            background.I( new z2.c_2<Drawable>() {
                        @Override
                        public void d(Drawable placeholder) {

                            topLayout.setBackgroundColor(y0.a_2.d_2.a(RadioFragment2.this.h(),com.selberia.client.onair_client.R.color.colorSettingBackground));
                        }

                        @Override
                        public void h(Drawable errorDrawable) {

                            topLayout.setBackgroundColor(y0.a_2.d_2.a(RadioFragment2.this.h(),com.selberia.client.onair_client.R.color.colorSettingBackground));

                        }

                        @Override
                        public void b(Drawable resource) {
                            topLayout.setBackground(resource);
                        }

                        @Override
                        public void j(Drawable drawable) {
                        }
                    }, background);
        } catch (Exception e) {
            // If setting up the load throws, the layout still gets the plain settings colour.
            topLayout.setBackgroundColor(y0.a_2.d_2.a(h(),com.selberia.client.onair_client.R.color.colorSettingBackground));
            e.printStackTrace();
        }
        channelGrid = (VerticalGridView) view.findViewById(com.selberia.client.onair_client.R.id.radio_grid);
        nameAndDurationLayout=(RelativeLayout) view.findViewById(com.selberia.client.onair_client.R.id.name_and_duration);
        // Back on the now-playing panel hides it, makes it unfocusable and returns focus to the
        // grid.
        nameAndDurationLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i==KeyEvent.KEYCODE_BACK&& keyEvent.getAction()==KeyEvent.ACTION_DOWN){

                    nameAndDurationLayout.setFocusable(false);
                    nameAndDurationLayout.setVisibility(View.GONE);
                    channelGrid.setVisibility(View.VISIBLE);
                    channelGrid.requestFocus();
                }
                // Returns true for every key, not only Back, so the panel consumes all key events
                // while it has focus.
                return true;
            }
        });
        currentChannelName =(TextView) view.findViewById(com.selberia.client.onair_client.R.id.current_radio_channel);
        currentChannelName .setSelected(true);
        durationText=(TextView) view.findViewById(com.selberia.client.onair_client.R.id.duration);
        prefs = PortalUtils.getPrefs(h());
        loadingDialog = new SpotsDialog.Builder().setTheme(com.selberia.client.onair_client.R.style.Custom)
                .setContext(h())
                .setMessage(h().getString(com.selberia.client.onair_client.R.string.getting_radio_channels_text)).build();
        // The branch is taken when the portal is not of the Stalker type; it works from the
        // locally stored radio list.
        if (!PortalUtils.isStalkerType(h())){
            channelStore = new StalkerChannelDb(h());
            // With cached channels the first one is selected, shown and started straight away,
            // without any network request.
            if (channelStore.getRadioChannels().size() > 0) {
                channels.addAll(channelStore.getRadioChannels());
                selectedChannel = channels.get(0);
                channelGrid.setAdapter(new ChannelAdapter(channels));
                currentChannelName.setText(channels.get(0).getName());
                int selectedId = channels.get(0).getStream_id();
                String url = PortalUtils.buildLiveStreamUrl(h(), selectedId);

                playUrl(url);

            } else {
                // With an empty store, the loading dialog is shown with its window background
                // cleared and the get_live_streams action is requested with the stored
                // credentials; RadioChannelsCallback receives the result.
                loadingDialog.show();
                loadingDialog.getWindow().setBackgroundDrawable(null);
                PortalUtils.gsonRetrofit(prefs.getString("url", "")).b(XtreamApi.class)
                        .getLiveStreams(prefs.getString("username", ""), prefs.getString("password", ""),
                                "get_live_streams")
                        .B(new RadioChannelsCallback(this));
            }
        }else {
            // Stalker branch: the adapter is attached to the still-empty radios list first, and
            // page 1 is requested here directly, which is why getItem never requests page 1.
            radioAdapter=new RadioAdapter(radios);
            channelGrid.setAdapter(radioAdapter);
            String token=prefs.getString("token","");
            String mac=prefs.getString("mac","");

            loadChannelPage(1,h(),token,mac);

        }
        leftGif =(ImageView) view.findViewById(com.selberia.client.onair_client.R.id.radio_left_gif);
        rightGif =(ImageView) view.findViewById(com.selberia.client.onair_client.R.id.radio_right_gif);
       try {
           // both side images are decoded as animated GIFs
           RequestManager leftManager = Glide.with(h());
           RequestBuilder gifBuilder = new RequestBuilder<>(leftManager.i, leftManager, u2.c_2.class, leftManager.j);
           y2.h_2 gifOptions = RequestManager.t;
           ((RequestBuilder) gifBuilder.C(gifOptions)
                   .load(com.selberia.client.onair_client.R.drawable.radio_left_psd)
                   .u()).into(leftGif);
           RequestManager rightManager = Glide.with(h());
           ((RequestBuilder) new RequestBuilder<>(rightManager.i, rightManager, u2.c_2.class, rightManager.j)
                   .C(gifOptions)
                   .load(com.selberia.client.onair_client.R.drawable.radio_right_psd)
                   .u()).into(rightGif);
       }catch (Exception e){
           e.printStackTrace();
       }
        return view;
    }

    /**
     * Releases the player and sets stopped so positionTicker stops; the override below runs the
     * same steps.
     */
    @Override
    public void w() {

        M = true;

        releasePlayer();
       stopped=true;

    }

    @Override
    public void x() {
        M = true;

        releasePlayer();
        stopped=true;
    }

    /**
     * Grid adapter for the locally stored channels, with the selected channel's row in yellow.
     */
    public final class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder> {


        public ArrayList<channels> items;
        public ChannelAdapter(ArrayList<channels> channels) {
            this.items = channels;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(ChannelViewHolder channelViewHolder, int i) {
            channelViewHolder.nameText.setText(items.get(i).getName());

            // Rows are matched by stream id, so selectedChannel must already be set before
            // binding; both places that attach this adapter set it first.
            int selectedId = selectedChannel.getStream_id();
            int itemId = items.get(i).getStream_id();
            if (selectedId == itemId)
                channelViewHolder.nameText
                        .setTextColor(RadioFragment2.this.h().getColor(com.selberia.client.onair_client.R.color.colorPercentageYellowLight));
            else channelViewHolder.nameText
                    .setTextColor(RadioFragment2.this.h().getColor(android.R.color.white));
        }

        @Override
        public ChannelViewHolder g(RecyclerView parent) {
            return new ChannelViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(com.selberia.client.onair_client.R.layout.text_item_cat_live, parent, false));
        }

        public final class ChannelViewHolder extends RecyclerView.ViewHolder{
            public TextView nameText;
            public ChannelViewHolder(View itemView) {
                super(itemView);
                nameText=(TextView) itemView.findViewById(com.selberia.client.onair_client.R.id.cat_name);
                itemView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View view, int i, KeyEvent keyEvent) {
                        // Back on a row hides the grid, shows and focuses the now-playing panel
                        // and starts the elapsed-time ticker after one second; other keys return
                        // false so the grid handles them.
                        if (i==KeyEvent.KEYCODE_BACK&& keyEvent.getAction()==KeyEvent.ACTION_DOWN){

                            channelGrid.setVisibility(View.GONE);
                            nameAndDurationLayout.setVisibility(View.VISIBLE);
                            nameAndDurationLayout.setFocusable(true);
                            nameAndDurationLayout.requestFocus();
                            handler.postDelayed(positionTicker,1000);
                            return true;
                        }
                        return false;
                    }
                });
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The clicked row becomes the selection, its name goes into the panel and
                        // its stream id is turned into a live-stream URL for playUrl.
                        selectedChannel=items.get(c());
                        currentChannelName.setText(items.get(c()).getName());
                        int selectedId = items.get(c()).getStream_id();
                        String url = PortalUtils.buildLiveStreamUrl(RadioFragment2.this.h(), selectedId);

                        playUrl(url);
                       ChannelAdapter.this.c();

                    }
                });
                itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        nameText.setSelected(hasFocus);
                    }
                });
            }
        }
    }

    /**
     * Writes a channel list into the m3uRadio table off the main thread, then reloads the table
     * and starts the first channel on the main thread.
     */
    public final class LoadChannelsTask extends AsyncTask<Void,Void,Void> {
        public ArrayList<channels> channels;

        public LoadChannelsTask(ArrayList<channels> channels) {
            this.channels = channels;
        }
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // If the database cannot be opened nothing is written, but onPostExecute still
                // reads the table.
                if (channelStore.openDatabase()) {
                    channelStore.database.beginTransaction();
                    SQLiteStatement statement = null;
                    try {
                        // One compiled statement is reused for every row; clearBindings resets
                        // both parameters before the next row is bound.
                        statement = channelStore.database
                                .compileStatement("INSERT INTO m3uRadio (ch_id,ch_name) VALUES(?,?)");
                        for (int i = 0; i < channels.size(); i++) {
                            statement.clearBindings();
                            // The stream id is stored as text in ch_id.
                            statement.bindString(1, String.valueOf(channels.get(i).getStream_id()));
                            statement.bindString(2, channels.get(i).getName());
                            statement.execute();
                        }
                        // Only reached when every row executed; otherwise endTransaction in the
                        // finally block rolls back all rows, so the table never holds half a list
                        // from this task.
                        channelStore.database.setTransactionSuccessful();
                    } finally {
                        if (statement != null) statement.close();
                        channelStore.database.endTransaction();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void s) {
            super.onPostExecute(s);
            loadingDialog.dismiss();
            // The list is read back from the store rather than taken from the task's own list, and
            // appended to any channels already held.
            RadioFragment2.this.channels.addAll(channelStore.getRadioChannels());
            // An empty table leaves the grid without an adapter and nothing playing, though the
            // dialog is still dismissed.
            if (RadioFragment2.this.channels.isEmpty()) return;
            selectedChannel = RadioFragment2.this.channels.get(0);
            channelGrid.setAdapter(new ChannelAdapter(RadioFragment2.this.channels));
            currentChannelName.setText(RadioFragment2.this.channels.get(0).getName());
            int selectedId = RadioFragment2.this.channels.get(0).getStream_id();
            String url = PortalUtils.buildLiveStreamUrl(RadioFragment2.this.h(), selectedId);

            playUrl(url);
        }
    }

    public ImageView leftGif,rightGif;




    /**
     * Creates a new player from a builder given the data source factory and a track selector, then
     * listens for playback state and errors; it assumes player is null, which playUrl ensures.
     */
    public void initPlayer(){
        o5.a_2.b_2 bandwidthMeter = new o5.a_2.b_2();
        dataSourceFactory =
                new o5.e(h(), bandwidthMeter);
        s3.j_2 trackSelector =
                new s3.j_2();
        s3.l_2 builder=new s3.l_2(h());
        builder.c=2;
        FragmentActivity activity = h();
        s3.t_2 playerBuilder = new s3.t_2(activity, builder);
        o5.e sourceFactory = dataSourceFactory;
        r5.a_2.d(!playerBuilder.t);
        playerBuilder.e = new q.h0_2(0, sourceFactory);
        r5.a_2.d(!playerBuilder.t);
        playerBuilder.f = new q.j_2(0, trackSelector);
        r5.a_2.d(!playerBuilder.t);
        playerBuilder.t = true;
        player= new s3.k1_2(playerBuilder);
        player.q(new s3.b1_2.c_2() {
            @Override
            public void H(int state) {

                switch (state) {


                    // When the reported state equals 3 the ticker starts after 100 ms.
                    case 3:
                        handler.postDelayed(positionTicker,100);
                        break;
                }


            }


            @Override
            public void m0(s3.o_2 error) {
                // On a player error the pending ticker run is removed, so the elapsed time stops
                // updating.
                handler.removeCallbacks(positionTicker);
            }
        });
    }
    /**
     * Does nothing when no player exists; afterwards player is null, which the ticker and playUrl
     * both check.
     */
    public void releasePlayer() {
        if (player != null) {

            player.k0();
            player.s(null);
            player.j0();

            player = null;
        }


    }

    /**
     * Resolves a temporary stream link for a radio whose use_http_tmp_link flag is "1" and plays
     * it once the portal answers.
     */
    public void fetchRadioLink(RadioDatum radioDatum){
        try {

            // Cookie carries the stored MAC and the default time zone id, both URL-encoded, with
            // the session id sent as the literal text null.
            String cookie = "PHPSESSID=null;mac=" + URLEncoder.encode(PortalUtils.getPrefs(h()).getString("mac",""),
                    "UTF-8") + ";stb_lang=en;timezone=" +
                    URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") +
                    ";";

            // The base URL for the Retrofit client is the stored URL with its last path segment's
            // text removed; the request itself goes to the full stored URL plus LINK_PATH, with
            // the stored URL as referer and host:port from it.
            PortalUtils.gsonRetrofit(PortalUtils.getPrefs(h()).getString("url", "")
                            .replace(Uri.parse(
                                    PortalUtils.getPrefs(h())
                                            .getString("url", "")
                            ).getLastPathSegment(),""))
            .b(StalkerApi.class)
            .getLink(
                    PortalUtils.getPrefs(h()).getString("url", "")+ PortalUtils.LINK_PATH,
                    radioDatum.getCmd(),
                    cookie,
                    "Bearer " + PortalUtils.getPrefs(h())
                            .getString("token", ""),
                    PortalUtils.getPrefs(h()).getString("url", ""),
                    Uri.parse(PortalUtils.getPrefs(h()).getString("url", ""))
                            .getHost() + ":" + Uri.parse(
                            PortalUtils.getPrefs(h()).getString("url", "")
                    ).getPort()
            )
            .B(new hb.d_2<GetLink>() {
                @Override
                public void b(hb.b_2<GetLink> call, hb.u_2<GetLink> response) {
                    if (response.a()){
                        if (response.b != null) {
                            // The returned command is split on spaces and the last token is
                            // played, so "ffmpeg <url>" yields just the URL; a non-success
                            // response or an empty body plays nothing.
                            String[] arr = response.b.js.cmd.split(" ");
                            playUrl(arr[arr.length-1].trim());
                        }
                    }
                }

                @Override
                public void a(hb.b_2<GetLink> call, Throwable t) {
                    // Failures are only shown as a short toast of the exception message.
                    Toast.makeText(RadioFragment2.this.h(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }


    }
    /**
     * Always releases the current player first, so the null check always creates a fresh player
     * for each URL.
     */
    public void playUrl(String url){

        try {

            releasePlayer();
            if (player==null){
                initPlayer();
            }

            ta.v_2.a_2 builder = new ta.v_2.a_2();
            final ta.v_2 client = new ta.v_2(builder);
            Context context=h();

            Context applicationContext = context == null ? null : context.getApplicationContext();

            // initial bitrate estimates depend on the country of the network or the locale
            TelephonyManager telephonyManager;
            String countryIso;
            // Country comes from the network country ISO and falls back to the default locale's
            // country when there is no context, no telephony service or an empty ISO.
            if (context == null
                    || (telephonyManager = (TelephonyManager) context.getSystemService("phone")) == null
                    || TextUtils.isEmpty(countryIso = telephonyManager.getNetworkCountryIso())) {
                countryIso = Locale.getDefault().getCountry();
            }
            // The country code is mapped to a set of group indices, and each index picks the
            // initial bitrate estimate for one network-type key from its own table.
            int[] groupIndices = q5.p_2.i(d8.g_2.h(countryIso));
            HashMap<Integer, Long> initialBitrates = new HashMap<>(8);
            // Key 0 gets a fixed estimate of 1000000.
            initialBitrates.put(0, 1000000L);
            e8.e0_2 defaultEstimates = q5.p_2.n;
            initialBitrates.put(2, (Long) defaultEstimates.get(groupIndices[0]));
            initialBitrates.put(3, (Long) q5.p_2.o.get(groupIndices[1]));
            initialBitrates.put(4, (Long) q5.p_2.p.get(groupIndices[2]));
            initialBitrates.put(5, (Long) q5.p_2.q.get(groupIndices[3]));
            initialBitrates.put(10, (Long) q5.p_2.r.get(groupIndices[4]));
            initialBitrates.put(9, (Long) q5.p_2.s.get(groupIndices[5]));
            initialBitrates.put(7, (Long) defaultEstimates.get(groupIndices[0]));
            r5.d0_2 clock = r5.c_2.a;
            FragmentActivity activity = h();
            q5.p_2 bandwidthMeter = new q5.p_2(applicationContext, initialBitrates, 2000, clock, true);
            z3.c_2 httpFactory = new z3.c_2(client);
            q5.r_2 sourceFactory = new q5.r_2(activity, bandwidthMeter, httpFactory);

            new a4.f_2().d();
            // Only the last path segment is examined, so query strings play no part; a URL with no
            // path gives an empty segment and the progressive branch.
            String last = Uri.parse(url).getLastPathSegment();
            if (last == null) {
                last = "";
            }

            x4.a_2 mediaSource = null;
            // Segments containing m3u8 or m3u in all lower or all upper case use HLS, for example
            // "123.m3u8"; mixed case such as "M3u8" matches none and falls through to the
            // progressive branch.
            if (last.contains("m3u8") || last.contains("m3u") || last.contains("M3U8") || last.contains("M3U")) {
                c5.d_2 hlsExtractorFactory = new c5.d_2();

                HlsMediaSource.Factory factory = new HlsMediaSource.Factory(sourceFactory);
                factory.b = hlsExtractorFactory;
                mediaSource = factory.a(s3.n0_2.a(Uri.parse(url)));

            } else if (last.contains("mpd") || last.contains("MPD")) {
                mediaSource = (new DashMediaSource.Factory(sourceFactory)).a(s3.n0_2.a(Uri.parse(url)));

            } else {
                // Progressive branch: the source is built from the media item with an extractor
                // factory, an error policy and 1048576 as its last argument.
                a4.f_2 extractorsFactory = new a4.f_2();
                q.c0_2 extractorFactory = new q.c0_2(8, extractorsFactory);
                Object lock = new Object();
                q5.v_2 errorPolicy = new q5.v_2();
                s3.n0_2 mediaItem = s3.n0_2.a(Uri.parse(url));
                s3.n0_2.d_2 itemConfig = mediaItem.j.c;
                w3.i_2 sessionManager;
                // A session manager is derived from the item's configuration only when that
                // configuration exists and the platform level is at least 18; otherwise a shared
                // default is used.
                if (itemConfig != null && r5.j0_2.a >= 18) {
                    synchronized (lock) {
                        w3.b_2 configuredManager = null;
                        if (!r5.j0_2.a(itemConfig, null)) {
                            configuredManager = w3.c_2.a(itemConfig);
                        }
                        sessionManager = configuredManager;
                    }
                } else {
                    sessionManager = w3.i_2.a;
                }
                mediaSource = new x4.v_2(mediaItem, sourceFactory, extractorFactory, sessionManager,
                        errorPolicy, 1048576);
            }

            // The new source is handed to the player and playback is requested; any exception in
            // this method is logged under the tag "exp" and nothing plays.
            player.i0(mediaSource);
            player.u(true);


        }
        catch (Exception e)
        {
            Log.e("exp",String.valueOf(e.getMessage()));
            e.printStackTrace();
        }



    }

    /**
     * Page numbers that getItem has already requested, so scrolling back over unloaded rows does
     * not send the same request twice; page 1 is never added.
     */
    public ArrayList<Integer> loadedPages=new ArrayList<>();

    /**
     * Requests one page of Stalker radios; RadioCallback receives the result with this fragment
     * and the activity.
     */
    public void loadChannelPage(int page,
                                 FragmentActivity activity,
                                 String token,
                                 String mac) {
        try {


            // Cookie holds the URL-encoded MAC, a serial derived from the MAC, fixed language
            // fields and the URL-encoded default time zone id.
            String cookie = "PHPSESSID=null;mac=" + URLEncoder.encode(mac, "UTF-8")
                    + ";sn=" + PortalUtils.macToSerial(mac) +
                    ";stb_lang=English language=en;timezone=" +
                    URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ";";
            // The token is sent with an "Authorization Bearer " prefix, unlike fetchRadioLink
            // which sends "Bearer " alone.
            String parsedToken = "Authorization Bearer " + token;

            PortalUtils.gsonRetrofit(PortalUtils.getPrefs(activity).getString("url", "")
                            .replace(Uri.parse(
                                    PortalUtils.getPrefs(activity)
                                            .getString("url", "")
                            ).getLastPathSegment(),""))
                    .b(StalkerApi.class)
                    .getRadioChannels(
                    PortalUtils.getPrefs(activity).getString("url", "") + PortalUtils.RADIO_PATH,
                    page,
                    cookie,
                    parsedToken,
                    "http://" + Uri.parse(PortalUtils.getPrefs(activity).getString("url", "")).getHost(),
                    Uri.parse(PortalUtils.getPrefs(activity).getString("url", "")).getHost()
            )
                    .B(new RadioCallback(this,activity));

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Paged adapter: it reports totalRadios rows but holds only what has been fetched, and binding
     * a row past the loaded data triggers the request for its page.
     */
    public final class RadioAdapter extends RecyclerView.Adapter<RadioAdapter.RadioViewHolder>{
        public ArrayList<RadioDatum> items;

        public RadioAdapter(ArrayList<RadioDatum> items) {
            this.items = items;
        }



        /**
         * For a row not yet loaded, works out its page with 14 rows per page, requests it once and
         * returns null; for example position 30 with 28 loaded and 100 total gives page 30/14+1 =
         * 3, which is within 100/14+1 = 8 and above 1, so page 3 is requested.
         */
        public RadioDatum getItem(int position){

            if (position>=items.size()&&position<totalRadios){
                int loadingPage=position/14+1;
                if (!loadedPages.contains(loadingPage)) {
                    loadedPages.add(loadingPage);
                    if (loadingPage<=totalRadios/14+1&&loadingPage>1) {

                        String token=prefs.getString("token","");
                        String mac=prefs.getString("mac", "");
                        loadChannelPage(loadingPage, RadioFragment2.this.h(), token,mac);
                    }
                }

                // Null is returned for every unloaded row, including rows whose page was requested
                // earlier and has not arrived.
                return null;
            }

            return items.get(position);
        }


        @Override
        public RadioViewHolder g(RecyclerView parent) {
            return new RadioAdapter.RadioViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(com.selberia.client.onair_client.R.layout.text_item_cat_live, parent, false));

        }

        @Override
        public int getItemCount() {
            // Reports the portal's total rather than items.size(), so rows beyond the loaded list
            // still exist in the grid.
            return totalRadios;
        }

        @Override
        public void onBindViewHolder(RadioViewHolder viewHolder, int position) {
            // Any exception here, such as from a row whose page is not loaded yet or from binding
            // before any radio is selected, is printed and the row keeps its previous text and
            // colour.
            try {
                RadioDatum radioDatum=getItem(position);
                viewHolder.nameText.setText(radioDatum.getName());
                if (selectedRadio.getId().equalsIgnoreCase(items.get(position).getId()))
                    viewHolder.nameText
                            .setTextColor(RadioFragment2.this.h().getColor(com.selberia.client.onair_client.R.color.colorPercentageYellowLight));
                else viewHolder.nameText
                        .setTextColor(RadioFragment2.this.h().getColor(android.R.color.white));
            }catch (Exception e){

                e.printStackTrace();
            }






        }

        public final class RadioViewHolder extends RecyclerView.ViewHolder{

            public TextView nameText;

            public RadioViewHolder(View itemView) {
                super(itemView);
                nameText=(TextView) itemView.findViewById(com.selberia.client.onair_client.R.id.cat_name);
                itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        nameText.setSelected(hasFocus);
                    }
                });
                // Back on a row switches to the now-playing panel exactly as in ChannelAdapter;
                // other keys return false.
                itemView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View view, int i, KeyEvent keyEvent) {
                        if (i==KeyEvent.KEYCODE_BACK&& keyEvent.getAction()==KeyEvent.ACTION_DOWN){

                            channelGrid.setVisibility(View.GONE);
                            nameAndDurationLayout.setVisibility(View.VISIBLE);
                            nameAndDurationLayout.setFocusable(true);
                            nameAndDurationLayout.requestFocus();
                            handler.postDelayed(positionTicker,1000);
                            return true;
                        }
                        return false;
                    }
                });
                // Clicks on rows past the loaded items are ignored; otherwise the item is played,
                // recorded as selectedRadio and its name shown.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //play radio
                        if (c() >= items.size()) return;
                        // When use_http_tmp_link equals "1", ignoring case, the link is resolved
                        // through fetchRadioLink first; otherwise every "ffmpeg" is removed from
                        // the command and the trimmed rest is played, so "ffmpeg <url>" plays the
                        // URL.
                        if (items.get(c()).getUseHttpTmpLink()!=null
                                &&!items.get(c()).getUseHttpTmpLink().isEmpty()
                                &&items.get(c()).getUseHttpTmpLink()
                                .equalsIgnoreCase("1"))
                            fetchRadioLink(items.get(c()));
                        else playUrl(items.get(c()).getCmd().replace("ffmpeg", "").trim());
                        selectedRadio=
                                 items.get(c());
                        currentChannelName.setText(
                                items.get(c()).getName()
                                );

                        RadioAdapter.this.c();
                    }
                });
            }
        }
    }
}
