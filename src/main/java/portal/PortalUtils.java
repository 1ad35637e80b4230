package portal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selberia.client.onair_client.Model.Episodes;
import com.selberia.client.onair_client.Model.Movie;
import com.selberia.client.onair_client.Model.ShareStream;
import com.selberia.client.onair_client.Model.StalkerPortal.series.Series;
import com.selberia.client.onair_client.Model.StalkerPortal.series.SeriesDatum;
import com.selberia.client.onair_client.Model.StalkerPortal.vod.VodDatum;
import com.selberia.client.onair_client.Model.VideoClass;
import com.selberia.client.onair_client.Model.series;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.TimeZone;
import java.util.WeakHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.history.Portal;
import app.portal.MovieInfoCallback;
import app.portal.ShareLinkCallback;
import app.portal.ShareMovieCallback;
import app.portal.StalkerApi;
import app.portal.XtreamApi;
import app.portal.PortalHelper;
import retrofit2.Retrofit;

/**
 * The app's shared helpers: preferences, portal type and device checks, the portal and panel
 * addresses, Stalker query suffixes, stream URLs, formatting, the first-run dialogs and the state
 * that screens hand to each other.
 */
public final class PortalUtils {

    /**
     * The panel, details and image services all live on one server, whose port is a setting
     * (system property onair.server.port) so a test or the start example can point the app at it.
     */
    private static final String serverBaseUrl = "http://127.0.0.1:" + System.getProperty("onair.server.port", "8080") + "/";
    public static String apiBaseUrl = serverBaseUrl + "api/";
    public static String portalBaseUrl = serverBaseUrl;
    public static String detailsBaseUrl = serverBaseUrl + "details/";
    // TMDB paths such as backdrop_path start with "/".
    public static String tmdbImageBaseUrl = serverBaseUrl + "img";
    // The panel's update info: JSON whose file_url names the APK to download.
    public static String apkDownloadUrl = apiBaseUrl + "app_update";
    // The web pages that the settings items open in the app's browser.
    public static String speedTestUrl = serverBaseUrl + "pages/speed_test";
    public static String sportsGuideUrl = serverBaseUrl + "pages/sports_guide";
    public static String helpUrl = serverBaseUrl + "pages/help";
    // A QR code holds the landing URL plus the auth code; MainPage's scanner recognises these paths.
    public static String stalkerLandingUrl = serverBaseUrl + "stalker_landing_page/";
    public static String xtreamLandingUrl = serverBaseUrl + "xtream_landing_page/";
    public static String m3uLandingUrl = serverBaseUrl + "m3u_link_landing_page/";

