/*
 * Seeks the controller's player when the user drags the seek bar, treating progress as a
 * percentage of the duration. It then refreshes the total and current time labels through
 * PortalUtils.formatDuration. Changes not made by the user are ignored.
 */
package app.ui;

import android.widget.SeekBar;

import app.history.Portal;
import portal.PortalUtils;
import util.AppUtils;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final LiveTvFragment controller;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            long totalDuration = this.controller.player.getDuration();
            double progresss = (double) seekBar.getProgress() + (double) 1;
            Portal history = PortalUtils.api;
            // The position is worked out in whole seconds and turned back into milliseconds: a
            // 120000 ms duration at progress 49 gives 120 × 0.50 = 60 s, so 60000 ms.
            int currentDuration = ((int) ((double) ((int) (totalDuration / (long) 1000))*(progresss / (double) 100))) * 1000;
            this.controller.player.c0(currentDuration);
            this.controller.totalDurationLabel.setText(AppUtils.newBuilder("").append(PortalUtils.formatDuration(this.controller.player.getDuration())).toString());
            this.controller.currentDurationLabel.setText(AppUtils.newBuilder("").append(PortalUtils.formatDuration(this.controller.player.W())).toString());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public SeekBarListener(LiveTvFragment controller) {
        this.controller = controller;
    }
}
