/*
 * Parses a series info reply: the raw text goes to episodesJson, the info object's release date,
 * plot, genre, trailer and backdrops go onto seriesItem, and a details lookup starts by tmdb id or
 * by name. Seasons are parsed from the same text whether or not info is present, then the season
 * count is shown. Any exception skips the remaining steps and is only printed; a receiving a
 * Throwable does nothing.
 */
package app.listeners;

import com.selberia.client.onair_client.seriesInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public final class SeriesInfoCallback implements hb.d_2<String> {
    public final seriesInfo info;

    public SeriesInfoCallback(seriesInfo info2) {
        this.info = info2;
    }

    @Override
    public final void b(hb.b_2<String> call, hb.u_2<String> response) {
        try {
            JSONObject jsonObject = new JSONObject(response.b);
            // Stored once the text parses as a JSON object, before info or episodes are checked.
            this.info.episodesJson = response.b;
            // An empty section comes as an empty JSON array instead of an object
            if (jsonObject.has("info") && !jsonObject.get("info").toString().equals("[]")) {
                JSONObject infoObject = jsonObject.getJSONObject("info");
                // Missing or empty values become "N/A"; being non-empty, "N/A" then beats the
                // reply's overview and genres in SeriesDetailsCallback.
                this.info.seriesItem.setReleaseDate((!infoObject.has("releaseDate") || infoObject.getString("releaseDate").isEmpty()) ? "N/A" : infoObject.getString("releaseDate"));
                this.info.seriesItem.setPlot((!infoObject.has("plot") || infoObject.getString("plot").isEmpty()) ? "N/A" : infoObject.getString("plot"));
                this.info.seriesItem.setGenre((!infoObject.has("genre") || infoObject.getString("genre").isEmpty()) ? "N/A" : infoObject.getString("genre"));
                // A null or empty trailer leaves any earlier trailer value in place.
                if (infoObject.has("youtube_trailer") && !infoObject.isNull("youtube_trailer") && !infoObject.getString("youtube_trailer").isEmpty()) {
                    this.info.seriesItem.setYoutube_trailer(infoObject.getString("youtube_trailer"));
                }
                // An absent, null or non-array backdrop_path is treated as an empty array.
                JSONArray backdropArray = infoObject.optJSONArray("backdrop_path");
                if (backdropArray == null) {
                    backdropArray = new JSONArray();
                }
                ArrayList<String> backdropPaths = new ArrayList<>();
                for (int i = 0; i < backdropArray.length(); i++) {
                    backdropPaths.add(backdropArray.getString(i));
                }
                // An empty array leaves any earlier backdrop list on seriesItem in place.
                if (backdropArray.length() > 0) {
                    this.info.seriesItem.setBackdrop_path(backdropPaths);
                }
                seriesInfo seriesInfo = this.info;
                seriesInfo.releaseDateText.setText(seriesInfo.seriesItem.getReleaseDate());
                // Lookup by tmdb id passes an empty name; without tmdb it passes the series name
                // and an empty id.
                if (infoObject.has("tmdb")) {
                    this.info.seriesItem.setTmdbId(infoObject.getString("tmdb"));
                    seriesInfo.fetchSeriesDetails(this.info, "", infoObject.getString("tmdb"));
                } else {
                    seriesInfo.fetchSeriesDetails(this.info, this.info.seriesItem.getName(), "");
                }
            }
            // Runs even when info is absent or "[]".
            seriesInfo.parseSeasonsJson(this.info, response.b);
            if (jsonObject.has("episodes") && !jsonObject.get("episodes").toString().equals("[]")) {
                // Shows the number of season keys: keys "1", "2", "5" show "3 Seasons".
                this.info.durationText.setText(jsonObject.getJSONObject("episodes").length() + " Seasons");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void a(hb.b_2<String> call, Throwable error) {
    }
}