    // Query suffixes appended to the stored portal URL (.../portal.php or .../server/load.php).
    public static String handshakeUrl = "?type=stb&action=handshake&token=&JsHttpRequest=1-xml";
    public static String accountInfoUrl = "?type=account_info&action=get_main_info&JsHttpRequest=1-xml";
    public static String genresUrl = "?type=itv&action=get_genres&JsHttpRequest=1-xml";
    public static String genresPath = genresUrl;
    public static String allChannelsUrl = "?type=itv&action=get_all_channels&JsHttpRequest=1-xml";
    public static String liveChannelsUrl = "?type=itv&action=get_ordered_list&fav=0&sortby=number&JsHttpRequest=1-xml";
    public static String liveLinkUrl = "?type=itv&action=create_link&JsHttpRequest=1-xml";
    public static String itvCreateLinkUrl = liveLinkUrl;
    public static String tvArchiveLinkUrl = "?type=tv_archive&action=create_link&JsHttpRequest=1-xml";
    public static String shortEpgUrl = "?type=itv&action=get_short_epg&JsHttpRequest=1-xml";
    public static String epgTableUrl = "?type=epg&action=get_simple_data_table&JsHttpRequest=1-xml";
    public static String epgWeekUrl = "?type=epg&action=get_week&JsHttpRequest=1-xml";
    public static String radioListUrl = "?type=radio&action=get_ordered_list&JsHttpRequest=1-xml";
    public static String RADIO_PATH = radioListUrl;
    public static String LINK_PATH = "?type=radio&action=create_link&JsHttpRequest=1-xml";
    public static String vodCategoriesUrl = "?type=vod&action=get_categories&JsHttpRequest=1-xml";
    public static String vodRecentUrl = "?type=vod&action=get_ordered_list&sortby=added&JsHttpRequest=1-xml";
    // Files of one film or episodes of one series: movie_id, season_id and episode_id select them.
    public static String vodListUrl = "?type=vod&action=get_ordered_list&JsHttpRequest=1-xml";
    public static String apiPath = vodListUrl;
    public static String vodLinkUrl = "?type=vod&action=create_link&JsHttpRequest=1-xml";
    public static String vodSearchUrl = "?type=vod&action=get_ordered_list&JsHttpRequest=1-xml";
    public static String seriesCategoriesUrl = "?type=series&action=get_categories&JsHttpRequest=1-xml";
    public static String seriesAllListUrl = "?type=series&action=get_ordered_list&sortby=added&JsHttpRequest=1-xml";
    public static String seriesListUrl = "?type=series&action=get_ordered_list&JsHttpRequest=1-xml";
    public static String seriesCreateLinkUrl = "?type=vod&action=create_link&JsHttpRequest=1-xml";
    public static String seriesSearchUrl = "?type=series&action=get_ordered_list&JsHttpRequest=1-xml";

    // AES key of the QR import payload (16 bytes: AES-128).
    public static String encryptionKey = "onair-qr-key-16b";
    public static String dbName = "RecentDB";
    public static String legacyDbName = "RecentStalkerDB";

    // Cached Retrofit instances. Callers clear one of them before asking for another base URL;
    // each getter also rebuilds by itself when the base URL differs from the cached one's.
    // cachedPlainRetrofit and baseRetrofit are cleared before plainRetrofit() too.
    public static Retrofit gsonRetrofitInstance;
    public static Retrofit plainRetrofitInstance;
    public static Retrofit plainRetrofit;
    public static Retrofit cachedRetrofit;
    public static Retrofit cachedPlainRetrofit;
    public static Retrofit baseRetrofit;
    public static Retrofit retrofit;
    private static final Map<Retrofit, String> baseUrls = new WeakHashMap<>();

    // State handed between screens.
    public static Queue<Integer> recentItems = new LinkedList<>();
    public static Queue<Integer> epgQueue = new LinkedList<>();
    public static ArrayList<VideoClass> channelList = new ArrayList<>();
    public static ArrayList<VideoClass> seriesList = new ArrayList<>();
    public static ArrayList<VideoClass> vodList = new ArrayList<>();
    public static Portal api;
    public static String pendingUrl;
    public static String selectedSeriesId = "";
    public static String selectedCategoryId = "";
    public static String selectedVodId = "";
    public static String selectedVodName = "";
    public static String selectedEpisodeId = "";
    public static series currentSeries;
    public static Series seriesDetails;
    public static Object currentMovieDetails;
    public static Object sessionClient;
    public static Object favoritesSource;
    public static x9.m_2 sharedInstance;
    public static RecyclerView.Adapter currentAdapter;
    public static AlertDialog loadingDialog;
    public static String baseUrlSuffix = "";
    public static String shortCode = "";
    public static String currentMac = "";
    public static String currentToken;
    public static String currentCmd = "";
    public static String lastMac = "";
    public static String lastToken = "";
    public static String randomSeed = "";
    public static String apiPrefix = "";
    public static String activeUrl = "";
    public static int dialogCount;
    public static int retryCount;
    public static boolean isLoading;
    public static boolean isDebug;
    public static boolean liveScreenOpen;

