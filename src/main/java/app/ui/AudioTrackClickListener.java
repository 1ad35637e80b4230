/*
 * Opens a dark single-choice dialog listing the controller's audio tracks by label when the view
 * is clicked. The labels are copied into the controller's channelNames array and the row at
 * pendingChannelIndex starts checked. A row tap goes to VideoTrackSelectListener and the OK button
 * to VideoTrackApplyListener, both bound to the same controller. Any exception while building or
 * showing the dialog ends in a short toast instead.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.selberia.client.onair_client.R;

public final class AudioTrackClickListener implements View.OnClickListener {
    public final LiveTvFragment controller;

    public AudioTrackClickListener(LiveTvFragment controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        LiveTvFragment controller = this.controller;
        int i = LiveTvFragment.DEFAULT_MODE;
        int i2 = 0;
        try {
            // The array is rebuilt on each click and sized to the current track count, so its
            // indices line up with audioTracks.
            this.controller.channelNames = new String[this.controller.audioTracks.size()];
            while (true) {
                int i3 = i2;
                if (i3 >= this.controller.audioTracks.size()) {
                    break;
                }
                this.controller.channelNames[i3] = this.controller.audioTracks.get(i3).getLabel();
                i2 = i3 + 1;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this.controller.h(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);
            builder.setTitle(this.controller.h().getString(R.string.choose_audio_track_text));
            builder.setSingleChoiceItems(this.controller.channelNames, this.controller.pendingChannelIndex, new VideoTrackSelectListener(this.controller));
            builder.setPositiveButton(this.controller.o().getString(R.string.ok_text), new VideoTrackApplyListener(this.controller));
            builder.create().show();
        } catch (Exception e) {
            Toast.makeText(this.controller.h(), "No Audio Tracks Found....", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
