/*
 * Builds and sends every request this screen layer makes to the StalkerApi portal service, then
 * routes each asynchronous result into the UI. Nearly every method follows the same path: build a
 * cookie string from the MAC, its derived serial, a language and the device timezone, add a bearer
 * token, strip the last path segment from the portal URL to get the client's base URL, and enqueue
 * a StalkerApi call on the shared client from PortalUtils. A result ends in one of three ways: it
 * starts an activity, it fills a RecyclerView or ExpandableListView, or it sends a
 * LocalBroadcaster intent for another screen to receive. State is shared through static
 * PortalUtils fields such as the cached clients, apiPrefix, seriesDetails, isDebug and
 * dialogCount. Paged data is collected by callbacks that call these methods again. A short code
 * resolved by registerShortCode leads straight into authenticate.
 */
package app.portal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selberia.client.onair_client.Model.Episodes;
import com.selberia.client.onair_client.Model.ShortCode.ShortCodeResponse;
import com.selberia.client.onair_client.Model.StalkerPortal.Radio.RadioDatum;
import com.selberia.client.onair_client.Model.StalkerPortal.channel.ChannelDatum;
import com.selberia.client.onair_client.Model.StalkerPortal.epg.EpgTable;
import com.selberia.client.onair_client.Model.StalkerPortal.epg.EpgTableDatum;
import com.selberia.client.onair_client.Model.StalkerPortal.genres.Genres;
import com.selberia.client.onair_client.Model.StalkerPortal.genres.GenresJ;
import com.selberia.client.onair_client.Model.StalkerPortal.getlink.GetLink;
import com.selberia.client.onair_client.Model.StalkerPortal.series.Series;
import com.selberia.client.onair_client.Model.StalkerPortal.series.SeriesDatum;
import com.selberia.client.onair_client.Model.StalkerPortal.shortEpg.ShortEpgDatum;
import com.selberia.client.onair_client.PlayerActivity;
import com.selberia.client.onair_client.R;
import com.selberia.client.onair_client.WebViewActivity;
import com.selberia.client.onair_client.seriesInfo;

import dmax.dialog.SpotsDialog;

import app.episodes.CategoriesAdapter;
import app.episodes.CategoryAdapter;
import app.episodes.ChannelListAdapter;
import app.episodes.DeviceAdapter;
import app.episodes.EpgListAdapter;
import app.episodes.GenreCategoryAdapter;
import app.history.ChannelHistoryDb;
import v1.LocalBroadcaster;
import hb.ApiCall;
import hb.ApiCallback;
import hb.ApiResponse;
import portal.PortalUtils;
import util.AppUtils;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Holds no fields of its own; every method is static and works through PortalUtils' static fields.
 * Clearing gsonRetrofitInstance or plainRetrofitInstance in one method therefore changes which
 * client every later call in this class gets.
 */
public final class StreamLauncher {

    /**
     * Starts a portal login. It builds the cookie from the MAC and its serial, shows a loading
     * dialog, and resets the shared client and apiPrefix. It then sends a handshake to portalUrl +
     * handshakeUrl and passes the dialog, portal URL, app name and MAC on to ProfileCallbackAuth.
     * Any exception thrown while preparing the request goes to the catch block, which opens the
     * retry path.
     */
    public static void authenticate(Context ctx, String appName, String portalUrl, String macAddress) {
        try {
            // The same macToSerial result is computed again for apiPrefix below, so the cookie and
            // the prefix carry the same serial only while macToSerial gives the same output for
            // the same input.
            String serialNumber = PortalUtils.macToSerial(macAddress);
            // Produces "PHPSESSID=null;mac=<encoded>;sn=<serial>;stb_lang=en;timezone=<encoded
            // id>;". URL encoding turns each ':' of the MAC into %3A, so "00:1A:79:00:00:01" is
            // sent as "00%3A1A%3A79%3A00%3A00%3A01". A zone id such as "Europe/Berlin" becomes
            // "Europe%2FBerlin".
            String cookieString = "PHPSESSID=null" + ';' +
                    "mac=" + URLEncoder.encode(macAddress, "UTF-8") + ';' +
                    "sn=" + serialNumber + ';' +
                    "stb_lang=en" + ';' +
                    "timezone=" + URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ';';

            // The dialog is shown before the request and handed to ProfileCallbackAuth, so on the
            // normal path this method never closes it. The callback holds it from here on.
            AlertDialog loadingDialog = new SpotsDialog.Builder()
                    .setTheme(R.style.Custom)
                    .setContext(ctx)
                    .setMessage(ctx.getString(R.string.authenticating_text))
                    .build();

            loadingDialog.show();
            // A null window background removes the default dialog frame, so only the spinner is
            // drawn.
            loadingDialog.getWindow().setBackgroundDrawable(null);

            // Clears the shared client field before gsonRetrofit is called with this portal's base
            // URL. This keeps the field from still holding a client built for a previously used
            // portal.
            PortalUtils.gsonRetrofitInstance = null;
            // Yields "deviceMac=<encoded mac>&deviceSn=<serial>&". The trailing '&' lets further
            // query parameters be appended directly after it.
            PortalUtils.apiPrefix = "deviceMac=" + URLEncoder.encode(macAddress, "UTF-8") + '&' + "deviceSn=" + PortalUtils.macToSerial(macAddress) + '&';

            String baseUrl = portalUrl.replace(Uri.parse(portalUrl).getLastPathSegment(), "");
            PortalUtils.gsonRetrofit(baseUrl)
                    .create(StalkerApi.class)
                    .getToken(portalUrl + PortalUtils.handshakeUrl,
                            cookieString, "http://" + Uri.parse(portalUrl).getHost(), Uri.parse(portalUrl).getHost())
                    .enqueue(new TokenCallback(loadingDialog, ctx, portalUrl, appName, macAddress));

        } catch (Exception e) {
            e.printStackTrace();
            // dialogCount acts as a one-shot guard: only a failure seen while it is 0 opens the
            // retry dialog and the web view. This method sets it to 1 and never resets it.
            if (PortalUtils.dialogCount == 0) {
                PortalUtils.lastToken = macAddress;
                PortalUtils.lastMac = appName;
                PortalUtils.dialogCount = 1;
                PortalUtils.showRetryDialog(ctx);
                // The context is cast to Activity in order to call startActivityForResult. A
                // non-Activity context makes that cast throw from inside this catch block, and
                // nothing here catches it.
                Intent webIntent = new Intent(ctx, WebViewActivity.class);
                webIntent.putExtra("portalUrl", portalUrl.replace("/portal.php", "").replace("/server/load.php", ""));
                webIntent.putExtra("user", "");
                webIntent.putExtra("mac", macAddress);
                webIntent.putExtra("pass", "");
                ((Activity) ctx).startActivityForResult(webIntent, 111);
            }
        }
    }

