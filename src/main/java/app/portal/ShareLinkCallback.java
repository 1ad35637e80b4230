/*
 * When a GetLink reply arrives for an episode, collects the stream command and the episode and
 * series details and passes them to ShareStream.shareStreamInfoAPI as a "series" entry. The
 * episode supplies the title, image, plot, season and duration; the SeriesDatum supplies the IMDb
 * rating and TMDB id. Failures go to AppUtils.showError.
 */
package app.portal;

import android.content.Context;
import android.util.Log;

import util.AppUtils;
import com.selberia.client.onair_client.Model.Episodes;
import com.selberia.client.onair_client.Model.ShareStream;
import com.selberia.client.onair_client.Model.StalkerPortal.getlink.GetLink;
import com.selberia.client.onair_client.Model.StalkerPortal.series.SeriesDatum;
import hb.b_2;
import hb.d_2;
import hb.u_2;
import portal.PortalUtils;

public final class ShareLinkCallback implements d_2<GetLink> {
    public final Context context;
    public final Episodes episode;
    public final SeriesDatum seriesDatum;
    public final String macAddress;


    public ShareLinkCallback(String macAddress, Episodes episode, SeriesDatum seriesDatum, Context context) {
        this.macAddress = macAddress;
        this.episode = episode;
        this.seriesDatum = seriesDatum;
        this.context = context;
    }

    @Override
    public final void b(b_2<GetLink> call, u_2<GetLink> response) {
        if (response.a()) {
            // The constructor's MAC is reformatted with PortalUtils.formatMacAddress before it is
            // sent.
            String mac = PortalUtils.formatMacAddress(macAddress);
            // Removes every "ffmpeg" in cmd. Surrounding whitespace is trimmed from the result.
            String url1 = response.b.js.cmd.replace("ffmpeg", "").trim();
            String title = episode.getTitle();

            String imageUrl = episode.getMovie_image();
            String description = episode.getPlot();

            String rating = seriesDatum.getRatingImdb();
            // The category text has a leading space; season 2 gives " Season 2".
            String category = " Season " + episode.getSeason();

            String id = String.valueOf(seriesDatum.getTmdbId());

            // The year argument carries "Episode " plus the episode title, not a year.
            String year = "Episode " + episode.getTitle();
            String duration = episode.getDuration();

            // This fixed value is sent as smac for every share, unlike mac, which comes from the
            // constructor.
            String smac = "0a:3a:02:b1:00:c9";
            Log.d("SAVEINFOAPI", "onClick: mac = " + mac + "_ smac = " + smac + "_ title = " + title + " _ ID = " + id + " _ duration = " + duration + " _ imageUrl = " + imageUrl + " _ rating = " + rating + " _ description = " + description);
            Log.d("SAVEINFOAPI_", "Url: " + url1);
            // The argument order matters: mac, smac, title, url, id, duration, image, rating,
            // description, type, category, year.
            ShareStream.shareStreamInfoAPI(context, mac, smac, title, url1, id, duration, imageUrl, rating, description, "series",category,year);
        }
    }

    @Override
    public final void a(b_2<GetLink> call, final Throwable t) {
        AppUtils.showError(t, context, 1);
    }
}
