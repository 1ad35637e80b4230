/*
 * Runs a live-channel screen: an inline video player sits above a three-page pager of categories,
 * channels and a guide, and local broadcasts drive most of it. A chosen category arrives on
 * liveCategoryReceiver, which may first ask for a parental PIN and then fills the channel list
 * from the portal, from favorites or from history. A chosen stream arrives on the link,
 * first_live_stream or archive_link receiver, which stores the current channel in fields and calls
 * playStream. playStream calls releasePlayer, builds a new player through initializePlayer, and
 * picks an HLS, DASH or plain media source from the URL's last path segment. C() and the
 * fullscreen button reuse the stored link, linkCmd, channelName, channelIcon, channelId and
 * hasArchive fields to restart playback. onCreateView registers the receivers, and w() and x()
 * unregister them and release the player.
 */
package app.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.selberia.client.onair_client.Model.ExoTrackClass;
import com.selberia.client.onair_client.Model.StalkerPortal.channel.ChannelDatum;
import com.selberia.client.onair_client.Model.channels;
import com.selberia.client.onair_client.PlayerActivity;
import com.selberia.client.onair_client.R;
import com.poovam.pinedittextfield.SquarePinField;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import app.episodes.ChannelListAdapter;
import adapters.PagesAdapter;
import app.portal.PortalHelper;
import app.portal.StreamLauncher;
import app.history.ChannelHistoryDb;
import app.history.FavoriteStore;
import portal.PortalUtils;
import util.ChannelQueueFiller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * The fragment keeps one current channel in its string fields. Every path that starts playback
 * writes those fields before it plays, and the player area stays hidden until the first stream
 * broadcast arrives.
 */
