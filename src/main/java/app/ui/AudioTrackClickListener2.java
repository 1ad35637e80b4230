/*
 * On click, copies the label of each entry in the player's audioTracks into a new
 * subtitleTrackNames array and shows a dark single-choice dialog over those labels, with the entry
 * at errorCount pre-checked. Item clicks go to an AudioSelectListener and OK to an
 * AudioApplyListener. Any exception while building the list or dialog, for example from a null
 * audioTracks, is caught and shown as a short toast instead.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.selberia.client.onair_client.R;

public final class AudioTrackClickListener2 implements View.OnClickListener {
    public final LiveTvFragment2 player;

    public AudioTrackClickListener2(LiveTvFragment2 player) {
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        LiveTvFragment2 player = this.player;
        int i = LiveTvFragment2.DEFAULT_POSITION;
        try {
            // The array is rebuilt on every click, so its length matches audioTracks at that
            // moment. An empty list still opens a dialog with no items; only an exception shows
            // the toast.
            player.subtitleTrackNames = new String[player.audioTracks.size()];
            for (int i2 = 0; i2 < player.audioTracks.size(); i2++) {
                player.subtitleTrackNames[i2] = player.audioTracks.get(i2).getLabel();
            }
            AlertDialog.Builder defaultFoc = new AlertDialog.Builder(player.h(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);
            defaultFoc.setTitle(player.h().getString(R.string.choose_audio_track_text));
            defaultFoc.setSingleChoiceItems(player.subtitleTrackNames, player.errorCount, new AudioSelectListener(player));
            defaultFoc.setPositiveButton(player.getResources().getString(R.string.ok_text), new AudioApplyListener(player));
            defaultFoc.create().show();
        } catch (Exception e) {
            Toast.makeText(player.h(), "No Audio Tracks Found....", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