    private static final String[] languageNames = {"English", "Turkish", "Deutsch", "French", "Dutch", "Italian", "Spanish", "Danish", "Portuguese",
            "Swedish", "Polish", "Hungarian", "Russian", "Romanian", "Greek", "Serbian", "Chinese", "Arabic", "Urdu", "Hindi"};
    private static final String[] languageCodes = {"en", "tr", "de", "fr", "nl", "it", "es", "da", "pt",
            "sv", "pl", "hu", "ru", "ro", "el", "sr", "zh", "ar", "ur", "hi"};

    public static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPreferences getPreferences(Context context) {
        return getPrefs(context);
    }

    public static boolean isStalkerType(Context context) {
        return "Stalker".equals(getPrefs(context).getString("type", ""));
    }

    public static boolean isStalkerMode(Context context) {
        return isStalkerType(context);
    }

    public static boolean isXtreamType(Context context) {
        return "XC".equals(getPrefs(context).getString("type", ""));
    }

    public static boolean isXtreamMode(Context context) {
        return isXtreamType(context);
    }

    public static boolean isTvDevice(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION
                || context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isTabletDevice(Context context) {
        return isTablet(context);
    }

    private static Retrofit reuse(Retrofit cached, String baseUrl, boolean json) {
        if (cached != null && baseUrl.equals(baseUrls.get(cached))) {
            return cached;
        }
        Retrofit built = new Retrofit(baseUrl, json);
        baseUrls.put(built, baseUrl);
        return built;
    }

    /** Replies mapped from JSON to the declared models. */
    public static Retrofit gsonRetrofit(String baseUrl) {
        return gsonRetrofitInstance = reuse(gsonRetrofitInstance, baseUrl, true);
    }

    /** Replies as plain strings. */
    public static Retrofit plainRetrofit(String baseUrl) {
        return plainRetrofitInstance = reuse(plainRetrofitInstance, baseUrl, false);
    }

    public static Retrofit getPlainRetrofit(String baseUrl) {
        return plainRetrofit = reuse(plainRetrofit, baseUrl, false);
    }

    public static Retrofit getRetrofit(String baseUrl) {
        return cachedRetrofit = reuse(cachedRetrofit, baseUrl, true);
    }

    public static Retrofit getClient(String baseUrl) {
        return retrofit = reuse(retrofit, baseUrl, true);
    }

    // The stored url ends with "/" (the login dialogs add it).
    public static String buildLiveStreamUrl(Context context, int streamId) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString("url", "") + "live/" + prefs.getString("username", "") + "/"
                + prefs.getString("password", "") + "/" + streamId + ".m3u8";
    }

