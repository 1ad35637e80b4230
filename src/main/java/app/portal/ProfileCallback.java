/*
 * Continues after a profile request by dispatching on requestType. Types 1, 2 and 3 load live,
 * movie or series categories; type 4 requests account info and hands it to ExpiryCallback; type 5
 * loads radio channels in a grid on TV and tablet devices and the channel list elsewhere. Types 1
 * to 3 run after both success and failure, while types 4 and 5 run only after a successful
 * response. The constructor's token, mac and url are used throughout, except in type 4, which
 * rereads them from PortalUtils preferences.
 */
package app.portal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import dmax.dialog.SpotsDialog;

import java.net.URLEncoder;
import java.util.TimeZone;

import app.history.PortalSession;
import portal.PortalUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;

public final class ProfileCallback implements Callback<String> {
    public final int requestType;
    public final String token;
    public final String mac;
    public final String url;
    public final Context context;
    public final RecyclerView recyclerView;
    /**
     * This field is only ever null, so request type 5 passes null to RadioGridCallback and to
     * loadChannels.
     */
    public final ProgressBar progressBar;

    public ProfileCallback(int i, FragmentActivity activity, RecyclerView recyclerView, String str, String str2, String str3) {
        this.requestType = i;
        this.token = str;
        this.mac = str2;
        this.url = str3;
        this.context = activity;
        this.recyclerView = recyclerView;
        this.progressBar = null;
    }

    @Override
    public final void onResponse(Call<String> call, Response<String> response) {
        // The raw body is only logged; no field of the profile reply is read.
        Log.e("profile_response", String.valueOf(response.body()));
        if (response.isSuccessful() || (this.requestType >= 1 && this.requestType <= 3)) {
            if (this.requestType == 1) {
                StreamLauncher.loadLiveCategories(this.token, this.mac, this.url, this.context, this.recyclerView);
            } else if (this.requestType == 2) {
                StreamLauncher.loadMoviesCategories(this.token, this.mac, this.url, this.context, this.recyclerView);
            } else if (this.requestType == 3) {
                StreamLauncher.loadSeriesCategories(this.token, this.mac, this.url, this.context, this.recyclerView);
            } else if (this.requestType == 4) {
                SharedPreferences prefs = PortalUtils.getPrefs(this.context);
                Context appContext = this.context;
                try {
                    // The cached plain Retrofit instance is cleared before
                    // PortalUtils.plainRetrofit is asked for one.
                    PortalUtils.cachedPlainRetrofit = null;
                    PortalSession portalSession = new PortalSession(appContext);

                    String macUpper = prefs.getString("mac", "").toUpperCase();
                    String serial = PortalUtils.macToSerial(prefs.getString("mac", "").toUpperCase());
                    String timeZone = TimeZone.getDefault().getID();

                    // The cookie carries the upper-cased MAC and the default time zone ID, both
                    // URL-encoded, so "Europe/Paris" is sent as "Europe%2FParis". It also carries
                    // the serial that PortalUtils.macToSerial derives from the MAC.
                    String cookie = "PHPSESSID=null;mac=" + URLEncoder.encode(macUpper, "UTF-8") + ";sn=" + serial + ";stb_lang=English language=en;timezone=" + URLEncoder.encode(timeZone, "UTF-8") + ";";
                    String authorization = "Authorization Bearer " + prefs.getString("token", "");

                    String mainUrl = prefs.getString("url", "");
                    Uri uri = Uri.parse(mainUrl);
                    String host = uri.getHost();
                    String baseUrl = mainUrl.replace(uri.getLastPathSegment(), "");

                    StalkerApi stalkerApi = PortalUtils.plainRetrofit(baseUrl).create(StalkerApi.class);

                    stalkerApi.fetchStatus(
                            prefs.getString("url", "") + PortalUtils.accountInfoUrl,
                            cookie, authorization, "http://" + host, host
                    ).enqueue(new ExpiryCallback(portalSession, prefs));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (this.requestType == 5) {
                // TV and tablet layouts get the radio grid, while other devices fall back to
                // StreamLauncher.loadChannels.
                if (PortalUtils.isTvDevice(this.context) || PortalUtils.isTablet(this.context)) {
                    String macAddress = this.mac;
                    Context context = this.context;
                    RecyclerView recyclerView = this.recyclerView;
                    ProgressBar progressBar2 = this.progressBar;

                    String cookies;

                    try {
                        // Unlike request type 4, this cookie uses the constructor's MAC as given,
                        // without upper-casing.
                        cookies = "PHPSESSID=null;mac=" + URLEncoder.encode(macAddress, "UTF-8")
                                + ";sn=" + PortalUtils.macToSerial(macAddress)
                                + ";stb_lang=English language=en;timezone=" + URLEncoder.encode(TimeZone.getDefault().getID(), "UTF-8") + ";";

                        String authorization = "Authorization Bearer " + this.token;

                        // The spinner is shown here and passed to RadioGridCallback; nothing in
                        // this class dismisses it.
                        AlertDialog dialog = new SpotsDialog.Builder().setContext(context).build();
                        dialog.show();

                        // The one-element arrays give RadioGridCallback a mutable page counter
                        // starting at 1 and a flag starting at false.
                        int[] page = {1};
                        boolean[] strings = {false};

                        String mainUrl = PortalUtils.getPrefs(context).getString("url", "");
                        Uri uri = Uri.parse(mainUrl);
                        String baseUrl = mainUrl.replace(uri.getLastPathSegment(), "");

                        // This path builds its API from PortalUtils.gsonRetrofit, whereas type 4
                        // uses plainRetrofit.
                        StalkerApi stalkerApi = PortalUtils.gsonRetrofit(baseUrl).create(StalkerApi.class);
                        stalkerApi.getRadioChannels(
                                PortalUtils.getPrefs(context).getString("url", "") + PortalUtils.radioListUrl,
                                1,
                                cookies,
                                authorization,
                                "http://" + Uri.parse(PortalUtils.getPrefs(context).getString("url", "")).getHost(),
                                Uri.parse(PortalUtils.getPrefs(context).getString("url", "")).getHost()
                        ).enqueue(new RadioGridCallback(dialog, context, recyclerView, page, strings, this.token, this.mac, progressBar2));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    StreamLauncher.loadChannels(this.token, this.mac, this.context, this.recyclerView, this.progressBar);
                }
            }
        }
    }

    @Override
    public final void onFailure(Call<String> call, Throwable throwable) {
        // Only category loading runs on failure; for types 4 and 5 the error is just logged and
        // reported.
        if (this.requestType == 1) {
            StreamLauncher.loadLiveCategories(this.token, this.mac, this.url, this.context, this.recyclerView);
        } else if (this.requestType == 2) {
            StreamLauncher.loadMoviesCategories(this.token, this.mac, this.url, this.context, this.recyclerView);
        } else if (this.requestType == 3) {
            StreamLauncher.loadSeriesCategories(this.token, this.mac, this.url, this.context, this.recyclerView);
        }
        Log.e("profile_error", String.valueOf(throwable.getMessage()));
        AppUtils.reportError(throwable, this.context, 1);
    }
}
