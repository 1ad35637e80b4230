/*
 * Collects a series' episode files page by page. Each response text is parsed as JSON and every
 * entry of js.data is appended to series.episodeVodFiles. seriesInfo.fetchVodFiles is then called
 * for the next page with the same vod id, category and filter until the count reaches
 * js.total_items. After that, if the first file is flagged is_episode, episodeList is rebuilt and
 * shown through a new EpisodesAdapter on episodesList. The a method, given a Throwable, does
 * nothing, so a failed page ends paging without any visible change.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import com.selberia.client.onair_client.Model.Episodes;
import com.selberia.client.onair_client.Model.StalkerPortal.VodFile;
import com.selberia.client.onair_client.seriesInfo;

import app.episodes.EpisodesAdapter;
import hb.b_2;
import hb.d_2;
import hb.u_2;
import org.json.JSONArray;
import org.json.JSONObject;

public final class EpisodesLoadCallback implements d_2<String> {

    public final seriesInfo series;
    public final int page;
    public final String vodId;
    public final String categoryId;
    public final String filter;

    public EpisodesLoadCallback(int page, seriesInfo series, String vodId, String categoryId, String filter) {
        this.series = series;
        this.page = page;
        this.vodId = vodId;
        this.categoryId = categoryId;
        this.filter = filter;
    }

    @Override
    public void b(b_2<String> call, u_2<String> response) {
        try {
            Log.e("episodes_url", response.a.i.b.j);
            Log.e("episodes", response.b);

            JSONObject json = new JSONObject(response.b);
            JSONObject jsJson = json.getJSONObject("js");
            if (jsJson == null) return;
            JSONArray dataArray = jsJson.getJSONArray("data");
            // An empty data array ends paging here, so no further page is requested and
            // episodeList is left as it was.
            if (dataArray.length() < 1) return;
            for (int i = 0; i < dataArray.length(); i++) {
                this.series.episodeVodFiles.add(VodFile.fromJSON("", dataArray.getJSONObject(i), null));
            }
            // Example: total_items "45" with 20 files collected after page 1 requests page 2, and
            // once page 3 brings the count to 45 the list is built. A missing or non-numeric
            // total_items throws and is only printed.
            if (this.series.episodeVodFiles.size() < Integer.parseInt(jsJson.getString("total_items"))) {
                seriesInfo.fetchVodFiles(this.page + 1, this.series, vodId, categoryId, filter);
            } else {
                try {
                    if (this.series.episodeVodFiles.get(0).is_episode) {
                        this.series.episodeList.clear();
                        for (int i = 0; i < this.series.episodeVodFiles.size(); i++) {
                            Episodes episodeFile = new Episodes();
                            episodeFile.setTitle(this.series.episodeVodFiles.get(i).name);
                            // Episode numbers are positions in the collected order starting at 1,
                            // not values taken from the response.
                            episodeFile.setEpisodeNum(i + 1);
                            episodeFile.setId(this.series.episodeVodFiles.get(i).id);
                            episodeFile.setReleaseDate("N/A");
                            episodeFile.setPlot("N/A");
                            episodeFile.setDuration("N/A");
                            this.series.episodeList.add(episodeFile);
                            // The stored season is selectedSeason plus one, so selectedSeason 0
                            // gives season 1.
                            episodeFile.setSeason(this.series.selectedSeason + 1);
                        }
                        this.series.episodeAdapter = new EpisodesAdapter(
                                this.series.vodDatum,
                                this.series.episodeList,
                                categoryId,
                                this.series
                        );
                        this.series.episodesList.setAdapter(this.series.episodeAdapter);
                        this.series.episodesList.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void a(b_2<String> call, Throwable throwable) {

    }
}
