/*
 * Collects the file list of one Stalker episode across paged API responses, then lets the user
 * pick which file to play. Each response appends its items to the adapter's shared files list.
 * While that list is shorter than the reported total, the handler requests the next page with the
 * same episode, command and source id, so there is one handler instance per page. Once all pages
 * are in, a titled list of file names is shown and the chosen file is played through
 * StreamLauncher.
 */
package app.episodes;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

import app.portal.StreamLauncher;
import com.selberia.client.onair_client.Model.Episodes;
import com.selberia.client.onair_client.Model.StalkerPortal.VodFile;
import hb.ApiCall;
import hb.ApiCallback;
import hb.ApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FileResponseHandler implements ApiCallback<String> {
    public final EpisodesAdapter owner;
    public final int page;
    public final Episodes episode;
    public final String cmd;
    public final String sourceId;

    public FileResponseHandler(int page, EpisodesAdapter owner, Episodes episode, String cmd, String sourceId) {
        this.owner = owner;
        this.page = page;
        this.episode = episode;
        this.cmd = cmd;
        this.sourceId = sourceId;
    }

    @Override
    public final void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        try {
            // A missing key, a malformed body or a non-numeric total_items throws, and the
            // exception is logged and reported to the user below.
            JSONObject res = (new JSONObject(response.body)).getJSONObject("js");
            if (res == null)
                return;
            JSONArray arr = res.getJSONArray("data");

            // An empty data array ends the chain, so no further page is requested and no dialog
            // appears.
            if (arr.length() < 1)
                return;
            int i;
            for (i = 0; i < arr.length(); i++)
                this.owner.files.add(VodFile.fromJSON("", arr.getJSONObject(i), null));
            // Keep requesting pages until all items are collected
            if (this.owner.files.size() < Integer.parseInt(res.getString("total_items"))) {
                EpisodesAdapter.loadEpisodeStream(this.page + 1, this.owner, this.episode, this.cmd, this.sourceId);
                return;
            }
            // Only the first entry's is_season flag is checked, and when it is set no picker is
            // shown.
            if (this.owner.files.size() > 0 && !this.owner.files.get(0).is_season) {
                CharSequence[] options = new CharSequence[this.owner.files.size()];
                for (i = 0; i < this.owner.files.size(); i++)
                    options[i] = this.owner.files.get(i).name;
                AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.context, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                builder.setTitle("Select Quality");
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface param1DialogInterface, int param1Int) {
                        // The play command is built from the chosen file's id, e.g. id 42 gives
                        // /media/file_42.mpg, and the dialog index matches the files list because
                        // options was filled in the same order.
                        String fileCmd = "/media/file_" + FileResponseHandler.this.owner.files.get(param1Int).id + ".mpg";
                        StreamLauncher.playSeriesEpisode(episode, fileCmd, owner.prefs.getString("url", ""), FileResponseHandler.this.owner.prefs.getString("mac", ""), owner.prefs.getString("token", ""), FileResponseHandler.this.owner.context, FileResponseHandler.this.episode.getTitle(), FileResponseHandler.this.owner.vod.screenshotUri, 0);
                    }
                });
                Dialog dialog = builder.create();
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.getWindow().getDecorView().setLayoutDirection(android.view.View.LAYOUT_DIRECTION_LTR);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this.owner.context, "Could not load episode files", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Network failures are ignored here, with no message and no further page request.
     */
    @Override
    public final void onFailure(ApiCall<String> call, Throwable t) {
    }
}