    public static String buildMovieUrl(int streamId, Context context, String containerExtension) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString("url", "") + "movie/" + prefs.getString("username", "") + "/"
                + prefs.getString("password", "") + "/" + streamId + "." + containerExtension;
    }

    public static String buildSeriesUrl(Context context, String episodeId, String containerExtension) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString("url", "") + "series/" + prefs.getString("username", "") + "/"
                + prefs.getString("password", "") + "/" + episodeId + "." + containerExtension;
    }

    /**
     * Takes no portal: a reference relative to the base URL the call was built with (the portal
     * URL without its last segment), naming the portal.php endpoint there.
     */
    public static String buildStalkerProfileUrl() {
        return "portal.php?type=stb&action=get_profile&hd=1&JsHttpRequest=1-xml";
    }

    /** Turns a landing page URL of one kind into the same page of another kind (stalker, m3u_link, xtream, search). */
    public static String replaceEndpoint(String url, String kind) {
        return url.replaceFirst("(stalker|m3u_link|xtream|search)_landing_page", kind + "_landing_page");
    }

    public static boolean isValidUrl(String url) {
        return Patterns.WEB_URL.matcher(url).matches();
    }

    private static String md5Hex(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The set-top box serial a Stalker portal expects: the first 13 characters of MD5(mac). */
    public static String macToSerial(String mac) {
        return md5Hex(String.valueOf(mac)).substring(0, 13);
    }

    public static String getSerialNumber(String mac) {
        return macToSerial(mac);
    }

    public static String generateSerial(String mac) {
        return macToSerial(mac);
    }

    /** MD5 of the Android id as colon-separated pairs, so its first 8 characters finish a MAC. */
    public static String getDeviceHash(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return formatMacAddress(md5Hex(String.valueOf(androidId)));
    }

    public static String[] getMacAddresses(Context context) {
        return new String[]{"0C:3A:02:" + getDeviceHash(context).substring(0, 8)};
    }

    /** Upper-case hex pairs separated by colons, whatever separators the input had. */
    public static String formatMacAddress(String mac) {
        String hex = mac.replaceAll("[^0-9A-Fa-f]", "").toUpperCase();
        return hex.replaceAll("(..)(?!$)", "$1:");
    }

    /** Epoch seconds as the local "HH:mm". */
    public static String formatTime(long epochSeconds) {
        return new SimpleDateFormat("HH:mm").format(new Date(epochSeconds * 1000));
    }

    /** Epoch seconds as the local "dd MMM yyyy", the EPG's day label. */
    public static String formatDate(long epochSeconds) {
        return new SimpleDateFormat("dd MMM yyyy").format(new Date(epochSeconds * 1000));
    }

    public static String formatTimeRange(long start, long stop, String title) {
        return formatTime(start) + " - " + formatTime(stop) + " " + title;
    }

    /** Milliseconds as [h:]m:ss. */
    public static String formatDuration(long millis) {
        long hours = millis / 3600000L;
        long minutes = millis % 3600000L / 60000L;
        long seconds = millis % 60000L / 1000L;
        return (hours > 0 ? hours + ":" : "") + minutes + ":" + (seconds < 10 ? "0" : "") + seconds;
    }

    /** Share of total in percent; callers cap values above 100 (a zero total gives 0 at position 0). */
    public static int percentProgress(long current, long total) {
        return (int) (current * 100.0 / total);
    }

    /** "yyyy-MM-dd HH:mm:ss" (as the portals send "added") reduced to "yyyy-MM-dd". */
    public static String formatDateString(String dateTime) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime));
        } catch (ParseException e) {
            return dateTime;
        }
    }

    /** A "yyyy-MM-dd" date as the device shows dates, e.g. "Mar 5, 2024". */
    public static String formatDateLabel(Context context, String date) {
        try {
            return DateUtils.formatDateTime(context, new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime(),
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH);
        } catch (ParseException e) {
            return date;
        }
    }

    /** The quality icon's name for a video height: white (SD), hd, fullhd or 4k. */
    public static String getResolutionLabel(int height) {
        if (height >= 2160) {
            return "4k";
        } else if (height >= 1080) {
            return "fullhd";
        } else if (height >= 720) {
            return "hd";
        }
        return "white";
    }

    public static boolean isAdultContent(String categoryName) {
        String name = String.valueOf(categoryName).toLowerCase();
        return name.contains("adult") || name.contains("xxx") || name.contains("18+");
    }

    public static boolean isParentalLocked(String categoryName) {
        return isAdultContent(categoryName);
    }

    /** Base64 AES (ECB, PKCS5 padding) text of a scanned QR payload; throws on anything else. */
    public static String aesDecrypt(String cipherText, byte[] key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return new String(cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }

    /** An M3U link (http://host:port/get.php?username=..&password=..) logs in as an Xtream server. */
    public static void loginFromUrl(Context context, String m3uUrl) {
        Uri uri = Uri.parse(m3uUrl.trim());
        String url = uri.getScheme() + "://" + uri.getHost() + (uri.getPort() != -1 ? ":" + uri.getPort() : "") + "/";
        PortalHelper.login(context, url, uri.getQueryParameter("username"), uri.getQueryParameter("password"));
    }

    /** Shows the text as a QR code, which a phone scans to open the landing page. */
    public static void loadPoster(String text, Context context, ImageView imageView) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
            int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            imageView.setImageBitmap(Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888));
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /** The device check refused this device: nothing goes further than this dialog. */
    public static void showBlockedDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("Device blocked")
                .setMessage("This device is not allowed to use the app. Please contact your provider.")
                .setCancelable(false)
                .setPositiveButton("Exit", (dialog, which) -> {
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                })
                .show();
    }

    /** First run: the chosen language is stored and the screen is recreated in it. */
    public static void showLanguageDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Choose your language")
                .setCancelable(false)
                .setItems(languageNames, (dialog, which) -> {
                    getPrefs(activity).edit()
                            .putString("Locale.Helper.Selected.Language", languageCodes[which])
                            .putBoolean("language_set", true)
                            .commit();
                    currentToken = languageCodes[which];
                    dialog.dismiss();
                    activity.recreate();
                })
                .show();
    }

    public static void showDisclaimerDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Disclaimer")
                .setMessage("This app is a player only and provides no content. You are responsible for the portals and playlists you add.")
                .setPositiveButton("Ok", null)
                .show();
    }

    /** Shown while the portal's web login runs; MainPage dismisses it on return. */
    public static void showRetryDialog(Context context) {
        loadingDialog = new AlertDialog.Builder(context)
                .setMessage("Connecting to the portal, please wait...")
                .setCancelable(false)
                .create();
        loadingDialog.show();
    }

    /**
     * Asks for the MAC address of the device to share with, then shares an episode (isSeries) or a
     * film: Xtream items from their stream URL, portal items from the link the portal creates.
     */
    public static void showMacAddressDialog(boolean isSeries, series xtreamSeries, SeriesDatum stalkerSeries, Episodes episode,
                                            Context context, Movie movie, VodDatum vodDatum) {
        EditText macInput = new EditText(context);
        macInput.setHint("00:1A:79:00:00:00");
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("Share to device")
                .setMessage("Enter the MAC address of the device to share with")
                .setView(macInput)
                .setNegativeButton("Cancel", null)
                .create();
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Share", (d, which) -> {
            String mac = macInput.getText().toString();
            SharedPreferences prefs = getPrefs(context);
            String url = prefs.getString("url", "");
            try {
                if (isSeries && xtreamSeries != null) {
                    ShareStream.shareStreamInfoAPI(context, formatMacAddress(mac), "0a:3a:02:b1:00:c9", episode.getTitle(),
                            buildSeriesUrl(context, episode.getId(), episode.getContainer_extension()), String.valueOf(xtreamSeries.getTmdbId()),
                            episode.getDuration(), episode.getMovie_image(), xtreamSeries.getRating(), episode.getPlot(), "series",
                            " Season " + episode.getSeason(), "Episode " + episode.getTitle());
                } else if (movie != null) {
                    gsonRetrofit(url).create(XtreamApi.class)
                            .getVodInfo(prefs.getString("username", ""), prefs.getString("password", ""), movie.getStream_id())
                            .enqueue(new MovieInfoCallback(dialog, movie, context, mac));
                } else {
                    String stalkerMac = prefs.getString("mac", "");
                    String cookie = "PHPSESSID=null;mac=" + URLEncoder.encode(stalkerMac, "UTF-8") + ";sn=" + macToSerial(stalkerMac)
                            + ";stb_lang=English language=en;timezone=" + URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ";";
                    String auth = "Authorization Bearer " + prefs.getString("token", "");
                    StalkerApi stalkerApi = gsonRetrofit(url.replace(Uri.parse(url).getLastPathSegment(), "")).create(StalkerApi.class);
                    String host = Uri.parse(url).getHost();
                    if (isSeries) {
                        stalkerApi.getSeriesLink(url + seriesCreateLinkUrl, stalkerSeries.getCmd(), String.valueOf(episode.getEpisodeNum()),
                                cookie, auth, "http://" + host, host).B(new ShareLinkCallback(mac, episode, stalkerSeries, context));
                    } else {
                        stalkerApi.getVodLink(url + vodLinkUrl, vodDatum.getCmd(), cookie, auth, "http://" + host, host)
                                .enqueue(new ShareMovieCallback(mac, vodDatum, context));
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        });
        dialog.show();
    }
}