    /**
     * Turns a radio item's cmd into a playable link and broadcasts it as "radio_stream_link" with
     * "link" and "name" extras. The MAC, token and portal URL are read from stored preferences,
     * not passed in. Unlike the other requests, its cookie has no sn part and its token string is
     * "Bearer <token>" without the "Authorization" prefix.
     */
    public static void playRadio(final Context ctx, final RadioDatum radioData) {
        try {
            final String macAddr = PortalUtils.getPrefs(ctx).getString("mac", "");
            String cookieString = "PHPSESSID=null" + ';' +
                    "mac=" + URLEncoder.encode(macAddr, "UTF-8") + ';' +
                    "stb_lang=en" + ';' +
                    "timezone=" + URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ';';

            String authToken = "Bearer " + PortalUtils.getPrefs(ctx).getString("token", "");
            // Applies the same last-segment stripping as authenticate, this time to the stored
            // "url" preference.
            String baseUrl = PortalUtils.getPrefs(ctx).getString("url", "").replace(Uri.parse(PortalUtils.getPrefs(ctx).getString("url", "")).getLastPathSegment(), "");

            // The last argument is host + ':' + port. Uri.getPort() returns -1 when the stored URL
            // has no explicit port, which gives a value like "host:-1". The full stored URL is
            // passed as the argument before it.
            PortalUtils.gsonRetrofit(baseUrl).create(StalkerApi.class)
                    .getLink(PortalUtils.getPrefs(ctx).getString("url", "") + PortalUtils.itvCreateLinkUrl,
                            radioData.getCmd(), cookieString, authToken, PortalUtils.getPrefs(ctx).getString("url", ""), Uri.parse(PortalUtils.getPrefs(ctx).getString("url", "")).getHost() + ':' + Uri.parse(PortalUtils.getPrefs(ctx).getString("url", "")).getPort())
                    .enqueue(new ApiCallback<GetLink>() {
                        @Override
                        public final void onFailure(ApiCall<GetLink> apiCall, Throwable th) {
                            // Hands the error to AppUtils.handleFailure with mode 0; every other
                            // call in this class passes 1.
                            AppUtils.handleFailure(th, ctx, 0);
                        }

                        @Override
                        public final void onResponse(ApiCall<GetLink> apiCall, ApiResponse<GetLink> apiResponse) {
                            // Only a successful response with a body leads to a broadcast. Any
                            // other outcome ends silently, with no message to the user.
                            if (apiResponse.isSuccessful() && apiResponse.body != null) {
                                Log.e("radioLink", apiResponse.body.js.cmd);
                                Log.e("cmd", radioData.getCmd());
                                Log.e("link", apiResponse.body.js.cmd);
                                String[] parts = apiResponse.body.js.cmd.split(" ");
                                LocalBroadcaster.getInstance(ctx).send(new Intent("radio_stream_link").putExtra("link", parts[parts.length - 1].trim()).putExtra("name", radioData.getName()));
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets progressBar to the share of a programme already elapsed. It formats the current time
     * with the given pattern and parses it back, so now, start and end are compared only on the
     * fields in that pattern. With a time-only pattern such as "HH:mm", all three dates fall on
     * the same base day. The elapsed time and the duration are each split into hours, minutes and
     * seconds and rebuilt, which truncates both to whole seconds. Both are then passed to
     * PortalUtils.percentProgress in milliseconds, and the result is capped at 100.
     */
    public static void updateProgress(SimpleDateFormat simpleDateFormat, ShortEpgDatum epgInfo, ProgressBar progressBar) {
        try {
            // The bar is made visible before any parsing, so a parse failure leaves it visible
            // with whatever progress it showed before.
            progressBar.setVisibility(View.VISIBLE);
            String currentTime = simpleDateFormat.format(Calendar.getInstance().getTime());
            Date startTime = simpleDateFormat.parse(epgInfo.time);
            Date now = simpleDateFormat.parse(currentTime);
            Date endTime = simpleDateFormat.parse(epgInfo.time_to);

            // Example with pattern "HH:mm", start 20:00, now 20:45 and end 21:30: millis is
            // 2,700,000, which splits into 0 h, 45 min and 0 s, giving elapsedSeconds = 2700.
            long millis = now.getTime() - startTime.getTime();
            int hour = (int) (millis / (1000 * 60 * 60));
            int min = (int) (millis / (1000 * 60)) % 60;
            int sec = (int) (millis / 1000) % 60;
            long elapsedSeconds = TimeUnit.HOURS.toSeconds((long) hour) + TimeUnit.MINUTES.toSeconds((long) min) + (long) sec;

            // Continuing the example: the duration 21:30 − 20:00 is 5,400,000 ms, which rebuilds
            // to totalDurationMs = 5,400,000.
            long programDuration = endTime.getTime() - startTime.getTime();
            int totHour = (int) (programDuration / (1000 * 60 * 60));
            int totMin = (int) (programDuration / (1000 * 60)) % 60;
            int totSec = (int) (programDuration / 1000) % 60;
            long totalDurationMs = 1000 * (TimeUnit.HOURS.toSeconds(totHour) + TimeUnit.MINUTES.toSeconds(totMin) + totSec);
            // Converts elapsed seconds back to milliseconds so both values passed to
            // percentProgress use the same unit. In the example this restores 2,700,000.
            elapsedSeconds *= 1000;

            // A negative duration means the programme runs past midnight
            if (totalDurationMs < 0) {
                // With default lenient parsing, "24:00" becomes midnight at the end of the base
                // day, 24 h after "00:00". Example: start 23:00 and end 01:00 give timeUntilEnd =
                // 1 h and totalTimeTillEnd = 1 h + 1 h = 2 h. This arithmetic relies on the given
                // pattern placing its parsed times on that same base day.
                Date midnightEnd = new SimpleDateFormat("HH:mm").parse("24:00");
                Date midnightStart = new SimpleDateFormat("HH:mm").parse("00:00");
                long timeUntilEnd = midnightEnd.getTime() - startTime.getTime();
                long totalTimeTillEnd = timeUntilEnd + endTime.getTime() - midnightStart.getTime();
                int progress = PortalUtils.percentProgress(elapsedSeconds, totalTimeTillEnd);
                // The percentage is clamped so a programme that has overrun its listed end still
                // shows as 100, never more.
                if (progress > 100) {
                    progressBar.setProgress(100, true);
                } else {
                    progressBar.setProgress(progress, true);
                }
            } else {
                int progress = PortalUtils.percentProgress(elapsedSeconds, totalDurationMs);
                if (progress > 100) {
                    progressBar.setProgress(100, true);
                } else {
                    progressBar.setProgress(progress, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a loading dialog and requests page 1 of vodRecentUrl for categoryId. The dialog, the
     * views and the credentials go to VodCallback. The one-element arrays lastPage {1} and
     * isLoading {false} give any code holding them mutable page and loading state shared with the
     * callback.
     */
    public static void loadVodList(String token, String mac, String portalUrl, final FragmentActivity fragmentActivity, RecyclerView recyclerView, String categoryId) {
        AlertDialog loadingDialog = new SpotsDialog.Builder()
                .setTheme(R.style.Custom)
                .setContext(fragmentActivity)
                .build();
        loadingDialog.show();
        loadingDialog.getWindow().setBackgroundDrawable(null);
        try {
            String encodedMac = mac;
            String cookieString = "PHPSESSID=null" + ';' +
                    "mac=" + URLEncoder.encode(encodedMac, "UTF-8") + ';' +
                    "sn=" + PortalUtils.macToSerial(encodedMac) + ';' +
                    "stb_lang=English language=en" + ';' +
                    "timezone=" + URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ';';

            String authToken = "Authorization Bearer " + token;
            final boolean[] isLoading = {false};
            final int[] lastPage = {1};

            // Applies the same last-segment stripping as authenticate to the given portalUrl.
            String baseUrl = portalUrl.replace(Uri.parse(portalUrl).getLastPathSegment(), "");
            PortalUtils.gsonRetrofit(baseUrl).create(StalkerApi.class)
                    .getVodList(portalUrl + PortalUtils.vodRecentUrl, categoryId, Integer.valueOf(1),
                            cookieString, authToken, "http://" + Uri.parse(portalUrl).getHost(), Uri.parse(portalUrl).getHost())
                    .enqueue(new VodCallback(loadingDialog, fragmentActivity, recyclerView, token, mac, portalUrl, categoryId, lastPage, isLoading));

        } catch (Exception e) {
            // When the request could not even be built, no callback will ever receive the dialog,
            // so it is cancelled here.
            loadingDialog.cancel();
            e.printStackTrace();
        }
    }

    /**
     * Fetches the profile through the plain (non-Gson) client from
     * PortalUtils.buildStalkerProfileUrl(), which takes no portal argument. ProfileCallback
     * receives categoryType together with the views and credentials.
     */
    public static void loadCategories(int categoryType, final FragmentActivity fragmentActivity, RecyclerView recyclerView, String token, String mac, String portalUrl) {
        try {
            String encodedMac = mac;
            // As in the other methods, the serial is derived by passing the raw MAC to
            // macToSerial, so it matches the serial sent at login.
            String cookieString = "PHPSESSID=null" + ';' +
                    "mac=" + URLEncoder.encode(encodedMac, "UTF-8") + ';' +
                    "sn=" + PortalUtils.macToSerial(encodedMac) + ';' +
                    "stb_lang=en" + ';' +
                    "timezone=" + URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ';';

            String authToken = "Authorization Bearer " + token;
            String baseUrl = portalUrl.replace(Uri.parse(portalUrl).getLastPathSegment(), "");

            PortalUtils.plainRetrofit(baseUrl).create(StalkerApi.class)
                    .getNetworkInfo(PortalUtils.buildStalkerProfileUrl(), cookieString, authToken, "http://" + Uri.parse(portalUrl).getHost(), Uri.parse(portalUrl).getHost())
                    .enqueue(new ProfileCallback(categoryType, fragmentActivity, recyclerView, token, mac, portalUrl));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the full list at allChannelsUrl, not a category list, and hands it with a newly
     * shown loading dialog to ChannelListCallback2. The token and MAC come from the parameters.
     */
    public static void loadMovieCategories(String token, String mac, String portalUrl, final FragmentActivity fragmentActivity, RecyclerView recyclerView) {
        try {
            String encodedMac = mac;
            String cookieString = "PHPSESSID=null" + ';' +
                    "mac=" + URLEncoder.encode(encodedMac, "UTF-8") + ';' +
                    "sn=" + PortalUtils.macToSerial(encodedMac) + ';' +
                    "stb_lang=English language=en" + ';' +
                    "timezone=" + URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ';';

            String authToken = "Authorization Bearer " + token;

            AlertDialog loadingDialog = new SpotsDialog.Builder()
                    .setTheme(R.style.Custom)
                    .setContext(fragmentActivity)
                    .build();
            loadingDialog.show();
            loadingDialog.getWindow().setBackgroundDrawable(null);

            String baseUrl = portalUrl.replace(Uri.parse(portalUrl).getLastPathSegment(), "");
            PortalUtils.gsonRetrofit(baseUrl).create(StalkerApi.class)
                    .getAllChannels(portalUrl + PortalUtils.allChannelsUrl, cookieString, authToken, "http://" + Uri.parse(portalUrl).getHost(), Uri.parse(portalUrl).getHost())
                    .enqueue(new ChannelListCallback2(loadingDialog, fragmentActivity, recyclerView));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadProfile(String token, String mac, final Context ctx, String cmd) {
        try {
            String encodedMac = mac;
            String cookieString = "PHPSESSID=null" + ';' +
                    "mac=" + URLEncoder.encode(encodedMac, "UTF-8") + ';' +
                    "sn=" + PortalUtils.macToSerial(encodedMac) + ';' +
                    "stb_lang=English language=en" + ';' +
                    "timezone=" + URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ';';

            String authToken = "Authorization Bearer " + token;
            String baseUrl = PortalUtils.getPrefs(ctx).getString("url", "").replace(Uri.parse(PortalUtils.getPrefs(ctx).getString("url", "")).getLastPathSegment(), "");

            PortalUtils.gsonRetrofit(baseUrl).create(StalkerApi.class)
                    .getLink(PortalUtils.getPrefs(ctx).getString("url", "") + PortalUtils.tvArchiveLinkUrl,
                            cmd, cookieString, authToken, PortalUtils.getPrefs(ctx).getString("url", ""), Uri.parse(PortalUtils.getPrefs(ctx).getString("url", "")).getHost())
                    .enqueue(new StreamLinkCallback(ctx));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves a live channel link and acts according to launchMode. Mode 1 starts PlayerActivity,
     * 2 broadcasts "link", 3 broadcasts "first_live_stream" once, and 4 offers an external player
     * chooser. Any other value does nothing. The categoryId parameter is sent as the "channel_id"
     * extra and isHistory as "has_archive". A failed request goes to AppUtils.handleFailure with
     * mode 1.
     */
    public static void playLink(String link, String portalUrl, String mac, String token, final Context ctx, final int launchMode, final String channelName, final String icon, final String categoryId, final int isHistory) {
        try {
            String encodedMac = mac;
            String cookieString = "PHPSESSID=null" + ';' +
                    "mac=" + URLEncoder.encode(encodedMac, "UTF-8") + ';' +
                    "sn=" + PortalUtils.macToSerial(encodedMac) + ';' +
                    "stb_lang=English language=en" + ';' +
                    "timezone=" + URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ';';

            String authToken = "Authorization Bearer " + token;
            String baseUrl = portalUrl.replace(Uri.parse(portalUrl).getLastPathSegment(), "");

            PortalUtils.gsonRetrofit(baseUrl).create(StalkerApi.class)
                    .getLink(portalUrl + PortalUtils.liveLinkUrl, link, cookieString, authToken,
                            "http://" + Uri.parse(portalUrl).getHost(), Uri.parse(portalUrl).getHost())
                    .enqueue(new ApiCallback<GetLink>() {
                        @Override
                        public final void onFailure(ApiCall<GetLink> apiCall, Throwable th) {
                            AppUtils.handleFailure(th, ctx, 1);
                        }

                        @Override
                        public final void onResponse(ApiCall<GetLink> apiCall, ApiResponse<GetLink> apiResponse) {
                            // Only isSuccessful() is checked here. An unsuccessful response
                            // triggers no launch and no broadcast.
                            if (apiResponse.isSuccessful()) {
                                if (launchMode == 1) {
                                    Intent playerIntent;
                                    if (link.contains("localhost") && !link.contains(PortalUtils.getPrefs(ctx).getString("url", ""))) {
                                        playerIntent = new Intent(ctx, PlayerActivity.class)
                                                .putExtra("channel_url", apiResponse.body.js.cmd.replaceAll("ffmpeg", "").trim());
                                    } else {
                                        playerIntent = new Intent(ctx, PlayerActivity.class)
                                                .putExtra("channel_url", link.replaceAll("ffmpeg", "").trim());
                                    }
                                    ctx.startActivity(playerIntent
                                            .putExtra("channel_name", channelName).putExtra("channel_icon", icon));
                                } else if (launchMode == 2) {
                                    // Broadcast mode uses the same localhost rule as mode 1. The
                                    // untouched original link is also sent as "link_cmd" so the
                                    // receiver can request it again.
                                    if (link.contains("localhost") && !link.contains(PortalUtils.getPrefs(ctx).getString("url", ""))) {
                                        LocalBroadcaster.getInstance(ctx)
                                                .send(new Intent("link")
                                                        .putExtra("link_cmd", link)
                                                        .putExtra("link", apiResponse.body.js.cmd.replaceAll("ffmpeg", "").trim())
                                                        .putExtra("channel_name", channelName)
                                                        .putExtra("channel_icon", icon)
                                                        .putExtra("channel_id", categoryId)
                                                        .putExtra("has_archive", isHistory));
                                    } else {
                                        LocalBroadcaster.getInstance(ctx)
                                                .send(new Intent("link")
                                                        .putExtra("link_cmd", link)
                                                        .putExtra("link", link.replaceAll("ffmpeg", "").trim())
                                                        .putExtra("channel_name", channelName)
                                                        .putExtra("channel_icon", icon)
                                                        .putExtra("channel_id", categoryId)
                                                        .putExtra("has_archive", isHistory));
                                    }
                                } else if (launchMode == 3) {
                                    // isDebug is cleared before the broadcast, so only the first
                                    // mode-3 response after the flag is set sends
                                    // "first_live_stream". Later mode-3 responses do nothing until
                                    // some other code sets the flag again.
                                    if (PortalUtils.isDebug) {
                                        PortalUtils.isDebug = false;
                                        if (link.contains("localhost") && !link.contains(PortalUtils.getPrefs(ctx).getString("url", ""))) {
                                            LocalBroadcaster.getInstance(ctx)
                                                    .send(new Intent("first_live_stream")
                                                            .putExtra("first_live_stream_cmd", link)
                                                            .putExtra("first_live_stream", apiResponse.body.js.cmd.replaceAll("ffmpeg", "").trim())
                                                            .putExtra("channel_name", channelName)
                                                            .putExtra("channel_icon", icon)
                                                            .putExtra("channel_id", categoryId)
                                                            .putExtra("has_archive", isHistory));
                                        } else {
                                            LocalBroadcaster.getInstance(ctx)
                                                    .send(new Intent("first_live_stream")
                                                            .putExtra("first_live_stream_cmd", link)
                                                            .putExtra("first_live_stream", link.replaceAll("ffmpeg", "").trim())
                                                            .putExtra("channel_name", channelName)
                                                            .putExtra("channel_icon", icon)
                                                            .putExtra("channel_id", categoryId)
                                                            .putExtra("has_archive", isHistory));
                                        }
                                    }
                                } else if (launchMode == 4) {
                                    // Mode 4 always plays the server's cmd, with no localhost
                                    // check. It uses replace rather than replaceAll, which gives
                                    // the same result because "ffmpeg" contains no regex
                                    // characters. Exceptions from the chooser are caught locally
                                    // so they don't leave this callback.
                                    try {
                                        Intent playerIntent = new Intent(Intent.ACTION_VIEW);
                                        playerIntent.setDataAndType(Uri.parse(apiResponse.body.js.cmd.replace("ffmpeg", "").trim()), "video/*");
                                        ctx.startActivity(Intent.createChooser(playerIntent, "Play using"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a dialog and requests page 1 of liveChannelsUrl for categoryId, despite the method's
     * name. The response goes to ChannelListCallback3 with the same one-element lastPage and
     * isLoading holders used by loadVodList.
     */
    public static void loadSeriesList(String token, String mac, String portalUrl, final FragmentActivity fragmentActivity, RecyclerView recyclerView, String categoryId) {
        try {
            String encodedMac = mac;
            String cookieString = "PHPSESSID=null" + ';' +
                    "mac=" + URLEncoder.encode(encodedMac, "UTF-8") + ';' +
                    "sn=" + PortalUtils.macToSerial(encodedMac) + ';' +
                    "stb_lang=English language=en" + ';' +
                    "timezone=" + URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ';';

            String authToken = "Authorization Bearer " + token;

            AlertDialog loadingDialog = new SpotsDialog.Builder()
                    .setTheme(R.style.Custom)
                    .setContext(fragmentActivity)
                    .build();
            loadingDialog.show();
            loadingDialog.getWindow().setBackgroundDrawable(null);

            String baseUrl = portalUrl.replace(Uri.parse(portalUrl).getLastPathSegment(), "");
            StalkerApi apiService = PortalUtils.gsonRetrofit(baseUrl).create(StalkerApi.class);
            final int[] lastPage = {1};
            final boolean[] isLoading = {false};

            apiService.getChannelList(portalUrl + PortalUtils.liveChannelsUrl, categoryId, 1,
                            cookieString, authToken, "http://" + Uri.parse(portalUrl).getHost(), Uri.parse(portalUrl).getHost())
                    .enqueue(new ChannelListCallback3(loadingDialog, fragmentActivity, recyclerView, token, mac, portalUrl, categoryId, lastPage, isLoading));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests EPG data for the channel at position in channelList, reading the MAC, token and URL
     * from preferences. ChannelEpgCallback receives the position, adapter and list so it can
     * update that row. channelList is a raw ArrayList, so an element that is not a ChannelDatum
     * throws ClassCastException, which the outer catch handles.
     */
    public static void loadChannelInfo(int position, Context ctx, ChannelListAdapter adapter, ArrayList channelList) {
        try {
            String encodedMac = PortalUtils.getPrefs(ctx).getString("mac", "");
            String cookieString = "PHPSESSID=null" + ';' +
                    "mac=" + URLEncoder.encode(encodedMac, "UTF-8") + ';' +
                    "sn=" + PortalUtils.macToSerial(PortalUtils.getPrefs(ctx).getString("mac", "")) + ';' +
                    "stb_lang=English language=en" + ';' + ';' +
                    "timezone=" + URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ';';

            String authToken = "Authorization Bearer " + PortalUtils.getPrefs(ctx).getString("token", "");
            String baseUrl = PortalUtils.getPrefs(ctx).getString("url", "").replace(Uri.parse(PortalUtils.getPrefs(ctx).getString("url", "")).getLastPathSegment(), "");

            PortalUtils.gsonRetrofit(baseUrl).create(StalkerApi.class)
                    .getShortEpg(PortalUtils.getPrefs(ctx).getString("url", "") + PortalUtils.shortEpgUrl,
                            ((ChannelDatum) channelList.get(position)).getId(), cookieString, authToken, "http://" + Uri.parse(PortalUtils.getPrefs(ctx).getString("url", "")).getHost(), Uri.parse(PortalUtils.getPrefs(ctx).getString("url", "")).getHost())
                    .enqueue(new ChannelEpgCallback(position, ctx, adapter, channelList));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads live genres after clearing the shared client. On a non-empty result it prepends the
     * Favorite ("fav") and History ("custom_history") entries, marks one entry as selected,
     * attaches a GenreCategoryAdapter and broadcasts "live_category_receiver" with the selected id
     * and title. An empty or null list changes nothing.
     */
    public static void loadLiveCategories(final String token, final String mac, String portalUrl, final Context ctx, final RecyclerView recyclerView) {
        try {
            String encodedMac = mac;
            String cookieString = "PHPSESSID=null" + ';' +
                    "mac=" + URLEncoder.encode(encodedMac, "UTF-8") + ';' +
                    "sn=" + PortalUtils.macToSerial(encodedMac) + ';' +
                    "stb_lang=English language=en" + ';' +
                    "timezone=" + URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ';';

            String authToken = "Authorization Bearer " + token;
            PortalUtils.gsonRetrofitInstance = null;
            String baseUrl = portalUrl.replace(Uri.parse(portalUrl).getLastPathSegment(), "");

            PortalUtils.gsonRetrofit(baseUrl).create(StalkerApi.class)
                    .getGenres(portalUrl + PortalUtils.genresUrl, cookieString, authToken, "http://" + Uri.parse(portalUrl).getHost(), Uri.parse(portalUrl).getHost())
                    .enqueue(new ApiCallback<Genres>() {
                        @Override
                        public final void onFailure(ApiCall<Genres> apiCall, Throwable th) {
                            // A failure is only logged; the RecyclerView keeps its previous
                            // adapter.
                            Log.e("genres", th.getMessage().toString());
                        }

                        @Override
                        public final void onResponse(ApiCall<Genres> apiCall, ApiResponse<Genres> apiResponse) {
                            if (apiResponse.isSuccessful()) {
                                ArrayList<GenresJ> genreList = apiResponse.body.js;
                                if (genreList != null && genreList.size() > 0) {
                                    GenresJ favorite = new GenresJ();
                                    favorite.setTitle("Favorite");
                                    favorite.setId("fav");
                                    apiResponse.body.js.add(0, favorite);
                                    GenresJ history = new GenresJ();
                                    history.setTitle("History");
                                    history.setId("custom_history");
                                    apiResponse.body.js.add(1, history);

                                    // The History entry is chosen when the history stored under
                                    // the current "portalName" preference is non-empty. Otherwise
                                    // index 3 is chosen, the second genre sent by the server. For
                                    // example, [All, News] becomes [Favorite, History, All, News]
                                    // and News is selected. Index 3 exists only when the server
                                    // sent at least two genres.
                                    if (new ChannelHistoryDb(ctx).getHistory(PortalUtils.getPrefs(ctx).getString("portalName", "")).size() <= 0) {
                                        apiResponse.body.js.get(3).setSelected(true);
                                        GenreCategoryAdapter adapter = new GenreCategoryAdapter(apiResponse.body.js, null, ctx);
                                        recyclerView.setAdapter(adapter);
                                        LocalBroadcaster.getInstance(ctx).send(new Intent("live_category_receiver").putExtra("category_id", apiResponse.body.getJs().get(3).getId()).putExtra("category_name", apiResponse.body.getJs().get(3).getTitle()));
                                    } else {
                                        apiResponse.body.js.get(1).setSelected(true);
                                        GenreCategoryAdapter adapter = new GenreCategoryAdapter(apiResponse.body.js, null, ctx);
                                        recyclerView.setAdapter(adapter);
                                        LocalBroadcaster.getInstance(ctx).send(new Intent("live_category_receiver").putExtra("category_id", apiResponse.body.getJs().get(1).getId()).putExtra("category_name", apiResponse.body.getJs().get(1).getTitle()));
                                    }
                                }
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the plain client field, then requests the short EPG for channelId through
     * plainRetrofit, using the MAC, token and URL stored in preferences. The views are passed to
     * ShortEpgInfoCallback in the order title1, title3, time2, title2, time1, time3, which differs
     * from this method's parameter order. Any change must keep the order the callback's
     * constructor expects.
     */
    public static void loadShortEpg(FragmentActivity fragmentActivity, String channelId, TextView title1, TextView title2, TextView title3, TextView time1, TextView time2, TextView time3, ProgressBar progressBar) {
        try {
            PortalUtils.plainRetrofitInstance = null;
            String encodedMac = PortalUtils.getPrefs(fragmentActivity).getString("mac", "");
            String cookieString = "PHPSESSID=null" + ';' +
                    "mac=" + URLEncoder.encode(encodedMac, "UTF-8") + ';' +
                    "sn=" + PortalUtils.macToSerial(PortalUtils.getPrefs(fragmentActivity).getString("mac", "")) + ';' +
                    "stb_lang=English language=en" + ';' +
                    "timezone=" + URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ';';

            String authToken = "Authorization Bearer " + PortalUtils.getPrefs(fragmentActivity).getString("token", "");
            String baseUrl = PortalUtils.getPrefs(fragmentActivity).getString("url", "").replace(Uri.parse(PortalUtils.getPrefs(fragmentActivity).getString("url", "")).getLastPathSegment(), "");

            PortalUtils.plainRetrofit(baseUrl).create(StalkerApi.class)
                    .getChannelUrl(PortalUtils.getPrefs(fragmentActivity).getString("url", "") + PortalUtils.shortEpgUrl,
                            channelId, cookieString, authToken, PortalUtils.getPrefs(fragmentActivity).getString("url", ""), Uri.parse(PortalUtils.getPrefs(fragmentActivity).getString("url", "")).getHost())
                    .enqueue(new ShortEpgInfoCallback(fragmentActivity, progressBar, title1, title3, time2, title2, time1, time3));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a dialog and requests page 1 of radioListUrl, despite the method's name.
     * RadioPageCallback receives the currentPage and isLoading holders, the credentials and
     * progressBar. The token and MAC come from the parameters, while the URL comes from
     * preferences.
     */
    public static void loadChannels(String token, String mac, Context ctx, RecyclerView recyclerView, ProgressBar progressBar) {
        try {
            String encodedMac = mac;
            String cookieString = "PHPSESSID=null" + ';' +
                    "mac=" + URLEncoder.encode(encodedMac, "UTF-8") + ';' +
                    "sn=" + PortalUtils.macToSerial(encodedMac) + ';' +
                    "stb_lang=English language=en" + ';' +
                    "timezone=" + URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ';';

            String authToken = "Authorization Bearer " + token;

            AlertDialog loadingDialog = new SpotsDialog.Builder()
                    .setTheme(R.style.Custom)
                    .setContext(ctx)
                    .build();
            loadingDialog.show();
            loadingDialog.getWindow().setBackgroundDrawable(null);

            final int[] currentPage = {1};
            final boolean[] isLoading = {false};
            String baseUrl = PortalUtils.getPrefs(ctx).getString("url", "").replace(Uri.parse(PortalUtils.getPrefs(ctx).getString("url", "")).getLastPathSegment(), "");

            PortalUtils.gsonRetrofit(baseUrl).create(StalkerApi.class)
                    .getRadioChannels(PortalUtils.getPrefs(ctx).getString("url", "") + PortalUtils.radioListUrl, 1,
                            cookieString, authToken, "http://" + Uri.parse(PortalUtils.getPrefs(ctx).getString("url", "")).getHost(), Uri.parse(PortalUtils.getPrefs(ctx).getString("url", "")).getHost())
                    .enqueue(new RadioPageCallback(loadingDialog, ctx, recyclerView, currentPage, isLoading, token, mac, progressBar));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches a later page (pageNumber) of the same radio list without a dialog, showing only
     * progressBar. RadioAppendCallback receives the adapter so it can add to the existing list
     * rather than replace it.
     */
    public static void loadChannelsPage(String token, String mac, Context ctx, DeviceAdapter adapter, int pageNumber, ProgressBar progressBar) {
        try {
            String encodedMac = mac;
            String cookieString = "PHPSESSID=null" + ';' +
                    "mac=" + URLEncoder.encode(encodedMac, "UTF-8") + ';' +
                    "sn=" + PortalUtils.macToSerial(encodedMac) + ';' +
                    "stb_lang=English language=en" + ';' +
                    "timezone=" + URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ';';

            String authToken = "Authorization Bearer " + token;
            progressBar.setVisibility(View.VISIBLE);
            String baseUrl = PortalUtils.getPrefs(ctx).getString("url", "").replace(Uri.parse(PortalUtils.getPrefs(ctx).getString("url", "")).getLastPathSegment(), "");

            PortalUtils.gsonRetrofit(baseUrl).create(StalkerApi.class)
                    .getRadioChannels(PortalUtils.getPrefs(ctx).getString("url", "") + PortalUtils.radioListUrl, pageNumber,
                            cookieString, authToken, "http://" + Uri.parse(PortalUtils.getPrefs(ctx).getString("url", "")).getHost(), Uri.parse(PortalUtils.getPrefs(ctx).getString("url", "")).getHost())
                    .enqueue(new RadioAppendCallback(progressBar, adapter, ctx));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a dialog and requests page 1 of seriesAllListUrl for categoryId, despite the method's
     * name. SeriesCallback2 receives the dialog, the views, the credentials and the currentPage
     * and isLoading holders.
     */
    public static void loadVodStreams(String token, String mac, String portalUrl, final FragmentActivity fragmentActivity, RecyclerView recyclerView, String categoryId) {
        try {
            String encodedMac = mac;
            String cookieString = "PHPSESSID=null" + ';' +
                    "mac=" + URLEncoder.encode(encodedMac, "UTF-8") + ';' +
                    "sn=" + PortalUtils.macToSerial(encodedMac) + ';' +
                    "stb_lang=English language=en" + ';' +
                    "timezone=" + URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ';';

            String authToken = "Authorization Bearer " + token;

            AlertDialog loadingDialog = new SpotsDialog.Builder()
                    .setTheme(R.style.Custom)
                    .setContext(fragmentActivity)
                    .build();
            loadingDialog.show();
            loadingDialog.getWindow().setBackgroundDrawable(null);

            String baseUrl = portalUrl.replace(Uri.parse(portalUrl).getLastPathSegment(), "");
            StalkerApi apiService = PortalUtils.gsonRetrofit(baseUrl).create(StalkerApi.class);
            final int[] currentPage = {1};
            final boolean[] isLoading = {false};

            apiService.getSeriesList(portalUrl + PortalUtils.seriesAllListUrl, categoryId, Integer.valueOf(1),
                            cookieString, authToken, "http://" + Uri.parse(portalUrl).getHost(), Uri.parse(portalUrl).getHost())
                    .enqueue(new SeriesCallback2(loadingDialog, fragmentActivity, recyclerView, token, mac, portalUrl, categoryId, currentPage, isLoading));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads series categories and prepends Favorite ("fav"), History ("custom_history") and Watch
     * Later ("watch_later") at indexes 0 to 2. It then selects index 4, the second server
     * category, attaches a CategoryAdapter and broadcasts "series_category_receiver". For example,
     * [All, Drama] becomes [Favorite, History, Watch Later, All, Drama] and Drama is selected. With
     * only one server category, index 3 is selected instead. Failures are ignored.
     */
    public static void loadSeriesCategories(String token, String mac, String portalUrl, Context ctx, RecyclerView recyclerView) {
        try {
            String encodedMac = mac;
            String cookieString = "PHPSESSID=null" + ';' +
                    "mac=" + URLEncoder.encode(encodedMac, "UTF-8") + ';' +
                    "sn=" + PortalUtils.macToSerial(encodedMac) + ';' +
                    "stb_lang=English language=en" + ';' +
                    "timezone=" + URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ';';

            String authToken = "Authorization Bearer " + token;

            PortalUtils.gsonRetrofit(portalUrl.replace(Uri.parse(portalUrl).getLastPathSegment(), ""))
                    .create(StalkerApi.class)
                    .getGenresList(portalUrl + PortalUtils.seriesCategoriesUrl, cookieString, authToken, portalUrl, Uri.parse(portalUrl).getHost())
                    .enqueue(new ApiCallback<Genres>() {
                        @Override
                        public final void onFailure(ApiCall<Genres> apiCall, Throwable th) {
                        }

                        @Override
                        public final void onResponse(ApiCall<Genres> apiCall, ApiResponse<Genres> apiResponse) {
                            if (apiResponse.isSuccessful()) {
                                ArrayList<GenresJ> genreList = apiResponse.body.js;
                                if (genreList != null && genreList.size() > 0) {
                                    GenresJ favorite = new GenresJ();
                                    favorite.setTitle("Favorite");
                                    favorite.setId("fav");
                                    apiResponse.body.js.add(0, favorite);
                                    GenresJ history = new GenresJ();
                                    history.setTitle("History");
                                    history.setId("custom_history");
                                    apiResponse.body.js.add(1, history);
                                    GenresJ watchLater = new GenresJ();
                                    watchLater.setTitle("Watch Later");
                                    watchLater.setId("watch_later");
                                    apiResponse.body.js.add(2, watchLater);

                                    int selectedIndex = apiResponse.body.js.size() > 4 ? 4 : 3;
                                    apiResponse.body.js.get(selectedIndex).setSelected(true);
                                    CategoryAdapter adapter = new CategoryAdapter(apiResponse.body.js, null, ctx);
                                    recyclerView.setAdapter(adapter);
                                    LocalBroadcaster.getInstance(ctx).send(new Intent("series_category_receiver")
                                            .putExtra("category_id", apiResponse.body.getJs().get(selectedIndex).id)
                                            .putExtra("category_name", apiResponse.body.getJs().get(selectedIndex).title));
                                }
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects every page of a series into PortalUtils.seriesDetails by calling itself with
     * currentPage + 1 until the collected count reaches the response's totalItems. For example,
     * with 25 items in pages of 10 it requests pages 1, 2 and 3, then stops at 25. When done,
     * viewType 1 starts seriesInfo with both JSON payloads; any other value broadcasts
     * "stalker_series_detail" instead.
     */
    public static void loadSeriesEpisodes(final int currentPage, final String token, final String mac, String portalUrl, final Context ctx, String categoryId, final SeriesDatum seriesData, int viewType) {
        try {
            String encodedMac = mac;
            String cookieString = "PHPSESSID=null" + ';' +
                    "mac=" + URLEncoder.encode(encodedMac, "UTF-8") + ';' +
                    "sn=" + PortalUtils.macToSerial(encodedMac) + ';' +
                    "stb_lang=English language=en" + ';' +
                    "timezone=" + URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ';';

            String authToken = "Authorization Bearer " + token;
            String baseUrl = portalUrl.replace(Uri.parse(portalUrl).getLastPathSegment(), "");

            PortalUtils.gsonRetrofit(baseUrl).create(StalkerApi.class)
                    .getSeriesInfo(portalUrl + PortalUtils.seriesListUrl,
                            currentPage, categoryId, cookieString, authToken, "http://" + Uri.parse(portalUrl).getHost(), Uri.parse(portalUrl).getHost())
                    .enqueue(new ApiCallback<Series>() {
                        @Override
                        public final void onFailure(ApiCall<Series> apiCall, Throwable th) {
                            AppUtils.handleFailure(th, ctx, 1);
                        }

                        @Override
                        public final void onResponse(ApiCall<Series> apiCall, ApiResponse<Series> apiResponse) {
                            if (apiResponse.isSuccessful() && apiResponse.body != null) {
                                // The first response is kept whole; later pages only add their
                                // data items. If seriesDetails still holds an earlier series when
                                // page 1 arrives, the new items are appended to it rather than
                                // replacing it.
                                if (PortalUtils.seriesDetails == null) {
                                    PortalUtils.seriesDetails = apiResponse.body;
                                } else {
                                    PortalUtils.seriesDetails.js.getData().addAll(apiResponse.body.js.data);
                                }
                                // Keep paging until every item of the series has been collected
                                if (PortalUtils.seriesDetails.js.getData().size() < apiResponse.body.js.totalItems) {
                                    StreamLauncher.loadSeriesEpisodes(currentPage + 1, token, mac, portalUrl, ctx, categoryId, seriesData, viewType);
                                } else {
                                    if (viewType == 1) {
                                        ctx.startActivity(new Intent(ctx, seriesInfo.class)
                                                .putExtra("series_data", new Gson().toJson(seriesData))
                                                .putExtra("season_episode_data", new Gson().toJson(PortalUtils.seriesDetails)));
                                    } else {
                                        String seriesInfo = new Gson().toJson(PortalUtils.seriesDetails);
                                        Intent intent = new Intent("stalker_series_detail");
                                        intent.putExtra("series_data", new Gson().toJson(seriesData));
                                        intent.putExtra("series_info", seriesInfo);
                                        LocalBroadcaster.getInstance(ctx).send(intent);
                                    }
                                }
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests an episode link at seriesCreateLinkUrl, sending both link and cmd. viewType 0 opens
     * PlayerActivity with the episode's title and image, 4 offers an external player chooser, and
     * any other value broadcasts "episode_info". That broadcast carries the cleaned URL, the
     * episode as JSON and the original link as "cmd".
     */
    public static void playEpisode(final Episodes episode, final String link, String portalUrl, String mac, final String token, final Context ctx, final String cmd, final int viewType) {
        try {
            String encodedMac = mac;
            String cookieString = "PHPSESSID=null" + ';' +
                    "mac=" + URLEncoder.encode(encodedMac, "UTF-8") + ';' +
                    "sn=" + PortalUtils.macToSerial(encodedMac) + ';' +
                    "stb_lang=English language=en" + ';' +
                    "timezone=" + URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ';';

            String authToken = "Authorization Bearer " + token;
            String baseUrl = portalUrl.replace(Uri.parse(portalUrl).getLastPathSegment(), "");

            PortalUtils.gsonRetrofit(baseUrl).create(StalkerApi.class)
                    .getSeriesLink(portalUrl + PortalUtils.seriesCreateLinkUrl, link, cmd, cookieString, authToken,
                            "http://" + Uri.parse(portalUrl).getHost(), Uri.parse(portalUrl).getHost())
                    .enqueue(new ApiCallback<GetLink>() {
                        @Override
                        public final void onFailure(ApiCall<GetLink> apiCall, Throwable th) {
                            AppUtils.handleFailure(th, ctx, 1);
                        }

                        @Override
                        public final void onResponse(ApiCall<GetLink> apiCall, ApiResponse<GetLink> apiResponse) {
                            if (apiResponse.isSuccessful()) {
                                if (viewType == 0) {
                                    ctx.startActivity(new Intent(ctx, PlayerActivity.class)
                                            .putExtra("channel_url", apiResponse.body.js.cmd.replaceAll("ffmpeg", "").trim())
                                            .putExtra("channel_name", episode.getTitle())
                                            .putExtra("channel_icon", episode.getMovie_image()));
                                } else if (viewType == 4) {
                                    try {
                                        Intent playerIntent = new Intent(Intent.ACTION_VIEW);
                                        playerIntent.setDataAndType(Uri.parse(apiResponse.body.js.cmd.replace("ffmpeg", "").trim()), "video/*");
                                        ctx.startActivity(Intent.createChooser(playerIntent, "Play using"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Intent intent = new Intent("episode_info");
                                    intent.putExtra("channel_url", apiResponse.body.js.cmd.replaceAll("ffmpeg", "").trim());
                                    intent.putExtra("selected_episode", new Gson().toJson(episode));
                                    intent.putExtra("cmd", link);
                                    LocalBroadcaster.getInstance(ctx).send(intent);
                                }
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves a short code through the fixed apiBaseUrl after clearing the shared client. It then
     * normalizes the returned portal address into an endpoint URL and calls authenticate with the
     * portal name as appName. A missing body, an unsuccessful reply, a blank name or address, or
     * any exception shows the same toast. Network failures go to AppUtils.handleFailure.
     */
    public static void registerShortCode(final Context ctx, final String macAddress, String shortCode) {
        PortalUtils.gsonRetrofitInstance = null;
        PortalUtils.gsonRetrofit(PortalUtils.apiBaseUrl).create(StalkerApi.class)
                .getShortCode(shortCode)
                .enqueue(new ApiCallback<ShortCodeResponse>() {
                    @Override
                    public final void onFailure(ApiCall<ShortCodeResponse> apiCall, Throwable th) {
                        AppUtils.handleFailure(th, ctx, 1);
                    }

                    @Override
                    public final void onResponse(ApiCall<ShortCodeResponse> apiCall, ApiResponse<ShortCodeResponse> apiResponse) {
                        try {
                            Log.e("stalker_short_code", apiResponse.raw.request.url.text);
                            if (apiResponse.body == null || !apiResponse.isSuccessful() || apiResponse.body.getPortalName() == null || apiResponse.body.getPortalAddress() == null || apiResponse.body.getPortalName().isEmpty() || apiResponse.body.getPortalAddress().isEmpty()) {
                                Toast.makeText(ctx, ctx.getString(R.string.valid_shortcode_portalurl_text), Toast.LENGTH_SHORT).show();
                            } else {
                                String portalUrl = apiResponse.body.getPortalAddress().toLowerCase();
                                if (portalUrl.endsWith("/c/")) {
                                    portalUrl = portalUrl.substring(0, portalUrl.length() - 2);
                                }
                                if (portalUrl.endsWith("/c")) {
                                    portalUrl = portalUrl.substring(0, portalUrl.length() - 1);
                                }
                                if (!portalUrl.endsWith("/")) {
                                    portalUrl = portalUrl + "/";
                                }
                                String finalUrl = portalUrl.endsWith("/stalker_portal/") ? portalUrl + "server/load.php" : portalUrl + "portal.php";
                                StreamLauncher.authenticate(ctx, apiResponse.body.getPortalName(), finalUrl, macAddress);
                            }
                        } catch (Exception e) {
                            Toast.makeText(ctx, ctx.getString(R.string.valid_shortcode_portalurl_text), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Shows a dialog and requests page 1 of the EPG table for categoryId on date, reading the MAC,
     * token and URL from the prefs argument. EpgCallback3 receives the dialog, the list view, the
     * date, the category and prefs, so it can continue through loadEpgPage.
     */
    public static void loadEpg(SharedPreferences prefs, String date, final Context ctx, final String categoryId, final ExpandableListView expandableListView) {
        try {
            final AlertDialog loadingDialog = new SpotsDialog.Builder()
                    .setTheme(R.style.Custom)
                    .setContext(ctx)
                    .build();
            loadingDialog.show();
            loadingDialog.getWindow().setBackgroundDrawable(null);

            String encodedMac = prefs.getString("mac", "");
            String cookieString = "PHPSESSID=null" + ';' +
                    "mac=" + URLEncoder.encode(encodedMac, "UTF-8") + ';' +
                    "sn=" + PortalUtils.macToSerial(prefs.getString("mac", "")) + ';' +
                    "stb_lang=English language=en" + ';' +
                    "timezone=" + URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ';';

            String authToken = "Authorization Bearer " + prefs.getString("token", "");
            String baseUrl = prefs.getString("url", "");
            // Applies the same last-segment stripping as authenticate, applied to the stored URL.
            baseUrl = baseUrl.replace(Uri.parse(baseUrl).getLastPathSegment(), "");

            String epgUrl = prefs.getString("url", "");
            StalkerApi apiService = PortalUtils.gsonRetrofit(baseUrl).create(StalkerApi.class);

            apiService.getEpgTable(epgUrl + PortalUtils.epgTableUrl, categoryId, date, 1,
                            cookieString, authToken, "http://" + Uri.parse(prefs.getString("url", "")).getHost(), Uri.parse(prefs.getString("url", "")).getHost())
                    .enqueue(new EpgCallback3(loadingDialog, expandableListView, date, ctx, categoryId, prefs));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches one page of the EPG table and adds its programmes to epgKeys and epgDataMap. It then
     * calls itself for the next page number polled from pageQueue, so queued pages are fetched one
     * at a time in queue order. When the queue is empty it dismisses the shared dialog, marks the
     * current programme if date is today, and attaches an EpgListAdapter built from both
     * collections.
     */
    public static void loadEpgPage(SharedPreferences prefs, String date, final Context ctx, String categoryId, int currentPage, ExpandableListView expandableListView, HashMap<String, ArrayList<EpgTableDatum>> epgDataMap, ArrayList<String> epgKeys, Queue<Integer> pageQueue, AlertDialog loadingDialog) {
        try {
            String encodedMac = prefs.getString("mac", "");
            String cookieString = "PHPSESSID=null" + ';' +
                    "mac=" + URLEncoder.encode(encodedMac, "UTF-8") + ';' +
                    "sn=" + PortalUtils.macToSerial(prefs.getString("mac", "")) + ';' +
                    "stb_lang=English language=en" + ';' +
                    "timezone=" + URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ';';

            String authToken = "Authorization Bearer " + prefs.getString("token", "");
            String baseUrl = prefs.getString("url", "");
            baseUrl = baseUrl.replace(Uri.parse(prefs.getString("url", "")).getLastPathSegment(), "");

            String epgUrl = prefs.getString("url", "");
            StalkerApi apiService = PortalUtils.gsonRetrofit(baseUrl).create(StalkerApi.class);

            apiService.getEpgTable(epgUrl + PortalUtils.epgTableUrl, categoryId, date, currentPage,
                            cookieString, authToken, "http://" + Uri.parse(prefs.getString("url", "")).getHost(), Uri.parse(prefs.getString("url", "")).getHost())
                    .enqueue(new ApiCallback<EpgTable>() {
                        @Override
                        public final void onFailure(ApiCall<EpgTable> apiCall, Throwable th) {
                            loadingDialog.dismiss();
                            AppUtils.handleFailure(th, ctx, 1);
                        }

                        @Override
                        public final void onResponse(ApiCall<EpgTable> apiCall, ApiResponse<EpgTable> apiResponse) {
                            try {
                                if (apiResponse.isSuccessful()) {
                                    for (int i = 0; i < apiResponse.body.js.data.size(); i++) {
                                        // Each time field is split on its space and the second
                                        // part parsed as "HH:mm:ss". The resulting key has the
                                        // form "20:00-21:30  News", with two spaces before the
                                        // name.
                                        Date startTime = new SimpleDateFormat("HH:mm:ss").parse(apiResponse.body.js.data.get(i).time.split(" ")[1]);
                                        Date endTime = new SimpleDateFormat("HH:mm:ss").parse(apiResponse.body.js.data.get(i).timeTo.split(" ")[1]);
                                        // epgKeys keeps the display order while epgDataMap maps
                                        // each key to a one-item list. Two programmes with the
                                        // same times and name share a key: the map keeps only the
                                        // later one, but the key appears twice in epgKeys.
                                        epgKeys.add(new SimpleDateFormat("HH:mm").format(startTime) + "-" + new SimpleDateFormat("HH:mm").format(endTime) + "  " + apiResponse.body.js.data.get(i).name);
                                        ArrayList<EpgTableDatum> dataList = new ArrayList<>();
                                        dataList.add(apiResponse.body.js.data.get(i));
                                        epgDataMap.put(new SimpleDateFormat("HH:mm").format(startTime) + "-" + new SimpleDateFormat("HH:mm").format(endTime) + "  " + apiResponse.body.js.data.get(i).name, dataList);
                                    }
                                    // Fetch the remaining queued pages before building the list
                                    if (!pageQueue.isEmpty()) {
                                        StreamLauncher.loadEpgPage(prefs, date, ctx, categoryId, pageQueue.poll(), expandableListView, epgDataMap, epgKeys, pageQueue, loadingDialog);
                                    } else {
                                        loadingDialog.dismiss();
                                        expandableListView.setVisibility(View.VISIBLE);
                                        // The current-programme search runs only when date equals
                                        // today's date in "yyyy-MM-dd". It marks the first entry
                                        // whose full start time is at or before now and whose end
                                        // is after now. HashMap iteration has no fixed order, so
                                        // if several entries match, which one is marked is not
                                        // defined.
                                        if (new SimpleDateFormat("yyyy-MM-dd").format(new Date()).equalsIgnoreCase(date)) {
                                            String activeKey = "";
                                            for (Map.Entry<String, ArrayList<EpgTableDatum>> entry : epgDataMap.entrySet()) {
                                                ArrayList<EpgTableDatum> dataList = entry.getValue();
                                                Date startDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dataList.get(0).time);
                                                Date endDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dataList.get(0).timeTo);
                                                Date now = new Date();
                                                if ((startDate.before(now) || startDate.getTime() == now.getTime()) && endDate.after(now)) {
                                                    activeKey = entry.getKey();
                                                    break;
                                                }
                                            }
                                            // When nothing matches, activeKey stays "", the lookup
                                            // returns null, and no entry is marked.
                                            ArrayList<EpgTableDatum> activeEntry = epgDataMap.get(activeKey);
                                            if (activeEntry != null) {
                                                activeEntry.get(0).isCurrentProgram = true;
                                            }
                                        }
                                        EpgListAdapter adapter = new EpgListAdapter(epgKeys, null, epgDataMap, ctx, expandableListView);
                                        expandableListView.setAdapter(adapter);
                                    }
                                } else {
                                    loadingDialog.dismiss();
                                    Toast.makeText(ctx, "Unable to load EPG", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                // A parse error on any programme abandons the whole page and any
                                // pages still queued, after closing the dialog.
                                loadingDialog.dismiss();
                                e.printStackTrace();
                            }
                        }
                    });

        } catch (Exception e) {
            loadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Loads VOD categories, prepends Favorite, History and Watch Later, and selects index 4 (the
     * second server category). It attaches a CategoriesAdapter and broadcasts
     * "movies_categories_receiver" with that entry's id and title. The same rule as in
     * loadSeriesCategories applies: with only one server category, index 3 is selected. Failures
     * are ignored.
     */
    public static void loadMoviesCategories(String token, String mac, String portalUrl, Context ctx, RecyclerView recyclerView) {
        try {
            String encodedMac = mac;
            String cookieString = "PHPSESSID=null" + ';' +
                    "mac=" + URLEncoder.encode(encodedMac, "UTF-8") + ';' +
                    "sn=" + PortalUtils.macToSerial(encodedMac) + ';' +
                    "stb_lang=English language=en" + ';' +
                    "timezone=" + URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ';';

            String authToken = "Authorization Bearer " + token;

            PortalUtils.gsonRetrofit(portalUrl.replace(Uri.parse(portalUrl).getLastPathSegment(), ""))
                    .create(StalkerApi.class)
                    .getGenresList(portalUrl + PortalUtils.vodCategoriesUrl, cookieString, authToken, portalUrl, Uri.parse(portalUrl).getHost())
                    .enqueue(new ApiCallback<Genres>() {
                        @Override
                        public final void onFailure(ApiCall<Genres> apiCall, Throwable th) {
                        }

                        @Override
                        public final void onResponse(ApiCall<Genres> apiCall, ApiResponse<Genres> apiResponse) {
                            if (apiResponse.isSuccessful()) {
                                ArrayList<GenresJ> genreList = apiResponse.body.js;
                                if (genreList != null && genreList.size() > 0) {
                                    GenresJ favorite = new GenresJ();
                                    favorite.setTitle("Favorite");
                                    favorite.setId("fav");
                                    apiResponse.body.js.add(0, favorite);
                                    GenresJ history = new GenresJ();
                                    history.setTitle("History");
                                    history.setId("custom_history");
                                    apiResponse.body.js.add(1, history);
                                    GenresJ watchLater = new GenresJ();
                                    watchLater.setTitle("Watch Later");
                                    watchLater.setId("watch_later");
                                    apiResponse.body.js.add(2, watchLater);

                                    int selectedIndex = apiResponse.body.js.size() > 4 ? 4 : 3;
                                    apiResponse.body.js.get(selectedIndex).setSelected(true);
                                    CategoriesAdapter adapter = new CategoriesAdapter(apiResponse.body.js, null, ctx);
                                    recyclerView.setAdapter(adapter);
                                    LocalBroadcaster.getInstance(ctx).send(new Intent("movies_categories_receiver")
                                            .putExtra("category_id", apiResponse.body.js.get(selectedIndex).getId())
                                            .putExtra("category_name", apiResponse.body.js.get(selectedIndex).getTitle()));
                                }
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a VOD link at vodLinkUrl. viewType 1 opens PlayerActivity with channelName and
     * icon, 4 offers an external player chooser, and any other value broadcasts "vod_link" with
     * the URL after every "ffmpeg" is removed and the result trimmed.
     */
    public static void playVod(String link, String portalUrl, String mac, String token, final Context ctx, final String channelName, final String icon, final int viewType) {
        try {
            String encodedMac = mac;
            String cookieString = "PHPSESSID=null" + ';' +
                    "mac=" + URLEncoder.encode(encodedMac, "UTF-8") + ';' +
                    "sn=" + PortalUtils.macToSerial(encodedMac) + ';' +
                    "stb_lang=English language=en" + ';' +
                    "timezone=" + URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ';';

            String authToken = "Authorization Bearer " + token;
            String baseUrl = portalUrl.replace(Uri.parse(portalUrl).getLastPathSegment(), "");
            PortalUtils.gsonRetrofit(baseUrl).create(StalkerApi.class)
                    .getVodLink(portalUrl + PortalUtils.vodLinkUrl, link, cookieString, authToken, "http://" + Uri.parse(portalUrl).getHost(), Uri.parse(portalUrl).getHost())
                    .enqueue(new ApiCallback<GetLink>() {
                        @Override
                        public final void onFailure(ApiCall<GetLink> apiCall, Throwable th) {
                            AppUtils.handleFailure(th, ctx, 1);
                        }

                        @Override
                        public final void onResponse(ApiCall<GetLink> apiCall, ApiResponse<GetLink> apiResponse) {
                            if (apiResponse.isSuccessful()) {
                                if (viewType == 1) {
                                    ctx.startActivity(new Intent(ctx, PlayerActivity.class)
                                            .putExtra("channel_url", apiResponse.body.js.cmd.replaceAll("ffmpeg", "").trim())
                                            .putExtra("channel_name", channelName)
                                            .putExtra("channel_icon", icon));
                                    Log.e("channel_url", apiResponse.body.js.cmd.replaceAll("ffmpeg", ""));
                                } else if (viewType == 4) {
                                    try {
                                        Intent playerIntent = new Intent(Intent.ACTION_VIEW);
                                        playerIntent.setDataAndType(Uri.parse(apiResponse.body.js.cmd.replace("ffmpeg", "").trim()), "video/*");
                                        ctx.startActivity(Intent.createChooser(playerIntent, "Play using"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Intent intent = new Intent("vod_link");
                                    intent.putExtra("vod_link", apiResponse.body.js.cmd.replaceAll("ffmpeg", "").trim());
                                    LocalBroadcaster.getInstance(ctx).send(intent);
                                }
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a link at the same vodLinkUrl endpoint as playVod, not at the episode endpoint used
     * by playEpisode. viewType 1 starts the player, unlike playEpisode, where 0 does. Any value
     * other than 1 or 4 broadcasts "episode_info" with the same extras as playEpisode.
     */
    public static void playSeriesEpisode(final Episodes episode, String link, String portalUrl, String mac, final String token, final Context ctx, final String channelName, final String icon, final int viewType) {
        try {
            String encodedMac = mac;
            String cookieString = "PHPSESSID=null" + ';' +
                    "mac=" + URLEncoder.encode(encodedMac, "UTF-8") + ';' +
                    "sn=" + PortalUtils.macToSerial(encodedMac) + ';' +
                    "stb_lang=English language=en" + ';' +
                    "timezone=" + URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ';';

            String authToken = "Authorization Bearer " + token;
            String baseUrl = portalUrl.replace(Uri.parse(portalUrl).getLastPathSegment(), "");

            PortalUtils.gsonRetrofit(baseUrl).create(StalkerApi.class)
                    .getVodLink(portalUrl + PortalUtils.vodLinkUrl, link, cookieString, authToken,
                            "http://" + Uri.parse(portalUrl).getHost(), Uri.parse(portalUrl).getHost())
                    .enqueue(new ApiCallback<GetLink>() {
                        @Override
                        public final void onFailure(ApiCall<GetLink> apiCall, Throwable th) {
                            AppUtils.handleFailure(th, ctx, 1);
                        }

                        @Override
                        public final void onResponse(ApiCall<GetLink> apiCall, ApiResponse<GetLink> apiResponse) {
                            if (apiResponse.isSuccessful()) {
                                if (viewType == 1) {
                                    ctx.startActivity(new Intent(ctx, PlayerActivity.class)
                                            .putExtra("channel_url", apiResponse.body.js.cmd.replaceAll("ffmpeg", "").trim())
                                            .putExtra("channel_name", channelName)
                                            .putExtra("channel_icon", icon));
                                } else if (viewType == 4) {
                                    try {
                                        Intent playerIntent = new Intent(Intent.ACTION_VIEW);
                                        playerIntent.setDataAndType(Uri.parse(apiResponse.body.js.cmd.replace("ffmpeg", "").trim()), "video/*");
                                        ctx.startActivity(Intent.createChooser(playerIntent, "Play using"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Intent intent = new Intent("episode_info");
                                    intent.putExtra("channel_url", apiResponse.body.js.cmd.replaceAll("ffmpeg", "").trim());
                                    intent.putExtra("cmd", link);
                                    intent.putExtra("selected_episode", new Gson().toJson(episode));
                                    LocalBroadcaster.getInstance(ctx).send(intent);
                                }
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the EPG week list using the MAC, token and URL from prefs, and passes the views to
     * EpgWeekCallback. The token parameter is forwarded only to the callback; the request header
     * uses the token stored in prefs.
     */
    public static void loadChannelList(Context ctx, SharedPreferences prefs, ExpandableListView expandableListView, RecyclerView recyclerView, String token) {
        try {
            String encodedMac = prefs.getString("mac", "");
            String cookieString = "PHPSESSID=null" + ';' +
                    "mac=" + URLEncoder.encode(encodedMac, "UTF-8") + ';' +
                    "sn=" + PortalUtils.macToSerial(prefs.getString("mac", "")) + ';' +
                    "stb_lang=English language=en" + ';' +
                    "timezone=" + URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ';';

            String authToken = "Authorization Bearer " + prefs.getString("token", "");
            String baseUrl = prefs.getString("url", "");

            PortalUtils.gsonRetrofit(baseUrl.replace(Uri.parse(baseUrl).getLastPathSegment(), ""))
                    .create(StalkerApi.class)
                    .getEpgWeek(prefs.getString("url", "") + PortalUtils.epgWeekUrl, cookieString, authToken, "http://" + Uri.parse(prefs.getString("url", "")).getHost(), Uri.parse(prefs.getString("url", "")).getHost())
                    .enqueue(new EpgWeekCallback(ctx, prefs, expandableListView, recyclerView, token));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs a VOD search for query and type at vodSearchUrl, and VodListCallback fills
     * recyclerView. The MAC and token are read through PortalUtils.getPrefs(fragmentActivity),
     * while the portal URL comes from the prefs argument. The two preference sources must point to
     * the same portal.
     */
    public static void loadGenres(FragmentActivity fragmentActivity, SharedPreferences prefs, String type, String query, RecyclerView recyclerView) {
        try {
            String encodedMac = PortalUtils.getPrefs(fragmentActivity).getString("mac", "");
            String cookieString = "PHPSESSID=null" + ';' +
                    "mac=" + URLEncoder.encode(encodedMac, "UTF-8") + ';' +
                    "sn=" + PortalUtils.macToSerial(PortalUtils.getPrefs(fragmentActivity).getString("mac", "")) + ';' +
                    "stb_lang=en" + ';' +
                    "timezone=" + URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ';';

            String authToken = "Authorization Bearer " + PortalUtils.getPrefs(fragmentActivity).getString("token", "");

            PortalUtils.gsonRetrofit(prefs.getString("url", "")
                    .replace(Uri.parse(prefs.getString("url", "")).getLastPathSegment(), ""))
                    .create(StalkerApi.class)
                    .searchVod(prefs.getString("url", "") + PortalUtils.vodSearchUrl, query, type, cookieString, authToken, prefs.getString("url", ""), Uri.parse(prefs.getString("url", "")).getHost())
                    .enqueue(new VodListCallback(fragmentActivity, recyclerView));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The names the channel screens, login dialogs and VOD page call these requests by.
    public static void openStream(String link, String portalUrl, String mac, String token, Context ctx, int launchMode, String channelName, String icon, String categoryId, int isHistory) {
        playLink(link, portalUrl, mac, token, ctx, launchMode, channelName, icon, categoryId, isHistory);
    }

    public static void openStalkerStream(String link, String portalUrl, String mac, String token, Context ctx, int launchMode, String channelName, String icon, String categoryId, int isHistory) {
        playLink(link, portalUrl, mac, token, ctx, launchMode, channelName, icon, categoryId, isHistory);
    }

    public static void loadQueuedChannel(int position, Context ctx, ChannelListAdapter adapter, ArrayList channelList) {
        loadChannelInfo(position, ctx, adapter, channelList);
    }

    public static void launch(Context ctx, String appName, String portalUrl, String macAddress) {
        authenticate(ctx, appName, portalUrl, macAddress);
    }

    public static void loginStalker(Context ctx, String appName, String portalUrl, String macAddress) {
        authenticate(ctx, appName, portalUrl, macAddress);
    }

    public static void openShortCode(Context ctx, String macAddress, String shortCode) {
        registerShortCode(ctx, macAddress, shortCode);
    }

    public static void loadCategoryMovies(String token, String mac, String portalUrl, FragmentActivity fragmentActivity, RecyclerView recyclerView, String categoryId) {
        loadVodList(token, mac, portalUrl, fragmentActivity, recyclerView, categoryId);
    }

    public static void requestVodLink(String link, String portalUrl, String mac, String token, Context ctx, String channelName, String icon, int viewType) {
        playVod(link, portalUrl, mac, token, ctx, channelName, icon, viewType);
    }

}