public class ChannelsFragment extends Fragment {
    /**
     * Page 1 of the pager. The category branches put their adapter on its list, and the static
     * GridFragment views catName and catCount show the chosen category and its item count.
     */
    public GridFragment channelPage;
    public CategoriesFragment categoryPage;
    /**
     * Page 2 of the pager. It is detached, re-attached and reloaded each time the pager lands on
     * it, using PortalUtils.currentMac as the channel key.
     */
    public EpgFragment customHistoryPage;
    /**
     * A new player is built for each playStream call, and releasePlayer sets this field to null.
     * Every button handler checks it for null before touching it.
     */
    public s3.k1_2 player;
    /**
     * Assigned in initializePlayer. The player listener's c0 reads its field c to list the audio,
     * video and subtitle tracks.
     */
    public o5.e trackSelector;
    public PlayerView playerView;
    public ProgressBar loadingProgress;
    /**
     * The last playable URL. It stays null until a stream broadcast arrives, and C() and the
     * fullscreen button do nothing while it is null.
     */
    public String link;
    public DisplayMetrics displayMetrics;
    public DotsIndicator dotsIndicator;
    public Dialog searchDialog;
    /**
     * Kept as text because stalker and other portals send it with different extra types. It is
     * parsed with Integer.parseInt whenever a stalker stream is reopened, so by then it must hold
     * digits.
     */
    public String hasArchive;
    /**
     * The channel id as text. For non-stalker portals it is the int extra turned into a string, so
     * a missing extra becomes "0".
     */
    public String channelId;
    public String channelIcon;
    /**
     * The portal command for stalker portals. C() and the fullscreen button reopen the stream
     * through StreamLauncher.openStream with this value rather than with link.
     */
    public String linkCmd;
    public String channelName;
    public TextView secondProgramName;
    public TextView secondProgramTiming;
    public TextView playingProgramName;
    public TextView playingProgramTiming;
    public TextView thirdProgramName;
    public TextView thirdProgramTiming;
    public ProgressBar playingProgramProgress;
    /**
     * These three lists are replaced with new lists each time the player listener's c0 runs. They
     * stay null until then.
     */
    public ArrayList<ExoTrackClass> subtitleTracks;
    public ArrayList<ExoTrackClass> audioTracks;
    public ArrayList<ExoTrackClass> videoTracks;
    public EditText search;
    public ViewPager viewPager;
    public ImageView searchBtn;
    public View searchLayout;
    public ImageView playButton;
    public ImageView pauseButton;
    /**
     * Static, so it refers to the layout of the most recently created view. onCreateView makes it
     * invisible, and the link and first-stream receivers make it visible again.
     */
    public static LinearLayout rootLayout;
    public ImageView channelLogo;
    public ImageView fullscreenButton;
    public String categoryName;
    /**
     * Runs hideControlsTask on the thread that created the fragment. Each tap that shows the
     * controls removes the pending task before posting a new one, so only the latest delay counts.
     */
    public Handler handler = new Handler();
    /**
     * Hides whichever of the play, pause and fullscreen buttons are showing. It is posted 5000 ms
     * after a tap on the video and 3000 ms after playback resumes.
     */
    public Runnable hideControlsTask = new Runnable() {
        @Override
        public final void run() {
            if (playButton.getVisibility() == View.VISIBLE) {
                playButton.setVisibility(View.GONE);
            }
            if (pauseButton.getVisibility() == View.VISIBLE) {
                pauseButton.setVisibility(View.GONE);
            }
            if (fullscreenButton.getVisibility() == View.VISIBLE) {
                fullscreenButton.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Counts player errors since playback last became ready. The error handler compares the count
     * with 2 before incrementing it, which allows two retries.
     */
    public int retryCount=0;

    /**
     * Handles "live_category_receiver" broadcasts that carry category_name and category_id. A
     * category that isAdultContent flags goes through a one-field PIN dialog first; any other
     * category loads at once. Either way the pager moves to the channel page, pendingUrl becomes
     * "fav", "custom_history" or null, and the search button is hidden only for the two local
     * lists.
     */
    public BroadcastReceiver liveCategoryReceiver = new BroadcastReceiver() {

        @Override
        public final void onReceive(Context context, Intent intent) {
            try {
                // Stored in a field because the PIN listener runs later and reads categoryName
                // only when the PIN is complete.
                categoryName = intent.getStringExtra("category_name");
                if(PortalUtils.isAdultContent(categoryName)){

                    // A new dialog and view are built for every flagged category broadcast, so
                    // each PIN prompt starts empty.
                    Dialog dialog = new Dialog(h());
                    View dialogView = LayoutInflater.from(h()).inflate(R.layout.parental_password_layout, null);

                    TextView passwordTitle = dialogView.findViewById(R.id.title_1);

                    TextView passwordTitle2 = dialogView.findViewById(R.id.title_2);

                    TextView passwordTitle3 = dialogView.findViewById(R.id.title_3);

                    SquarePinField pinField1 = dialogView.findViewById(R.id.password_field1);
                    pinField1.requestFocus();

                    SquarePinField pinField2 = dialogView.findViewById(R.id.password_field2);

                    SquarePinField pinField3 = dialogView.findViewById(R.id.password_field3);

                    // Only the first title and PIN field are used. The other two stay hidden, so
                    // exactly one completed PIN is checked.
                    passwordTitle2.setVisibility(View.GONE);
                    passwordTitle3.setVisibility(View.GONE);
                    pinField2.setVisibility(View.GONE);
                    pinField3.setVisibility(View.GONE);

                    pinField1.setOnTextCompleteListener(new pa.b_2.a_2() {

                        @Override
                        public final void a(String value) {
                            // The PIN is compared, ignoring case, with the saved
                            // parental_password, which defaults to "0000" when none is saved. A
                            // wrong PIN closes the dialog and shows a toast, so the user has to
                            // pick the category again to retry.
                            if(value.equalsIgnoreCase(PortalUtils.getPrefs(h()).getString("parental_password", "0000"))){
                                dialog.dismiss();
                                // Brings the channel grid, page 1, to the front so the list loaded
                                // below is the one on screen.
                                if(viewPager.getCurrentItem() != 1) {
                                    viewPager.setCurrentItem(1);
                                }
                                GridFragment.catName.setText(categoryName);
                                // For stalker portals, "*" loads through loadMovieCategories,
                                // "fav" and "custom_history" read local stores keyed by the saved
                                // portalName, and any other id goes to loadSeriesList as the
                                // category.
                                if(PortalUtils.isStalkerType(h())){
                                    if(intent.getStringExtra("category_id").equals("*")){
                                        searchBtn.setVisibility(View.VISIBLE);
                                        PortalUtils.pendingUrl=null;
                                        StreamLauncher.loadMovieCategories(PortalUtils.getPrefs(h()).getString("token", ""), PortalUtils.getPrefs(h()).getString("mac", ""), PortalUtils.getPrefs(h()).getString("url", ""), h(), channelPage.list);
                                    }else {
                                        if(intent.getStringExtra("category_id").equals("fav")){
                                            PortalUtils.pendingUrl="fav";
                                            searchBtn.setVisibility(View.INVISIBLE);
                                            // Favorites are stored per portal and looked up by the
                                            // saved portalName.
                                            final ArrayList<ChannelDatum> data = new FavoriteStore(h()).getPortalChannels(PortalUtils.getPrefs(h()).getString("portalName", ""));
                                            ChannelListAdapter adapter = new ChannelListAdapter(data, null, h());
                                            channelPage.list.setAdapter(adapter);
                                            // recentItems is a shared queue of list positions. It
                                            // is cleared so that positions from an earlier
                                            // category are never polled against this adapter.
                                            PortalUtils.recentItems.clear();
                                            // The loop body is empty.
                                            // ChannelQueueFiller.enqueueIndex receives the queue
                                            // and i, and its return value becomes the next i, so
                                            // the loop ends only once it returns data.size() or
                                            // more.
                                            for (int i = 0; i < data.size(); i = ChannelQueueFiller.enqueueIndex(i, PortalUtils.recentItems, i, 1)) {
                                            }

                                            // Process the first item immediately (index 0)
                                            if (!PortalUtils.recentItems.isEmpty()) {
                                                // Only the head position goes to loadQueuedChannel
                                                // here; the rest of the positions stay in
                                                // recentItems.
                                                StreamLauncher.loadQueuedChannel(PortalUtils.recentItems.poll(), h(), adapter, data);
                                            }

                                            // Local lists set the count straight from the list
                                            // size, so 12 favorites show "(12)".
                                            GridFragment.catCount.setText("(" + data.size() + ")");
                                        } else if (intent.getStringExtra("category_id").equals("custom_history")) {
                                            PortalUtils.pendingUrl="custom_history";
                                            searchBtn.setVisibility(View.INVISIBLE);
                                            // History is also kept per portal and read with the
                                            // saved portalName.
                                            final ArrayList<ChannelDatum> data = new ChannelHistoryDb(h()).getPortalChannels(PortalUtils.getPrefs(h()).getString("portalName", ""));
                                            ChannelListAdapter adapter = new ChannelListAdapter(data, null, h());
                                            // isDebug is set true in onCreateView and cleared
                                            // after its first use here, in w() and in x(). As a
                                            // result, only the first non-empty history load in a view's life
                                            // auto-starts entry 0.
                                            if (PortalUtils.isDebug && !data.isEmpty()) {
                                                // The first history entry's id is recorded in
                                                // selectedSeriesId before the adapter is attached.
                                                PortalUtils.selectedSeriesId=data.get(0).id;
                                            }
                                            channelPage.list.setAdapter(adapter);
                                            PortalUtils.recentItems.clear();
                                            for (int i = 0; i < data.size(); i = ChannelQueueFiller.enqueueIndex(i, PortalUtils.recentItems, i, 1));

                                            if (!PortalUtils.recentItems.isEmpty()) {
                                                StreamLauncher.loadQueuedChannel(PortalUtils.recentItems.poll(), h(), adapter, data);
                                            }
                                            if (PortalUtils.isDebug && !data.isEmpty()) {
                                                PortalUtils.isDebug=false;
                                                // Chooses between handing the first entry to
                                                // firstLiveStreamReceiver and opening it through
                                                // StreamLauncher. The broadcast is used when
                                                // useHttpTmpLink is present and not "1", or when the
                                                // cmd lacks "localhost", or when the cmd contains
                                                // the saved url. Only a localhost cmd that lacks the
                                                // saved url, with useHttpTmpLink null or "1", goes
                                                // to openStream.
                                                if ((data.get(0).useHttpTmpLink != null && !data.get(0).useHttpTmpLink.equalsIgnoreCase("1")) || !data.get(0).cmd.contains("localhost") || data.get(0).cmd.contains(PortalUtils.getPrefs(context).getString("url", ""))) {
                                                    LocalBroadcastManager.getInstance(context).c(new Intent("first_live_stream").putExtra("first_live_stream", data.get(0).cmd.replaceAll("ffmpeg", "").trim()).putExtra("first_live_stream_cmd", data.get(0).cmd).putExtra("channel_name", data.get(0).getName()).putExtra("channel_icon", data.get(0).getLogo()).putExtra("channel_id", data.get(0).getId()).putExtra("has_archive", Integer.parseInt(data.get(0).getArchive().toString())));
                                                } else {
                                                    String logoUrl = "";
                                                    // A logo that is not an absolute http or https
                                                    // address is built from the saved url's scheme, host
                                                    // and first path segment plus "/misc/logos/320/".
                                                    // For a path "/stalker_portal/c/", secondSlash is 15
                                                    // and the segment is "stalker_portal". A path with
                                                    // no second slash, such as "/portal.php", gives no
                                                    // segment, so the logo folder is at the root.
                                                    if ((!data.get(0).logo.startsWith("http://")) && (!data.get(0).logo.startsWith("https://"))) {
                                                        // Any failure while building the address, such as a
                                                        // saved url with no path, leaves logoUrl as "" and
                                                        // the stream still opens below.
                                                        try {
                                                            String path = Uri.parse(PortalUtils.getPrefs(context).getString("url", "")).getPath();
                                                            int secondSlash = path.indexOf("/", 1);
                                                            logoUrl = Uri.parse(PortalUtils.getPrefs(context).getString("url", "")).getScheme() + "://" + Uri.parse(PortalUtils.getPrefs(context).getString("url", "")).getHost() + (Uri.parse(PortalUtils.getPrefs(context).getString("url", "")).getPort() != -1 ? ":" + Uri.parse(PortalUtils.getPrefs(context).getString("url", "")).getPort() : "") + Uri.parse(PortalUtils.getPrefs(context).getString("url", "")).getPath().substring(0, Math.max(secondSlash, 0)) + "/misc/logos/320/" + data.get(0).getLogo();
                                                        } catch (Exception ex) {
                                                        }
                                                        // archive can print as "1.0". Removing ".0" lets
                                                        // parseInt read it as 1.
                                                        StreamLauncher.openStream(data.get(0).cmd, PortalUtils.getPrefs(context).getString("url", ""), PortalUtils.getPrefs(context).getString("mac", ""), PortalUtils.getPrefs(context).getString("token", ""), context, 2, data.get(0).getName(), logoUrl, data.get(0).id,Integer.parseInt(data.get(0).archive.toString().replace(".0", "")));
                                                    } else {
                                                        StreamLauncher.openStream(data.get(0).cmd, PortalUtils.getPrefs(context).getString("url", ""), PortalUtils.getPrefs(context).getString("mac", ""), PortalUtils.getPrefs(context).getString("token", ""), context, 2, data.get(0).getName(), data.get(0).getLogo(), data.get(0).id,Integer.parseInt(data.get(0).archive.toString().replace(".0", "")));
                                                    }
                                                }
                                            }

                                            GridFragment.catCount.setText("(" + data.size() + ")");
                                        } else {
                                            // Any other category id is loaded remotely. No count
                                            // is set here; catCount changes when a channels_count
                                            // broadcast arrives.
                                            searchBtn.setVisibility(View.VISIBLE);
                                            PortalUtils.pendingUrl=null;
                                            StreamLauncher.loadSeriesList(PortalUtils.getPrefs(h()).getString("token", ""), PortalUtils.getPrefs(h()).getString("mac", ""), PortalUtils.getPrefs(h()).getString("url", ""), h(), channelPage.list, intent.getStringExtra("category_id"));
                                        }
                                    }
                                }else {
                                    // Other portal types key favorites and history by the saved
                                    // username and use the channels model, so the list goes to the
                                    // adapter as its second argument.
                                    if(intent.getStringExtra("category_id").equals("fav")){
                                        PortalUtils.pendingUrl="fav";
                                        searchBtn.setVisibility(View.INVISIBLE);
                                        ArrayList<channels> data = new FavoriteStore(h()).getChannels(PortalUtils.getPrefs(h()).getString("username", ""));
                                        ChannelListAdapter adapter=new ChannelListAdapter(null, data, h());
                                        channelPage.list.setAdapter(adapter);
                                        PortalUtils.recentItems.clear();
                                        for (int i = 0; i < data.size(); i=ChannelQueueFiller.enqueueIndex(i, PortalUtils.recentItems, i, 1));

                                        if (!PortalUtils.recentItems.isEmpty()) {
                                            // The head position goes to
                                            // PortalHelper.loadQueuedChannel, which receives the
                                            // prefs object rather than the token, mac and url that
                                            // the stalker path passes.
                                            final int position = PortalUtils.recentItems.poll();
                                            PortalHelper.loadQueuedChannel(position, context, PortalUtils.getPrefs(h()), adapter, data);
                                        }

                                        GridFragment.catCount.setText("(" + data.size() + ")");
                                    }else  if(intent.getStringExtra("category_id").equals("custom_history")){
                                        PortalUtils.pendingUrl="custom_history";
                                        searchBtn.setVisibility(View.INVISIBLE);
                                        ArrayList<channels> data = new ChannelHistoryDb(h()).getChannels(PortalUtils.getPrefs(h()).getString("username", ""));
                                        ChannelListAdapter adapter=new ChannelListAdapter(null, data, h());
                                        if(PortalUtils.isDebug && !data.isEmpty()){
                                            // The stream id is numeric here, so it is converted to
                                            // text for selectedSeriesId.
                                            PortalUtils.selectedSeriesId=String.valueOf(data.get(0).getStream_id());
                                        }
                                        channelPage.list.setAdapter(adapter);
                                        PortalUtils.recentItems.clear();
                                        for (int i = 0; i < data.size(); i= ChannelQueueFiller.enqueueIndex(i, PortalUtils.recentItems, i, 1));

                                        if (!PortalUtils.recentItems.isEmpty()) {
                                            final int position = PortalUtils.recentItems.poll();
                                            PortalHelper.loadQueuedChannel(position, context, PortalUtils.getPrefs(h()), adapter, data);
                                        }
                                        if(PortalUtils.isDebug && !data.isEmpty()){
                                            PortalUtils.isDebug=false;
                                            // buildLiveStreamUrl builds the first-stream URL from
                                            // the stream id; no stored command is involved. No
                                            // first_live_stream_cmd is sent, so the receiver sets
                                            // linkCmd to null.
                                            LocalBroadcastManager.getInstance(context).c(new Intent("first_live_stream").putExtra("first_live_stream", PortalUtils.buildLiveStreamUrl(context,data.get(0).getStream_id())).putExtra("channel_name", data.get(0).getName()).putExtra("channel_icon", data.get(0).getStream_icon()).putExtra("channel_id", data.get(0).getStream_id()).putExtra("has_archive",data.get(0).getTv_archive()));
                                        }
                                        GridFragment.catCount.setText("(" + data.size() + ")");
                                    }else {
                                        // "*" asks for every live stream, and any other id loads
                                        // one category. Both loaders also receive the search
                                        // dialog and its text field.
                                        if(intent.getStringExtra("category_id").equals("*")){
                                            PortalUtils.pendingUrl=null;
                                            searchBtn.setVisibility(View.VISIBLE);
                                            PortalHelper.loadLiveStreams(PortalUtils.getPrefs(h()),h(), channelPage.list, searchDialog, search);
                                        }else {
                                            PortalUtils.pendingUrl=null;
                                            searchBtn.setVisibility(View.VISIBLE);
                                            PortalHelper.loadLiveStreamsByCategory(PortalUtils.getPrefs(h()), h(), channelPage.list, intent.getStringExtra("category_id"), searchDialog, search);
                                        }
                                    }
                                }
                            }else {
                                dialog.dismiss();
                                Toast.makeText(h(),r(R.string.incorrect_password), Toast.LENGTH_SHORT).show();
                            }
                        }

                    });
                    dialog.setContentView(dialogView);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(null);
                    dialog.getWindow().setSoftInputMode(0x5);
                }else {
                    // Same routing as the PIN path. It runs at once for categories that
                    // isAdultContent does not flag.
                    if(viewPager.getCurrentItem() != 1) {
                        viewPager.setCurrentItem(1);
                    }
                    GridFragment.catName.setText(categoryName);
                    if(PortalUtils.isStalkerType(h())){
                        if(intent.getStringExtra("category_id").equals("*")){
                            searchBtn.setVisibility(View.VISIBLE);
                            PortalUtils.pendingUrl=null;
                            StreamLauncher.loadMovieCategories(PortalUtils.getPrefs(h()).getString("token", ""), PortalUtils.getPrefs(h()).getString("mac", ""), PortalUtils.getPrefs(h()).getString("url", ""), h(), channelPage.list);
                        }else {
                            if(intent.getStringExtra("category_id").equals("fav")){
                                PortalUtils.pendingUrl="fav";
                                searchBtn.setVisibility(View.INVISIBLE);
                                final ArrayList<ChannelDatum> data = new FavoriteStore(h()).getPortalChannels(PortalUtils.getPrefs(h()).getString("portalName", ""));
                                ChannelListAdapter adapter = new ChannelListAdapter(data, null, h());
                                channelPage.list.setAdapter(adapter);
                                PortalUtils.recentItems.clear();
                                // Here every position from 0 to size minus 1 is added directly.
                                // Three favorites queue 0, 1 and 2, and position 0 is polled
                                // straight away.
                                for (int i = 0; i < data.size(); i++) PortalUtils.recentItems.add(i);

                                // Process the first item immediately (index 0)
                                if (!PortalUtils.recentItems.isEmpty()) {
                                    StreamLauncher.loadQueuedChannel(PortalUtils.recentItems.poll(), h(), adapter, data);
                                }

                                GridFragment.catCount.setText("(" + data.size() + ")");
                            } else if (intent.getStringExtra("category_id").equals("custom_history")) {
                                PortalUtils.pendingUrl="custom_history";
                                searchBtn.setVisibility(View.INVISIBLE);
                                final ArrayList<ChannelDatum> data = new ChannelHistoryDb(h()).getPortalChannels(PortalUtils.getPrefs(h()).getString("portalName", ""));
                                ChannelListAdapter adapter = new ChannelListAdapter(data, null, h());
                                // As in the PIN path, selectedSeriesId is taken from the first
                                // history entry only while the auto-start is still armed.
                                if (PortalUtils.isDebug && !data.isEmpty()) {
                                    PortalUtils.selectedSeriesId=data.get(0).id;
                                }
                                channelPage.list.setAdapter(adapter);
                                PortalUtils.recentItems.clear();
                                // Same direct fill as for favorites, so the first history row is
                                // loaded at once and the rest wait in the queue.
                                for (int i = 0; i < data.size(); i++) PortalUtils.recentItems.add(i);

                                if (!PortalUtils.recentItems.isEmpty()) {
                                    StreamLauncher.loadQueuedChannel(PortalUtils.recentItems.poll(), h(), adapter, data);
                                }
                                if (PortalUtils.isDebug && !data.isEmpty()) {
                                    PortalUtils.isDebug=false;
                                    // Same choice between broadcasting to firstLiveStreamReceiver
                                    // and calling openStream as in the PIN path.
                                    if ((data.get(0).useHttpTmpLink != null && !data.get(0).useHttpTmpLink.equalsIgnoreCase("1")) || !data.get(0).cmd.contains("localhost") || data.get(0).cmd.contains(PortalUtils.getPrefs(context).getString("url", ""))) {
                                        LocalBroadcastManager.getInstance(context).c(new Intent("first_live_stream").putExtra("first_live_stream", data.get(0).cmd.replaceAll("ffmpeg", "").trim()).putExtra("first_live_stream_cmd", data.get(0).cmd).putExtra("channel_name", data.get(0).getName()).putExtra("channel_icon", data.get(0).getLogo()).putExtra("channel_id", data.get(0).getId()).putExtra("has_archive", Integer.parseInt(data.get(0).getArchive().toString())));
                                    } else {
                                        String logoUrl = "";
                                        if ((!data.get(0).logo.startsWith("http://")) && (!data.get(0).logo.startsWith("https://"))) {
                                            try {
                                                String path = Uri.parse(PortalUtils.getPrefs(context).getString("url", "")).getPath();
                                                int secondSlash = path.indexOf("/", 1);
                                                logoUrl = Uri.parse(PortalUtils.getPrefs(context).getString("url", "")).getScheme() + "://" + Uri.parse(PortalUtils.getPrefs(context).getString("url", "")).getHost() + (Uri.parse(PortalUtils.getPrefs(context).getString("url", "")).getPort() != -1 ? ":" + Uri.parse(PortalUtils.getPrefs(context).getString("url", "")).getPort() : "") + Uri.parse(PortalUtils.getPrefs(context).getString("url", "")).getPath().substring(0, Math.max(secondSlash, 0)) + "/misc/logos/320/" + data.get(0).getLogo();
                                            } catch (Exception ex) {
                                            }
                                            // logoUrl is still "" here when the address could not
                                            // be built; the stream opens regardless.
                                            StreamLauncher.openStream(data.get(0).cmd, PortalUtils.getPrefs(context).getString("url", ""), PortalUtils.getPrefs(context).getString("mac", ""), PortalUtils.getPrefs(context).getString("token", ""), context, 2, data.get(0).getName(), logoUrl, data.get(0).id,Integer.parseInt(data.get(0).archive.toString().replace(".0", "")));
                                        } else {
                                            StreamLauncher.openStream(data.get(0).cmd, PortalUtils.getPrefs(context).getString("url", ""), PortalUtils.getPrefs(context).getString("mac", ""), PortalUtils.getPrefs(context).getString("token", ""), context, 2, data.get(0).getName(), data.get(0).getLogo(), data.get(0).id,Integer.parseInt(data.get(0).archive.toString().replace(".0", "")));
                                        }
                                    }
                                }

                                GridFragment.catCount.setText("(" + data.size() + ")");
                            } else {
                                searchBtn.setVisibility(View.VISIBLE);
                                PortalUtils.pendingUrl=null;
                                // A remote category; its count is filled in later by
                                // channelsCountReceiver.
                                StreamLauncher.loadSeriesList(PortalUtils.getPrefs(h()).getString("token", ""), PortalUtils.getPrefs(h()).getString("mac", ""), PortalUtils.getPrefs(h()).getString("url", ""), h(), channelPage.list, intent.getStringExtra("category_id"));
                            }
                        }
                    }else {
                        // Non-stalker routing, the same as in the PIN path, keyed by the saved
                        // username.
                        if(intent.getStringExtra("category_id").equals("fav")){
                            PortalUtils.pendingUrl="fav";
                            searchBtn.setVisibility(View.INVISIBLE);
                            ArrayList<channels> data = new FavoriteStore(h()).getChannels(PortalUtils.getPrefs(h()).getString("username", ""));
                            ChannelListAdapter adapter=new ChannelListAdapter(null, data, h());
                            channelPage.list.setAdapter(adapter);
                            PortalUtils.recentItems.clear();
                            // Queues every position in order and then polls position 0 for
                            // immediate loading.
                            for (int i = 0; i < data.size(); i++) PortalUtils.recentItems.add(i);

                            if (!PortalUtils.recentItems.isEmpty()) {
                                final int position = PortalUtils.recentItems.poll();
                                PortalHelper.loadQueuedChannel(position, context, PortalUtils.getPrefs(h()), adapter, data);
                            }

                            GridFragment.catCount.setText("(" + data.size() + ")");
                        }else  if(intent.getStringExtra("category_id").equals("custom_history")){
                            PortalUtils.pendingUrl="custom_history";
                            searchBtn.setVisibility(View.INVISIBLE);
                            ArrayList<channels> data = new ChannelHistoryDb(h()).getChannels(PortalUtils.getPrefs(h()).getString("username", ""));
                            ChannelListAdapter adapter=new ChannelListAdapter(null, data, h());
                            if(PortalUtils.isDebug && !data.isEmpty()){
                                PortalUtils.selectedSeriesId=String.valueOf(data.get(0).getStream_id());
                            }
                            channelPage.list.setAdapter(adapter);
                            PortalUtils.recentItems.clear();
                            for (int i = 0; i < data.size(); i++) PortalUtils.recentItems.add(i);

                            if (!PortalUtils.recentItems.isEmpty()) {
                                final int position = PortalUtils.recentItems.poll();
                                PortalHelper.loadQueuedChannel(position, context, PortalUtils.getPrefs(h()), adapter, data);
                            }
                            if(PortalUtils.isDebug && !data.isEmpty()){
                                PortalUtils.isDebug=false;
                                // For non-stalker portals, channel_id and has_archive come from
                                // the stream's getters as they are; the receiver reads channel_id
                                // with getIntExtra and has_archive with getStringExtra.
                                LocalBroadcastManager.getInstance(context).c(new Intent("first_live_stream").putExtra("first_live_stream", PortalUtils.buildLiveStreamUrl(context,data.get(0).getStream_id())).putExtra("channel_name", data.get(0).getName()).putExtra("channel_icon", data.get(0).getStream_icon()).putExtra("channel_id", data.get(0).getStream_id()).putExtra("has_archive",data.get(0).getTv_archive()));
                            }
                            GridFragment.catCount.setText("(" + data.size() + ")");
                        }else {
                            // Neither remote case sets catCount here; the search button is shown
                            // for both.
                            if(intent.getStringExtra("category_id").equals("*")){
                                PortalUtils.pendingUrl=null;
                                searchBtn.setVisibility(View.VISIBLE);
                                PortalHelper.loadLiveStreams(PortalUtils.getPrefs(h()),h(), channelPage.list, searchDialog, search);
                            }else {
                                PortalUtils.pendingUrl=null;
                                searchBtn.setVisibility(View.VISIBLE);
                                PortalHelper.loadLiveStreamsByCategory(PortalUtils.getPrefs(h()),h(), channelPage.list, intent.getStringExtra("category_id"), searchDialog, search);
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                // Any exception during routing, such as a missing category_id extra, is printed
                // and the broadcast is otherwise dropped.
                ex.printStackTrace();
            }
        }

    };

    /**
     * Handles "link" broadcasts for a chosen channel. It shows the player area, stores the channel
     * fields, loads the logo with Glide, plays the URL when one is given, and fetches program
     * lines for the guide text views.
     */
    public BroadcastReceiver linkReceiver=new BroadcastReceiver(){

        @Override
        public final void onReceive(Context context, Intent intent) {
            try {
                // rootLayout starts invisible in onCreateView, and the first stream makes it
                // visible.
                if(rootLayout.getVisibility() != View.VISIBLE){
                    rootLayout.setVisibility(View.VISIBLE);
                }
                link=intent.getStringExtra("link");
                linkCmd=intent.getStringExtra("link_cmd");
                channelName=intent.getStringExtra("channel_name");
                channelIcon=intent.getStringExtra("channel_icon");
                Log.e("stream_url", String.valueOf(link));
                Glide.with(h()).load(channelIcon).into(channelLogo);
                // A null link still updates the name, logo and guide, and leaves the current
                // playback as it was.
                if(link != null) {
                    playStream(link);
                }
                if(PortalUtils.isStalkerType(h())){
                    // Stalker senders put has_archive as an int and channel_id as a string; other
                    // senders do the opposite. Reading with the wrong getter gives the default, 0
                    // or null.
                    hasArchive=String.valueOf(intent.getIntExtra("has_archive", 0));
                    channelId=intent.getStringExtra("channel_id");
                    // currentMac carries the channel id to the guide page, which reloads with it
                    // when the pager reaches page 2.
                    PortalUtils.currentMac =channelId;
                    StreamLauncher.loadShortEpg(h(), channelId, playingProgramName, playingProgramTiming, secondProgramName, secondProgramTiming, thirdProgramName, thirdProgramTiming, playingProgramProgress);
                }else {
                    hasArchive=intent.getStringExtra("has_archive");
                    channelId=String.valueOf(intent.getIntExtra("channel_id", 0));
                    PortalUtils.currentMac =channelId;
                    // This parseInt reads a string made from an int extra, so it always gets
                    // digits.
                    PortalHelper.showCurrentProgram(h(), Integer.parseInt(channelId), PortalUtils.getPrefs(h()), secondProgramName, secondProgramTiming, playingProgramName, playingProgramTiming, thirdProgramName, thirdProgramTiming, playingProgramProgress);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    };

    /**
     * Shows the total_count sent with "channels_count", so 250 appears as "(250)"; a missing extra
     * shows "(0)".
     */
    public BroadcastReceiver channelsCountReceiver=new BroadcastReceiver(){

        @Override
        public final void onReceive(Context context, Intent intent) {
            Log.e("count", String.valueOf(intent.getIntExtra("total_count", 0)));
            GridFragment.catCount.setText("(" + String.valueOf(intent.getIntExtra("total_count", 0)) + ")");
        }

    };

    /**
     * Works like linkReceiver but for "first_live_stream", which this fragment sends when it
     * auto-starts the first history entry. It also keeps first_live_stream_cmd as linkCmd for
     * stalker reopening.
     */
    public BroadcastReceiver firstLiveStreamReceiver=new BroadcastReceiver(){
        @Override
        public final void onReceive(Context context, Intent intent) {
            try {
                if(rootLayout.getVisibility() != View.VISIBLE){
                    rootLayout.setVisibility(View.VISIBLE);
                }
                link=intent.getStringExtra("first_live_stream");
                linkCmd=intent.getStringExtra("first_live_stream_cmd");
                channelName=intent.getStringExtra("channel_name");
                channelIcon=intent.getStringExtra("channel_icon");
                Glide.with(h()).load(channelIcon).into(channelLogo);
                if(link != null) {
                    playStream(link);
                }
                if(PortalUtils.isStalkerType(h())){
                    hasArchive=String.valueOf(intent.getIntExtra("has_archive", 0));
                    channelId=intent.getStringExtra("channel_id");
                    PortalUtils.currentMac =channelId;
                    StreamLauncher.loadShortEpg(h(), channelId, playingProgramName, playingProgramTiming, secondProgramName, secondProgramTiming, thirdProgramName, thirdProgramTiming, playingProgramProgress);
                }else {
                    hasArchive=intent.getStringExtra("has_archive");
                    channelId=String.valueOf(intent.getIntExtra("channel_id", 0));
                    PortalUtils.currentMac =channelId;
                    PortalHelper.showCurrentProgram(h(), Integer.parseInt(channelId), PortalUtils.getPrefs(h()), secondProgramName, secondProgramTiming, playingProgramName, playingProgramTiming, thirdProgramName, thirdProgramTiming, playingProgramProgress);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Replaces only link and replays it. linkCmd, the channel name, logo and ids keep the values
     * of the channel chosen earlier.
     */
    public BroadcastReceiver archiveLinkReceiver=new BroadcastReceiver(){
        @Override
        public final void onReceive(Context context, Intent intent) {
            try {
                link=intent.getStringExtra("link");
                if(link != null) {
                    playStream(link);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * If a link is stored, playback restarts. A stalker portal that is not also the xtream type
     * reopens through openStream with linkCmd and hasArchive, and every other type replays link
     * directly. A stalker link without linkCmd does nothing.
     */
    @Override
    public final void C() {
        // The fragment manager checks mCalled after this callback, so setting it meets the same
        // check that a super call would.
        mCalled = true;
        if(link != null){
            if(PortalUtils.isXtreamType(h()) || !PortalUtils.isStalkerType(h())) {
                playStream(link);
            }else {
                if(linkCmd != null){
                    // Integer.parseInt(hasArchive) needs a numeric string. The stream receivers
                    // set hasArchive together with linkCmd.
                    StreamLauncher.openStream(linkCmd, PortalUtils.getPrefs(h()).getString("url", ""), PortalUtils.getPrefs(h()).getString("mac", ""), PortalUtils.getPrefs(h()).getString("token", ""), h(), 2, channelName, channelIcon, channelId,Integer.parseInt(hasArchive));
                }
            }
        }
    }

    /**
     * Creates the player and its track selector and attaches one listener that drives the loading
     * spinner, the error retries and the track lists. playStream calls it right after
     * releasePlayer, so any earlier player is gone first.
     */
    public final void initializePlayer() {
        o5.a_2.b_2 trackSelectionFactory = new o5.a_2.b_2();
        // Kept in a field because the listener's c0 reads the mapped track info from it.
        trackSelector = new o5.e(h(), trackSelectionFactory);
        s3.j_2 renderersFactory = new s3.j_2();
        s3.l_2 extentionRenderBuilder = new s3.l_2(h());
        extentionRenderBuilder.c = 2;
        s3.t_2 trackSelector1 = new s3.t_2(h(), extentionRenderBuilder);
        o5.e selector = trackSelector;
        // the builder must not have been built yet
        r5.a_2.d(!trackSelector1.t);
        trackSelector1.e = new q.h0_2(0, selector);
        r5.a_2.d(!trackSelector1.t);
        trackSelector1.f = new q.j_2(0, renderersFactory);
        r5.a_2.d(!trackSelector1.t);
        trackSelector1.t = true;
        // The player is built from the configured builder, so the selector and renderers factory
        // set above are the ones it uses.
        player = new s3.k1_2(trackSelector1);

        playerView.setResizeMode(3);
        // The listener extends ChannelListRefresher, built with this fragment, and overrides only
        // the three methods below.
        player.q(new ChannelListRefresher(ChannelsFragment.this) {

            @Override
            public final void H(int playbackState) {
                // 2 = buffering, 3 = ready
                switch (playbackState){
                    case 2:
                        loadingProgress.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        // Reaching state 3 resets the error count, so each new playing spell gets
                        // two retries again.
                        retryCount=0;
                        loadingProgress.setVisibility(View.GONE);
                        break;
                }

            }


            @Override
            public final void m0(s3.o_2 error) {
                // Post-increment: errors seen with retryCount 0 and 1 schedule a retry, and the
                // third error in a row sees 2, fails the test and hides the spinner. The retry is
                // a ChannelListRefreshTask given this listener, run after 1000 ms on a Handler
                // created on the current thread.
                if(retryCount++<2){
                    new Handler().postDelayed(new ChannelListRefreshTask(this), 1000);
                }else {
                    loadingProgress.setVisibility(View.GONE);
                }
            }


            @Override
            public final void c0() {
                // Rebuilds the audio, video and subtitle lists from the selector's current mapped
                // track info. If that info is null, the lists stay empty.
                o5.h_2.a_2 mappedTrackInfo = trackSelector.c;
                subtitleTracks = new ArrayList<>();
                audioTracks = new ArrayList<>();
                videoTracks = new ArrayList<>();
                if(mappedTrackInfo != null) {
                    try {
                        // Loops over renderer index i, group j and track k. The type comes from
                        // player.h0(i), so all tracks of one renderer go into the same list.
                        for (int i = 0; i < mappedTrackInfo.a; ++i) {
                            x4.e0_2 groups = mappedTrackInfo.c[i];

                            for (int j = 0; j < groups.i; ++j) {
                                x4.d0_2 trackGroup = groups.a(j);

                                for (int k = 0; k < trackGroup.i; ++k) {
                                    s3.i0_2 format = trackGroup.l[k];
                                    int trackType = player.h0(i);
                                    ExoTrackClass exoTrackClass;
                                    switch (trackType) {
                                        case 1:
                                            // Audio and subtitle entries are labelled with the
                                            // display language of format.k, so "fr" gives "French"
                                            // under an English default locale. Video entries use
                                            // the value of format.p as text.
                                            exoTrackClass=new ExoTrackClass(j, groups, i, (new Locale(format.k)).getDisplayLanguage());
                                            audioTracks.add(exoTrackClass);
                                            break;
                                        case 2:
                                            exoTrackClass=new ExoTrackClass(j, groups, i, String.valueOf(format.p));
                                            videoTracks.add(exoTrackClass);
                                            break;
                                        case 3:
                                            // Tracks with the mime type application/cea-608 are
                                            // left out of the subtitle list.
                                            if (!format.t.equals("application/cea-608")) {
                                                exoTrackClass=new ExoTrackClass(j, groups, i, (new Locale(format.k)).getDisplayLanguage());
                                                subtitleTracks.add(exoTrackClass);
                                            }
                                            break;
                                    }
                                }
                            }
                        }
                        if(subtitleTracks.size() > 0){
                            // A "disable" entry with -1 indices goes first, and only when at least
                            // one subtitle exists. Two subtitle tracks give three entries, with
                            // "disable" at index 0.
                            subtitleTracks.add(0, new ExoTrackClass(-1, null, -1, "disable"));
                        }
                    }catch (Exception ex){
                        // Any failure, such as a track with no language when the Locale is built,
                        // stops the scan and leaves the lists filled as far as it got.
                        ex.printStackTrace();
                    }
                }
            }
        });


    }

    /**
     * Inflates the page, finds the views, sizes the player, wires the controls, registers the five
     * broadcast receivers and builds the three-page pager. It also sets isDebug so that the first
     * history load may start playback on its own.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.content_channels_page, container, false);
        loadingProgress = fragment.findViewById(R.id.pb);
        dotsIndicator = fragment.findViewById(R.id.dots_indicator);
        searchBtn = fragment.findViewById(R.id.search_btn);

        rootLayout = fragment.findViewById(R.id.root_layout);
        rootLayout.setVisibility(View.INVISIBLE);
        PortalHelper.reportDeviceInfo(h());

        // Both pages are created with "live", so they list live content.
        categoryPage = new CategoriesFragment("live");
        channelPage = new GridFragment("live");
        searchLayout = LayoutInflater.from(h()).inflate(R.layout.search_layout, null);
        search = searchLayout.findViewById(R.id.search_bar);
        // The search dialog and button exist only for the xtream type. For other types
        // searchDialog stays null and the button is gone.
        if(PortalUtils.isXtreamType(h())) {
            searchBtn.setVisibility(View.VISIBLE);

            searchDialog = new Dialog(h());
            searchDialog.setContentView(searchLayout);
            searchDialog.getWindow().setBackgroundDrawable(null);
            // Layout direction LTR forces left-to-right in the search dialog whatever the locale.
            searchDialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

            searchBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View v) {
                    // The check stops a second tap from calling show on a dialog that is already
                    // on screen.
                    if (!searchDialog.isShowing()) {
                        searchDialog.show();
                    }
                }

            });
        }else {
            searchBtn.setVisibility(View.GONE);
        }

        viewPager = fragment.findViewById(R.id.viewpager);
        dotsIndicator.setViewPager(viewPager);
        playButton = fragment.findViewById(R.id.play_btn);
        pauseButton = fragment.findViewById(R.id.pause_btn);
        fullscreenButton = fragment.findViewById(R.id.fullscreen_button);
        playingProgramProgress = fragment.findViewById(R.id.playing_program_progress);
        // Arms the one-time auto-start of the first history entry in liveCategoryReceiver; w() and
        // x() clear it.
        PortalUtils.isDebug=true;
        h().getWindow().setStatusBarColor(h().getColor(android.R.color.black));
        secondProgramName = fragment.findViewById(R.id.second_program_name);
        secondProgramTiming = fragment.findViewById(R.id.second_program_timing);
        playingProgramName = fragment.findViewById(R.id.playing_program_name);
        playingProgramTiming = fragment.findViewById(R.id.playing_program_timing);
        thirdProgramName = fragment.findViewById(R.id.third_program_name);
        thirdProgramTiming = fragment.findViewById(R.id.third_program_timing);
        channelLogo = fragment.findViewById(R.id.channel_logo);
        h();
        playerView = fragment.findViewById(R.id.video_view);
        loadingProgress = fragment.findViewById(R.id.pb);
        displayMetrics = new DisplayMetrics();
        h().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // TVs and tablets give the player a third of the screen height, and phones give it height
        // divided by 3.6. A 1920 px screen gives 640 px on a TV and 533 px on a phone.
        if(PortalUtils.isTvDevice(h()) || PortalUtils.isTablet(h())) {
            playerView.getLayoutParams().height = height / 3;
        }else {
            playerView.getLayoutParams().height = (int) (height / 3.6);
        }
        playerView.getLayoutParams().width = width;
        playerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                // A tap on the video shows pause while playing or play while paused, plus
                // fullscreen, then hides them 5000 ms later. Removing the pending task first
                // restarts the delay on every tap.
                if(player != null) {
                    if(player.B()) {
                        pauseButton.setVisibility(View.VISIBLE);
                    }else if(!player.B()){
                        playButton.setVisibility(View.VISIBLE);
                    }else {
                        return;
                    }
                    fullscreenButton.setVisibility(View.VISIBLE);
                    handler.removeCallbacks(hideControlsTask);
                    handler.postDelayed(hideControlsTask, 5000);
                }
            }

        });
        pauseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                if(player != null) {
                    if(player.B()){
                        // Pausing removes the hide task, so the play button stays on screen until
                        // pressed.
                        player.u(false);
                        handler.removeCallbacks(hideControlsTask);
                        pauseButton.setVisibility(View.GONE);
                        playButton.setVisibility(View.VISIBLE);
                    }
                }
            }

        });
        playButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                if(player != null) {
                    if (!player.B()) {
                        // After playback resumes, the controls hide 3000 ms later.
                        player.u(true);
                        pauseButton.setVisibility(View.VISIBLE);
                        playButton.setVisibility(View.GONE);
                        handler.removeCallbacks(hideControlsTask);
                        handler.postDelayed(hideControlsTask, 3000);
                    }
                }
            }

        });
        fullscreenButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                // An xtream portal releases the inline player and passes link, name and icon to
                // PlayerActivity. A stalker portal releases it and reopens through openStream with
                // linkCmd. Other types, a null link, or a stalker portal without linkCmd do
                // nothing.
                if(link != null) {
                    if(PortalUtils.isXtreamType(h())){
                        releasePlayer();
                        startActivity(new Intent(h(), PlayerActivity.class).putExtra("channel_url", link).putExtra("channel_name", channelName).putExtra("channel_icon", channelIcon));
                    }else if(PortalUtils.isStalkerType(h())){
                        if(linkCmd != null){
                            releasePlayer();
                            StreamLauncher.openStream(linkCmd, PortalUtils.getPrefs(h()).getString("url", ""), PortalUtils.getPrefs(h()).getString("mac", ""), PortalUtils.getPrefs(h()).getString("token", ""), h(), 1, channelName, channelIcon, channelId,Integer.parseInt(hasArchive));
                        }
                    }
                }
            }

        });
        // Registered here and unregistered in w() and x(). With LocalBroadcastManager,
        // unregistering a receiver that is not registered has no effect.
        LocalBroadcastManager.getInstance(h()).registerReceiver(channelsCountReceiver, new IntentFilter("channels_count"));
        LocalBroadcastManager.getInstance(h()).registerReceiver(firstLiveStreamReceiver, new IntentFilter("first_live_stream"));
        LocalBroadcastManager.getInstance(h()).registerReceiver(linkReceiver, new IntentFilter("link"));
        LocalBroadcastManager.getInstance(h()).registerReceiver(archiveLinkReceiver, new IntentFilter("archive_link"));
        LocalBroadcastManager.getInstance(h()).registerReceiver(liveCategoryReceiver, new IntentFilter("live_category_receiver"));
        ViewPager viewPager = this.viewPager;
        customHistoryPage=new EpgFragment();
        // Page order sets the indices used elsewhere: 0 is categories, 1 is channels and 2 is the
        // guide.
        PagesAdapter adapter = new PagesAdapter(i());
        adapter.addFragment(categoryPage);
        adapter.addFragment(channelPage);
        adapter.addFragment(customHistoryPage);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(1);
        // A limit of 3 is at least the page count minus one, so no page is torn down while
        // swiping.
        viewPager.setOffscreenPageLimit(3);

        // Stalker portals load their categories at start with the saved token, mac and url.
        if(PortalUtils.isStalkerType(h())){
            String token = PortalUtils.getPrefs(h()).getString("token", "");
            String mac = PortalUtils.getPrefs(h()).getString("mac", "");
            String url = PortalUtils.getPrefs(h()).getString("url", "");
            StreamLauncher.loadCategories(4, h(), null, token, mac, url);
        }

        // Only c, which receives the new page index, does any work; the other two callbacks are
        // empty.
        viewPager.b(new ViewPager.i_2() {

            @Override
            public final void a(float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public final void b(int state) {
            }

            @Override
            public final void c(int position) {
                if(position == 2){
                    // detach and re-attach the guide page so it is rebuilt
                    BackStackRecord transaction = new BackStackRecord(customHistoryPage.A);
                    transaction.f(customHistoryPage);
                    transaction.b(new FragmentTransaction.Op(7, customHistoryPage));
                    transaction.d();
                    // currentMac is set by the stream receivers in this fragment. While it is
                    // empty, the guide page is only rebuilt, not reloaded.
                    if(!PortalUtils.currentMac.isEmpty()){
                        customHistoryPage.epgList.setVisibility(View.GONE);
                        EpgFragment.dividerView.setVisibility(View.GONE);
                        EpgFragment.noGuideLayout.setVisibility(View.GONE);
                        customHistoryPage.expandedGroup=-1;
                        // Xtream portals need a numeric id, so currentMac must parse as an int
                        // there. Other types pass it as text to loadChannelList.
                        if(PortalUtils.isXtreamType(customHistoryPage.h())){
                            customHistoryPage.categoriesList.setVisibility(View.GONE);
                            PortalHelper.loadTvGuide(customHistoryPage.h(), PortalUtils.getPrefs(customHistoryPage.h()), Integer.parseInt(PortalUtils.currentMac), customHistoryPage.epgList, customHistoryPage.categoriesList);
                        }else {
                            StreamLauncher.loadChannelList(customHistoryPage.h(), PortalUtils.getPrefs(customHistoryPage.h()), customHistoryPage.epgList, customHistoryPage.categoriesList, PortalUtils.currentMac);
                        }
                    }
                }
            }
        });
        return fragment;
    }

    /**
     * Drops the player whenever this callback runs; C() can restart playback later from the stored
     * link.
     */
    @Override
    public final void A() {
        mCalled = true;
        releasePlayer();
    }

    /**
     * Clears isDebug and unregisters liveCategoryReceiver and the three stream receivers before
     * releasing the player.
     */
    @Override
    public final void w() {
        mCalled = true;
        PortalUtils.isDebug=false;
        LocalBroadcastManager.getInstance(h()).unregisterReceiver(liveCategoryReceiver);
        LocalBroadcastManager.getInstance(h()).unregisterReceiver(firstLiveStreamReceiver);
        LocalBroadcastManager.getInstance(h()).unregisterReceiver(linkReceiver);
        LocalBroadcastManager.getInstance(h()).unregisterReceiver(archiveLinkReceiver);
        releasePlayer();
    }

    /**
     * Unregisters channelsCountReceiver and the three stream receivers, clears isDebug and
     * releases the player.
     */
    @Override
    public final void x() {
        mCalled = true;
        LocalBroadcastManager.getInstance(h()).unregisterReceiver(channelsCountReceiver);
        LocalBroadcastManager.getInstance(h()).unregisterReceiver(firstLiveStreamReceiver);
        LocalBroadcastManager.getInstance(h()).unregisterReceiver(linkReceiver);
        LocalBroadcastManager.getInstance(h()).unregisterReceiver(archiveLinkReceiver);
        PortalUtils.isDebug=false;
        releasePlayer();
    }

    /**
     * A second call does nothing because of the null check. The view is detached before the player
     * is dropped, and clearing the field makes playStream build a fresh player.
     */
    public final void releasePlayer() {
        if(player != null) {
            player.k0();
            playerView.setPlayer(null);
            player.j0();
            player = null;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the request code; the result itself is not used.
        Log.e("request_code", String.valueOf(requestCode));
    }

    /**
     * Plays url in a newly built player. Any exception is logged, and the player is left built but
     * without a source.
     */
    public final void playStream(String url) {
        try {

            // After this release the player is null at the check below, so every call builds a new
            // player and listener.
            releasePlayer();

            if (player == null) {
                initializePlayer();
            }

            // The HTTP client's hostname check goes to the platform default through
            // PlatformHostnameVerifier.
            ta.v_2.a_2 clientBuilder = new ta.v_2.a_2();
            clientBuilder.a(new PlatformHostnameVerifier());
            ta.v_2 client = new ta.v_2(clientBuilder);
            Context context = h();
            w3.b_2 drmManager = null;
            Context appContext = context == null ? null : context.getApplicationContext();
            TelephonyManager telephonyManager;
            String countryCode;
            // The country for the bandwidth estimate is the network country from TelephonyManager.
            // The default locale's country is used when there is no context, no telephony service
            // or an empty value.
            if (context == null || (telephonyManager = (TelephonyManager) context.getSystemService("phone")) == null
                    || TextUtils.isEmpty(countryCode = telephonyManager.getNetworkCountryIso())) {
                countryCode = Locale.getDefault().getCountry();
            }
            // The country code gives one index per table. Each q5.p_2 table lookup fills one
            // initialBitrates entry, and key 7 reuses the first table's entry.
            int[] initialBitrateCountryCodes = q5.p_2.i(d8.g_2.h(countryCode));
            HashMap<Integer, Long> initialBitrates = new HashMap<>(8);
            initialBitrates.put(0, 1000000L);
            initialBitrates.put(2, (Long) q5.p_2.n.get(initialBitrateCountryCodes[0]));
            initialBitrates.put(3, (Long) q5.p_2.o.get(initialBitrateCountryCodes[1]));
            initialBitrates.put(4, (Long) q5.p_2.p.get(initialBitrateCountryCodes[2]));
            initialBitrates.put(5, (Long) q5.p_2.q.get(initialBitrateCountryCodes[3]));
            initialBitrates.put(10, (Long) q5.p_2.r.get(initialBitrateCountryCodes[4]));
            initialBitrates.put(9, (Long) q5.p_2.s.get(initialBitrateCountryCodes[5]));
            initialBitrates.put(7, (Long) q5.p_2.n.get(initialBitrateCountryCodes[0]));
            r5.d0_2 clock = r5.c_2.a;
            q5.p_2 bandwidthMeter = new q5.p_2(appContext, initialBitrates, 2000, clock, true);
            z3.c_2 httpDataSourceFactory = new z3.c_2(client);
            q5.r_2 mediaSourceFactory = new q5.r_2(h(), bandwidthMeter, httpDataSourceFactory);
            new a4.f_2().d();


            String path = Uri.parse(url).getLastPathSegment();
            // A URL with no path yields a null segment, which is treated as empty and leads to the
            // plain case.
            if (path == null) path = "";
            x4.a_2 mediaSource;
            if (!path.contains("m3u8") && !path.contains("m3u") && !path.contains("M3U8") && !path.contains("M3U")) {
                if (!path.contains("mpd") && !path.contains("MPD")) {
                    a4.f_2 extractorsFactory = new a4.f_2();
                    q.c0_2 extractorsSupplier = new q.c0_2(8, extractorsFactory);
                    Object lock = new Object();
                    q5.v_2 loadErrorPolicy = new q5.v_2();
                    s3.n0_2 mediaItem = s3.n0_2.a(Uri.parse(url));
                    s3.n0_2.d_2 drmConfiguration = mediaItem.j.c;
                    w3.i_2 drmSessionManager;
                    if (drmConfiguration != null && r5.j0_2.a >= 18) {
                        synchronized (lock) {
                            if (!r5.j0_2.a(drmConfiguration, null)) {
                                drmManager = w3.c_2.a(drmConfiguration);
                            }
                            drmSessionManager = drmManager;
                        }
                    } else {
                        drmSessionManager = w3.i_2.a;
                    }
                    // Plain streams use the extractor-based source built from the media item, the
                    // data source factory, the extractors, the DRM session manager and the
                    // load-error policy made above.
                    mediaSource = new x4.v_2(mediaItem, mediaSourceFactory, extractorsSupplier, drmSessionManager, loadErrorPolicy, 1048576);
                } else {
                    mediaSource = new DashMediaSource.Factory(mediaSourceFactory).a(s3.n0_2.a(Uri.parse(url)));
                }
            } else {
                c5.d_2 playlistParserFactory = new c5.d_2();
                HlsMediaSource.Factory hlsFactory = new HlsMediaSource.Factory(mediaSourceFactory);
                hlsFactory.b = playlistParserFactory;
                mediaSource = hlsFactory.a(s3.n0_2.a(Uri.parse(url)));
            }

            // The source is set, the view is attached and playback is requested, in that order.
            player.i0(mediaSource);
            playerView.setPlayer(player);
            player.u(true);
        } catch (Exception ex) {
            Log.e("exp", String.valueOf(ex.getMessage()));
            ex.printStackTrace();
        }


    }
}
