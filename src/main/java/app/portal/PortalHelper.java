/*
 * Starts requests against an Xtream-style portal through Retrofit and passes the results to
 * callback objects that bind them to views. Most methods read the portal url, username and
 * password from SharedPreferences, build an XtreamApi from PortalUtils.gsonRetrofit, often show a
 * spinner dialog, and enqueue a call whose callback receives the spinner and the target views.
 * reportDeviceInfo, resolveShortCode and login first null a shared Retrofit field in PortalUtils
 * before asking it for a builder, and resolveShortCode continues into login once it has a portal
 * address. The two time helpers turn epoch seconds into a date string and into an EPG progress
 * percentage. Every request is asynchronous, so each method returns before its data reaches the
 * views.
 */
package app.portal;

import app.ui.EpgFragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selberia.client.onair_client.Model.Dates;
import com.selberia.client.onair_client.Model.Epg_XC;
import com.selberia.client.onair_client.Model.Movie;
import com.selberia.client.onair_client.Model.ShortCode.ShortCodeResponse;
import com.selberia.client.onair_client.Model.channels;
import com.selberia.client.onair_client.R;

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

import org.json.JSONObject;

import app.episodes.ChannelListAdapter;
import app.episodes.DatesAdapter;
import app.episodes.EpgListAdapter;
import app.history.PortalSession;
import portal.PortalUtils;
import util.AppUtils;
import strings.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Holds only static methods and no fields of its own; the state they touch lives in PortalUtils
 * statics and in EpgFragment's static views.
 */
public final class PortalHelper {

