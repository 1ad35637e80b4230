/*
 * Collects a VOD item's files page by page into owner.vodFiles and requests the next page while
 * fewer files are held than js.total_items. Once all pages are in, a season-type first file
 * switches the play button image after 100 ms. Parse errors are only printed.
 */
package app.ui;

import android.os.Handler;

import com.selberia.client.onair_client.Model.StalkerPortal.VodFile;
import com.selberia.client.onair_client.R;

import org.json.JSONArray;
import org.json.JSONObject;

import hb.b_2;
import hb.d_2;
import hb.u_2;

public final class VodSeasonCallback implements d_2<String> {

    public final VodDetailFragment owner;
    public final int page;

    @Override
    public final void b(b_2<String> call, u_2<String> response) {
        try {
            JSONObject body0 = new JSONObject(response.b).getJSONObject("js");
            if (body0 == null) return;
            JSONArray data = body0.getJSONArray("data");
            // An empty page stops paging, even if total_items has not been reached.
            if (data.length() < 1) return;
            for (int x = 0; x < data.length(); x++) {
                owner.vodFiles.add(VodFile.fromJSON("", data.getJSONObject(x), null));
            }
            // The count includes files from earlier replies, so the list must be empty before page
            // 1. With total_items "25" and 10 files per page, pages 1 and 2 request more, and page
            // 3 ends the chain.
            if (owner.vodFiles.size() < Integer.parseInt(body0.getString("total_items"))) {
                VodDetailFragment.loadVodFiles(owner, page + 1);
            } else {
                if (owner.vodFiles.get(0).is_season) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            owner.playMovieButton.setImageResource(R.drawable.view_seasons_btn);
                        }
                    }, 100);
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures do nothing, and the list keeps what earlier pages added.
     */
    @Override
    public final void a(b_2<String> call, Throwable t) {

    }

    public VodSeasonCallback(VodDetailFragment owner, int page) {
        this.owner = owner;
        this.page = page;
    }
}
