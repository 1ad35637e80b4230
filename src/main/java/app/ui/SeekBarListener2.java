package app.ui;

import android.widget.SeekBar;

import portal.PortalUtils;

/**
 * Seeks only while the user drags, then refreshes both duration labels from the player.
 */
public final class SeekBarListener2 implements SeekBar.OnSeekBarChangeListener {

    public final LiveTvFragment2 playerFragment;

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // The third argument is the framework's fromUser flag, so progress set from code never
        // triggers a seek.
        if (b) {
            // The duration is cut to whole seconds, so the seek always lands on a whole second.
            long totalDurationSeconds = (int) (this.playerFragment.player.getDuration() / 1000);

            // Progress is shifted by one and divided by 100. E.g. progress 49 on a 200 s stream
            // gives 0.5 × 200 = 100 s, passed on as 100000.
            long buttonHeldCount = seekBar.getProgress() + 1;
            x9.m_2 sharedInstance = PortalUtils.sharedInstance;
            double progressPercentage = (double) (buttonHeldCount) / 100;
            double elapsedDuration = progressPercentage * (double) totalDurationSeconds;

            int elapsedDurationSeconds = (int) elapsedDuration;
            // Seek video using player reference
            this.playerFragment.player.c0(elapsedDurationSeconds * 1000);
            // Get total duration video player set its formatted value to total duration label
            totalDurationSeconds = this.playerFragment.player.getDuration();
            // Get current elapsed time observed over the video player controller
            long elapsedTime = this.playerFragment.player.W();
            // Show the formatted total duration
            this.playerFragment.totalDurationLabel.setText(a4.l_2.n("").append(PortalUtils.formatDuration(totalDurationSeconds)).toString());
            // set current elapsed duration label text equal to current elapsed time
            this.playerFragment.currentDurationLabel.setText(a4.l_2.n("").append(PortalUtils.formatDuration(elapsedTime)).toString());
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }

    public SeekBarListener2(LiveTvFragment2 playerFragment) {
        this.playerFragment = playerFragment;
    }
}