    // Registers this device with the portal; any result other than 202 means the device is blocked.
    public static void reportDeviceInfo(Context context) {
        // The shared plain Retrofit field is nulled first, so plainRetrofit below is asked for
        // apiBaseUrl with no instance already stored there.
        PortalUtils.plainRetrofitInstance = null;

        // WifiManager gives the IPv4 address as an int, which Formatter turns into dotted text;
        // with no WiFi connection that int is 0 and the text is 0.0.0.0.
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
        String androidVersion = Build.VERSION.RELEASE;
        String device = Build.DEVICE;
        String model = Build.MODEL;
        String serial = Build.SERIAL;
        String manufacturer = Build.MANUFACTURER;
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String board = Build.BOARD;
        // Settings lookups return null when the value is unset, so androidId or deviceName can
        // reach the request as null.
        String deviceName = Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
        // Builds a MAC-style identifier from a fixed three-octet prefix plus the first 8
        // characters of the device hash; a hash shorter than 8 characters makes substring throw
        // before any request is made.
        String mac = AppUtils.stringBuilderOf("0C:3A:02:").append(PortalUtils.getDeviceHash(context).substring(0, 8)).toString();

        XtreamApi api = PortalUtils.plainRetrofit(PortalUtils.apiBaseUrl).create(XtreamApi.class);

        String app = StringUtils.join(manufacturer, " ", model);
        String memory = "14025.0";

        // Arguments are positional and must stay in the order saveDeviceEntry declares them; mac
        // fills both of the first two slots.
        Call<String> mRespCall = api.saveDeviceEntry(mac, mac, app, ip, "", memory, androidVersion, androidId, device, model, serial, manufacturer, deviceName, board);
        mRespCall.enqueue(new Callback<String>() {
            // Transport failures are ignored, so an unreachable server never leads to the blocked
            // dialog.
            @Override
            public void onFailure(Call<String> apiCall, Throwable th) {

            }

            @Override
            public void onResponse(Call<String> apiCall, Response<String> apiResponse) {
                try {
                    Log.e("blocked", apiResponse.raw().request().url().toString());
                    // A null body, text that is not a JSON object, or a missing or non-integer
                    // result key throws here and lands in the catch, so the dialog is not shown in
                    // those cases.
                    JSONObject jsonObject = new JSONObject(apiResponse.body());

                    if (jsonObject.getInt("result") != 202)
                        PortalUtils.showBlockedDialog(context);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Shows a spinner, then requests the get_live_streams action with the stored credentials; the
     * spinner, list, prefs, search field and progress dialog all go to ChannelListCallback, which
     * handles the result.
     */
    public static void loadLiveStreams(SharedPreferences prefs, FragmentActivity m_context, RecyclerView m_recyclerView, Dialog mProgressDialog, EditText categoriesPlaceHolderET) {

        AlertDialog mSpinnerDialog = new SpotsDialog.Builder().setTheme(R.style.Custom).setContext(m_context).build();

        mSpinnerDialog.show();
        // Clearing the window background leaves only the spinner drawn over the screen; the same
        // show-then-clear pattern is repeated in every loader here.
        mSpinnerDialog.getWindow().setBackgroundDrawable(null);

        Retrofit retrofit = PortalUtils.gsonRetrofit(prefs.getString("url", ""));
        XtreamApi api = retrofit.create(XtreamApi.class);

        api.getLiveStreams(prefs.getString("username", ""), prefs.getString("password", ""), "get_live_streams")
                .enqueue(new ChannelListCallback(mSpinnerDialog, m_context, m_recyclerView, prefs, categoriesPlaceHolderET, mProgressDialog));
    }

    /**
     * Takes seconds, not milliseconds, and renders in the device time zone; for example 86400
     * becomes 86,400,000 ms, which in UTC formats as January 02, 1970.
     */
    public static String formatEpochDate(long epoch) {
        final Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(epoch * 1000L);
        return DateFormat.format("MMMM dd, yyyy", cal).toString();
    }

    // Sets the bar to the share of the current programme that has already run.
    public static void updateEpgProgress(SimpleDateFormat format, Epg_XC epg_xc, ProgressBar epgProgress) {
        // Only the first listing is used; an empty listing, a non-numeric timestamp or a parse
        // failure throws and reaches the catch, leaving the bar unchanged.
        try {
            Calendar cal = Calendar.getInstance();
            // Start, now and end are turned into strings and parsed back with the caller's format,
            // so any fields that pattern lacks are dropped, and with a time-of-day pattern all
            // three Dates fall on the same base day.
            String starttt = PortalUtils.formatTime(Long.parseLong(epg_xc.getEpgListings().get(0).getStartTimestamp()));
            String currenttt = format.format(cal.getTime());
            String endtt = PortalUtils.formatTime(Long.parseLong(epg_xc.getEpgListings().get(0).getStopTimestamp()));

            Date date1 = format.parse(starttt);

            Date date2 = format.parse(currenttt);

            Date date3 = format.parse(endtt);
            // Elapsed time of the programme in milliseconds, negative when the current clock time
            // is earlier than the start time.
            long difference = date2.getTime() - date1.getTime();

            int hours = (int) (difference / (1000 * 60 * 60));

            int min = (int) (difference / (1000 * 60)) % 60;

            int second = (int) (difference / 1000) % 60;
            int percentage;

            // Splitting into hours, minutes and seconds and adding them back gives the whole
            // seconds of the difference; 5,430,000 ms becomes 1 h, 30 min and 30 s, which is 5430
            // s.
            long startTimeInSeconds = (long) ((hours * TimeUnit.HOURS.toSeconds(1)) + (min * TimeUnit.MINUTES.toSeconds(1)) + second);

            // Programme length in milliseconds; it goes negative when the end clock time is
            // earlier than the start, which is the past-midnight case handled below.
            long difference2 = (date3.getTime() - date1.getTime());

            int hours2 = (int) (difference2 / (1000 * 60 * 60));

            int min2 = (int) (difference2 / (1000 * 60)) % 60;

            int second2 = (int) (difference2 / 1000) % 60;
            long endTimeInSeconds = (hours2 * TimeUnit.HOURS.toSeconds(1)) + (min2 * TimeUnit.MINUTES.toSeconds(1)) + second2;
            // Both values go back to milliseconds, with any sub-second remainder dropped.
            long length = endTimeInSeconds * 1000L;

            long current = startTimeInSeconds * 1000L;

            if (length < 0) {
                // the programme runs past midnight: (24:00 - start) + (end - 00:00)
                String endttt = "24:00";
                // Parsing 24:00 and 00:00 relies on the caller's pattern accepting that text;
                // SimpleDateFormat is lenient by default, so 24:00 rolls to the next day's
                // midnight and the two Dates are one day apart.
                Date date22 = format.parse(endttt);

                String currenttypp = "00:00";
                Date date33 = format.parse(currenttypp);
                // When now is already past midnight the elapsed value is negative, so one day is
                // added; with a start of 23:00 and now 00:30, -22.5 h plus 24 h gives 1.5 h.
                if (current < 0)
                    current += date22.getTime() - date33.getTime();

                long difference22 = (date22.getTime() - date1.getTime());

                // Total length is the part after midnight plus the part before it; a 23:00 to
                // 01:00 programme gives 1 h plus 1 h, so 1.5 h of 2 h is passed to
                // percentProgress.
                percentage = PortalUtils.percentProgress(current, date3.getTime() - date33.getTime() + difference22);
                // A value over 100 means the programme has already ended, so the bar is pinned
                // full and the return skips the final setProgress.
                if (percentage > 100) {
                    epgProgress.setProgress(100, true);
                    return;
                }
            } else {
                percentage = PortalUtils.percentProgress(current, length);
                if (percentage > 100) {
                    epgProgress.setProgress(100, true);
                    return;
                }
            }

            // The two-argument setProgress animates the change and needs API level 24 or higher.
            epgProgress.setProgress(percentage, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests getSeries with the stored credentials and hands the outcome to SeriesCallback.
     */
    public static void loadVodCategories(SharedPreferences prefs, FragmentActivity m_context, RecyclerView m_recyclerView, Dialog mProgressDialog, EditText categoriesPlaceHolderET) {

        AlertDialog mSpinnerDialog = new SpotsDialog.Builder().setTheme(R.style.Custom).setContext(m_context).build();

        mSpinnerDialog.show();
        mSpinnerDialog.getWindow().setBackgroundDrawable(null);

        Retrofit retrofit = PortalUtils.gsonRetrofit(prefs.getString("url", ""));
        XtreamApi api = retrofit.create(XtreamApi.class);

        api.getSeries(prefs.getString("username", ""), prefs.getString("password", ""))
                .enqueue(new SeriesCallback(mSpinnerDialog, m_context, m_recyclerView, categoriesPlaceHolderET, mProgressDialog));
    }

    /**
     * Requests getVodStreams with the stored credentials and hands the outcome to
     * SeriesCategoriesCallback.
     */
    public static void loadSeriesCategories(SharedPreferences prefs, FragmentActivity m_context, RecyclerView m_recyclerView, Dialog mProgressDialog, EditText categoriesPlaceHolderET) {

        AlertDialog mSpinnerDialog = new SpotsDialog.Builder().setTheme(R.style.Custom).setContext(m_context).build();

        mSpinnerDialog.show();
        mSpinnerDialog.getWindow().setBackgroundDrawable(null);

        Retrofit retrofit = PortalUtils.gsonRetrofit(prefs.getString("url", ""));
        XtreamApi api = retrofit.create(XtreamApi.class);

        api.getVodStreams(prefs.getString("username", ""), prefs.getString("password", ""))
                .enqueue(new SeriesCategoriesCallback(mSpinnerDialog, m_context, m_recyclerView, categoriesPlaceHolderET, mProgressDialog));
    }

    public static void loadChannelStream(int postion, Context context, SharedPreferences prefs, ChannelListAdapter myAdapter, ArrayList<channels> data) {
        try {
            // An index at or past the end does nothing; a negative index passes this test, makes
            // get throw, and ends in the catch with no request.
            if (postion < data.size()) {

                Retrofit retrofit = PortalUtils.gsonRetrofit(prefs.getString("url", ""));
                XtreamApi api = retrofit.create(XtreamApi.class);

                Call<Epg_XC> mRespCall = api.getShortEpg(prefs.getString("username", ""), prefs.getString("password", ""), data.get(postion).getStream_id());
                // EpgCallback gets the same position, adapter and list, so the list must not be
                // changed between this call and the callback.
                mRespCall.enqueue(new EpgCallback(postion, context, prefs, myAdapter, data));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the short EPG for one stream id; EpgCallback2's constructor takes the next-playing
     * views before the now-playing ones, so keep that order when editing.
     */
    public static void showCurrentProgram(FragmentActivity mContext, int m_stream, SharedPreferences prefs, TextView nowPlayingTxt, TextView nowPlayingTime, TextView nextPlayingTxt, TextView nextPlayingTime, TextView laterPlayingTxt, TextView laterPlayingTime, ProgressBar epgProgress) {

        Retrofit retrofit = PortalUtils.gsonRetrofit(prefs.getString("url", ""));
        XtreamApi api = retrofit.create(XtreamApi.class);

        Call<Epg_XC> mRespCall = api.getShortEpg(prefs.getString("username", ""), prefs.getString("password", ""), m_stream);
        mRespCall.enqueue(new EpgCallback2(mContext, epgProgress, nextPlayingTxt, nextPlayingTime, nowPlayingTxt, nowPlayingTime, laterPlayingTxt, laterPlayingTime));
    }

    public static void loadTvGuide(final Context context, final SharedPreferences prefs, final int m_stream, final ExpandableListView listView, final RecyclerView dateSlider) {

        Retrofit retrofit = PortalUtils.gsonRetrofit(prefs.getString("url", ""));
        XtreamApi api = retrofit.create(XtreamApi.class);

        Call<Epg_XC> mRespCall = api.getSimpleDataTable(prefs.getString("username", ""), prefs.getString("password", ""), String.valueOf(m_stream));
        mRespCall.enqueue(new Callback<Epg_XC>() {
            @Override
            public void onFailure(Call<Epg_XC> apiCall, Throwable th) {
                // EpgFragment's static views are null when the fragment has not created them,
                // hence the null checks before each use here and below.
                Toast.makeText(context, "No TV GUIDE Available....", Toast.LENGTH_SHORT).show();
                if (EpgFragment.dividerView != null)
                    EpgFragment.dividerView.setVisibility(View.GONE);

                if (EpgFragment.noGuideLayout != null)
                    EpgFragment.noGuideLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(Call<Epg_XC> apiCall, Response<Epg_XC> apiResponse) {
                try {
                    // List and date slider stay hidden until the response is known to hold
                    // listings.
                    listView.setVisibility(View.GONE);
                    dateSlider.setVisibility(View.GONE);

                    if (EpgFragment.dividerView != null)
                        EpgFragment.dividerView.setVisibility(View.GONE);

                    ArrayList<String> groupList = new ArrayList<>();
                    ArrayList<Dates> datesArrayList = new ArrayList<>();
                    ArrayList<String> subList = new ArrayList<>();

                    HashMap<String, ArrayList<Epg_XC.EpgListing>> liveStream = new HashMap<>();

                    // For a non-2xx response body() is null, so this line throws and the catch
                    // shows the no-guide layout instead.
                    if (apiResponse.body().getEpgListings().size() == 0) {

                        if (EpgFragment.dividerView != null)
                            EpgFragment.dividerView.setVisibility(View.GONE);

                        if (EpgFragment.noGuideLayout != null)
                            EpgFragment.noGuideLayout.setVisibility(View.VISIBLE);

                        return;
                    }
                    listView.setVisibility(View.VISIBLE);
                    dateSlider.setVisibility(View.VISIBLE);

                    if (EpgFragment.dividerView != null)
                        EpgFragment.dividerView.setVisibility(View.VISIBLE);

                    if (EpgFragment.noGuideLayout != null)
                        EpgFragment.noGuideLayout.setVisibility(View.GONE);

                    // Each listing starting today goes into subList and into liveStream under its
                    // formatted time range and title; every distinct start date becomes one Dates
                    // entry in first-seen order. Two listings with the same range and title share
                    // one map key, so the later one replaces the earlier while subList keeps both.
                    for (int i = 0; i < apiResponse.body().getEpgListings().size(); i++) {

                        String nowDate = new SimpleDateFormat("dd MMM yyyy").format(new Date());
                        // Today's date string must use the same pattern as PortalUtils.formatDate
                        // for this comparison to match.
                        if (nowDate.equalsIgnoreCase(PortalUtils.formatDate(Long.parseLong(apiResponse.body().getEpgListings().get(i).getStartTimestamp())))) {

                            long startTimeStamp = Long.parseLong(apiResponse.body().getEpgListings().get(i).getStartTimestamp());
                            long endTimeStamp = Long.parseLong(apiResponse.body().getEpgListings().get(i).getStopTimestamp());
                            // Titles arrive Base64-encoded and are decoded as UTF-8; invalid
                            // Base64 throws and the guide falls back to the no-guide layout.
                            String title = new String(Base64.decode(apiResponse.body().getEpgListings().get(i).getTitle(), Base64.DEFAULT), StandardCharsets.UTF_8);

                            subList.add(PortalUtils.formatTimeRange(startTimeStamp, endTimeStamp, title));
                            ArrayList<Epg_XC.EpgListing> innerList = new ArrayList<>();
                            innerList.add(apiResponse.body().getEpgListings().get(i));
                            // The key is built the same way as the subList entry, so that string
                            // finds this listing in the map.
                            liveStream.put(PortalUtils.formatTimeRange(Long.parseLong(apiResponse.body().getEpgListings().get(i).getStartTimestamp()), Long.parseLong(apiResponse.body().getEpgListings().get(i).getStopTimestamp()), new String(Base64.decode(apiResponse.body().getEpgListings().get(i).getTitle(), Base64.DEFAULT), StandardCharsets.UTF_8)), innerList);

                        }
                        // groupList only tracks which dates have been seen, so each date is added
                        // to datesArrayList once.
                        if (!groupList.contains(PortalUtils.formatDate(Long.parseLong(apiResponse.body().getEpgListings().get(i).getStartTimestamp())))) {
                            groupList.add(PortalUtils.formatDate(Long.parseLong(apiResponse.body().getEpgListings().get(i).getStartTimestamp())));
                            datesArrayList.add(new Dates(PortalUtils.formatDate(Long.parseLong(apiResponse.body().getEpgListings().get(i).getStartTimestamp())), false));
                        }
                    }

                    // Marks today's date as selected and remembers its index; if no date matches,
                    // every entry stays unselected and the slider scrolls to position 0.
                    int selected_position = 0;
                    for (int i = 0; i < datesArrayList.size(); i++) {
                        if (datesArrayList.get(i).getDate().equalsIgnoreCase(new SimpleDateFormat("dd MMM yyyy").format(new Date()))) {
                            datesArrayList.get(i).setSelected(true);
                            selected_position = i;
                            continue;
                        }
                        datesArrayList.get(i).setSelected(false);
                    }

                    // A slider with no LayoutManager throws here and ends in the catch, which
                    // shows the no-guide layout.
                    dateSlider.getLayoutManager().scrollToPosition(selected_position);
                    // DatesAdapter receives the full listing for the stream, not only today's
                    // entries, along with the expandable list it can update.
                    DatesAdapter datesAdapter = new DatesAdapter(datesArrayList, context, apiResponse.body().getEpgListings(), listView, String.valueOf(m_stream));
                    dateSlider.setAdapter(datesAdapter);

                    EpgListAdapter mAdapter = new EpgListAdapter(subList, liveStream, null, context, listView);
                    listView.setAdapter(mAdapter);

                } catch (Exception e) {
                    if (EpgFragment.dividerView != null)
                        EpgFragment.dividerView.setVisibility(View.GONE);

                    if (EpgFragment.noGuideLayout != null)
                        EpgFragment.noGuideLayout.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches VOD info for the movie's stream id and, on any HTTP response, broadcasts
     * m3u_movie_detail with the details, the selected movie and its position.
     */
    public static void openMovieDetail(Context context, Movie movie, int position) {
        AlertDialog mSpinnerDialog = new SpotsDialog.Builder().setTheme(R.style.Custom).setContext(context).build();

        mSpinnerDialog.show();
        mSpinnerDialog.getWindow().setBackgroundDrawable(null);

        Retrofit retrofit = PortalUtils.gsonRetrofit(PortalUtils.getPrefs(context).getString("url", ""));
        XtreamApi api = retrofit.create(XtreamApi.class);

        Call<Movie> mRespCall = api.getVodInfo(PortalUtils.getPrefs(context).getString("username", ""), PortalUtils.getPrefs(context).getString("password", ""), movie.getStream_id());
        mRespCall.enqueue(new Callback<Movie>() {
            @Override
            public void onFailure(Call<Movie> apiCall, Throwable th) {
                mSpinnerDialog.dismiss();
                // On a transport failure only the spinner is dismissed and an error is shown; no
                // broadcast is sent.
                AppUtils.showError(th, context, 1);
            }

            @Override
            public void onResponse(Call<Movie> apiCall, Response<Movie> apiResponse) {
                mSpinnerDialog.dismiss();
                Intent intent = new Intent("m3u_movie_detail");
                // For a non-2xx response body() is null and Gson serializes it as the text null,
                // so receivers must handle that value.
                intent.putExtra("movie_data", new Gson().toJson(apiResponse.body()));
                intent.putExtra("selected_movie", new Gson().toJson(movie));
                intent.putExtra("position", position);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        });
    }

    /**
     * Looks up a portal address for a short code on the fixed API base URL, then logs in to that
     * address with the given credentials.
     */
    public static void resolveShortCode(Context context, String shortCode, String username, String password) {
        PortalUtils.gsonRetrofitInstance = null;
        XtreamApi api = PortalUtils.gsonRetrofit(PortalUtils.apiBaseUrl).create(XtreamApi.class);
        Call<ShortCodeResponse> mRespCall = api.getM3uPortalByShortCode(shortCode);
        mRespCall.enqueue(new Callback<ShortCodeResponse>() {
            @Override
            public void onFailure(Call<ShortCodeResponse> apiCall, Throwable th) {
                Toast.makeText(context, context.getString(R.string.valid_shortcode_portalurl_text), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<ShortCodeResponse> apiCall, Response<ShortCodeResponse> apiResponse) {
                try {
                    if (apiResponse.body() != null && apiResponse.isSuccessful()) {
                        if (apiResponse.body().getPortalAddress() != null && !apiResponse.body().getPortalAddress().isEmpty()) {
                            String url = apiResponse.body().getPortalAddress();
                            // Retrofit requires a base URL ending in a slash, so one is appended;
                            // login itself does not add it.
                            if (!url.endsWith("/")) {
                                url += "/";
                            }

                            login(context, url, username, password);
                            return;
                        }
                    }
                    // Reached for a failed status, an empty body or an empty address, each showing
                    // the same toast as a transport failure.
                    Toast.makeText(context, context.getString(R.string.valid_shortcode_portalurl_text), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, context.getString(R.string.valid_shortcode_portalurl_text), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Same flow as loadLiveStreams but filtered by category id, with ChannelListFallbackCallback
     * handling the result.
     */
    public static void loadLiveStreamsByCategory(SharedPreferences prefs, FragmentActivity context, RecyclerView recyclerView, String id, Dialog progressDialog, EditText etText) {

        AlertDialog spinnerDialog = new SpotsDialog.Builder().setTheme(R.style.Custom).setContext(context).build();

        spinnerDialog.show();
        spinnerDialog.getWindow().setBackgroundDrawable(null);

        XtreamApi api = PortalUtils.gsonRetrofit(prefs.getString("url", "")).create(XtreamApi.class);
        api.getLiveStreamsByCategory(prefs.getString("username", ""), prefs.getString("password", ""), "get_live_streams", id)
                .enqueue(new ChannelListFallbackCallback(spinnerDialog, context, recyclerView, prefs, etText, progressDialog));
    }

    /**
     * Requests getSeriesByCategory for the category id and hands the outcome to
     * SeriesDialogCallback.
     */
    public static void loadVodStreamsByCategory(SharedPreferences prefs, FragmentActivity context, RecyclerView recyclerView, String id, Dialog progressDialog, EditText etText) {

        AlertDialog spinnerDialog = new SpotsDialog.Builder().setTheme(R.style.Custom).setContext(context).build();

        spinnerDialog.show();
        spinnerDialog.getWindow().setBackgroundDrawable(null);

        XtreamApi api = PortalUtils.gsonRetrofit(prefs.getString("url", "")).create(XtreamApi.class);
        api.getSeriesByCategory(prefs.getString("username", ""), prefs.getString("password", ""), id)
                .enqueue(new SeriesDialogCallback(spinnerDialog, context, recyclerView, etText, progressDialog));
    }


    /**
     * Requests getVodStreamsByCategory for the category id and hands the outcome to
     * MovieSearchCallback.
     */
    public static void loadSeriesStreamsByCategory(SharedPreferences prefs, FragmentActivity context, RecyclerView recyclerView, String id, Dialog progressDialog, EditText etText) {

        AlertDialog spinnerDialog = new SpotsDialog.Builder().setTheme(R.style.Custom).setContext(context).build();

        spinnerDialog.show();
        spinnerDialog.getWindow().setBackgroundDrawable(null);

        XtreamApi api = PortalUtils.gsonRetrofit(prefs.getString("url", "")).create(XtreamApi.class);
        api.getVodStreamsByCategory(prefs.getString("username", ""), prefs.getString("password", ""), id)
                .enqueue(new MovieSearchCallback(spinnerDialog, context, recyclerView, etText, progressDialog));
    }

    /**
     * The url must already end with a slash because it becomes the Retrofit base URL;
     * resolveShortCode ensures this, and other callers must too.
     */
    public static void login(Context context, String url, String username, String password) {
        AlertDialog mSpinnerDialog = new SpotsDialog.Builder().setTheme(R.style.Custom).setMessage(context.getString(R.string.authenticating_text)).setContext(context).build();
        mSpinnerDialog.show();
        mSpinnerDialog.getWindow().setBackgroundDrawable(null);

        // The session object is created before the request and passed to LoginCallback along with
        // the credentials and url, so the callback has them when the reply arrives.
        PortalSession portalSession = new PortalSession(context);
        // Nulls the shared gson Retrofit field so gsonRetrofit is asked for this url with no
        // instance already stored there.
        PortalUtils.gsonRetrofitInstance = null;

        Retrofit retrofit = PortalUtils.gsonRetrofit(url);
        XtreamApi api = retrofit.create(XtreamApi.class);
        api.login(username, password)
                .enqueue(new LoginCallback(mSpinnerDialog, context, username, password, url, portalSession));
    }

    // The name the channel screens call loadChannelStream by.
    public static void loadQueuedChannel(int postion, Context context, SharedPreferences prefs, ChannelListAdapter myAdapter, ArrayList<channels> data) {
        loadChannelStream(postion, context, prefs, myAdapter, data);
    }
}
