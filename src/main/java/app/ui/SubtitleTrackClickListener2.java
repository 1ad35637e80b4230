/*
 * On click, copies the label of each entry in the player's subtitleTracks into a new
 * audioTrackNames array. It then shows a dark single-choice dialog over those labels, with
 * selectedTrackIndex pre-checked. Item clicks go to a SubtitleSelectListener2 and OK to a
 * SubtitleApplyListener. Any exception, for example from a null subtitleTracks, is caught and
 * shown as a short toast instead.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.selberia.client.onair_client.R;

public final class SubtitleTrackClickListener2 implements View.OnClickListener {
    public final LiveTvFragment2 player;

    public SubtitleTrackClickListener2(LiveTvFragment2 player) {
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        LiveTvFragment2 player = this.player;
        int i = LiveTvFragment2.DEFAULT_POSITION;
        try {
            // The array is sized from subtitleTracks on every click, so labels from an earlier
            // list never remain. An empty list still opens a dialog with no items.
            player.audioTrackNames = new String[player.subtitleTracks.size()];
            for (int i2 = 0; i2 < player.subtitleTracks.size(); i2++) {
                player.audioTrackNames[i2] = player.subtitleTracks.get(i2).getLabel();
            }
            // An earlier choice stays pre-checked; one beyond the list falls back to index 1, the
            // first track after "disable". An empty list keeps the previous selectedTrackIndex.
            if (player.audioTrackNames.length > 0 && player.selectedTrackIndex >= player.audioTrackNames.length) {
                player.selectedTrackIndex = 1;
            }
            AlertDialog.Builder defaultFoc = new AlertDialog.Builder(player.h(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);
            defaultFoc.setTitle(player.r(R.string.choose_subtitle_track_text));
            defaultFoc.setSingleChoiceItems(player.audioTrackNames, player.selectedTrackIndex, new SubtitleSelectListener2(player));
            defaultFoc.setPositiveButton(player.getResources().getString(R.string.ok_text), new SubtitleApplyListener(player));
            defaultFoc.create().show();
        } catch (Exception e) {
            Toast.makeText(player.h(), "No Subtitles Found....", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
