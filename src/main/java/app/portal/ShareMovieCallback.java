/*
 * Completes a movie share once the portal returns the movie's link. It gathers the movie's name,
 * TMDB id, reformatted time, screenshot, IMDb rating and description. It passes these, with the
 * formatted device MAC and a fixed second MAC, to ShareStream.shareStreamInfoAPI as a share of
 * type movie. Failures are shown through AppUtils.showError.
 */
package app.portal;

import android.content.Context;
import android.util.Log;

import com.selberia.client.onair_client.Model.DateFormat;
import com.selberia.client.onair_client.Model.ShareStream;
import com.selberia.client.onair_client.Model.StalkerPortal.getlink.GetLink;
import com.selberia.client.onair_client.Model.StalkerPortal.vod.VodDatum;

import hb.ApiCall;
import hb.ApiCallback;
import hb.ApiResponse;
import portal.PortalUtils;
import util.AppUtils;

public final class ShareMovieCallback implements ApiCallback<GetLink> {
    /**
     * Formatted by PortalUtils.formatMacAddress and passed as the first MAC argument of the share
     * call.
     */
    public final String deviceMac;
    public final VodDatum movieData;
    public final Context context;

    public ShareMovieCallback(String deviceMac, VodDatum movieData, Context context) {
        this.deviceMac = deviceMac;
        this.movieData = movieData;
        this.context = context;
    }

    @Override
    public final void onResponse(ApiCall<GetLink> apiCall, ApiResponse<GetLink> apiResponse) {
        // A reply with a non-success status is dropped: nothing is shared and no message is shown.
        if (apiResponse.isSuccessful()) {
            String mac = this.deviceMac;
            // The stream value is the returned command with every "ffmpeg" removed and the ends
            // trimmed. For example, the command "ffmpeg X" becomes "X".
            String replace = apiResponse.body.js.cmd.replace("ffmpeg", "").trim();
            String formatMacAddress = PortalUtils.formatMacAddress(mac);
            String str = this.movieData.getName();
            // Concatenating with an empty string turns the TMDB id into its text form for the form
            // field.
            String str2 = this.movieData.getTmdbId() + "";
            // The movie's time is turned into text and reformatted by DateFormat.convertTime to
            // fill the duration argument.
            String convertTime = DateFormat.convertTime(String.valueOf(this.movieData.getTime()));
            String str3 = this.movieData.getScreenshotUri();
            String str4 = this.movieData.getDescription();
            String str5 = this.movieData.getRatingImdb();
            Log.d("SAVEINFOAPI", "onClick: mac = " + formatMacAddress + "_ smac = " + "0a:3a:02:b1:00:c9" + "_ title = " + str + " _ ID = " + str2 + " _ duration = " + convertTime + " _ imageUrl = " + str3 + " _ rating = " + str5 + " _ description = " + str4);
            StringBuilder sb = new StringBuilder();
            sb.append("Url: ");
            sb.append(replace);
            Log.d("SAVEINFOAPI_", sb.toString());
            // Season and episode names are empty strings because a movie has neither. The fixed
            // MAC literal fills the second MAC argument and matches the value logged above.
            ShareStream.shareStreamInfoAPI(this.context, formatMacAddress, "0a:3a:02:b1:00:c9", str, replace, str2, convertTime, str3, str5, str4, "movie", "", "");
        }
    }

    @Override
    public final void onFailure(ApiCall<GetLink> apiCall, Throwable th) {
        // The literal 1 is the value of Toast.LENGTH_LONG, the duration the other callbacks pass
        // by name.
        AppUtils.showError(th, this.context, 1);
    }
}
