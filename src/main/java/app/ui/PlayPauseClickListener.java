package app.ui;

import android.view.View;

import com.selberia.client.onair_client.R;

/**
 * Chooses the branch from fragment.player.j(). Each branch sets play state, button image and
 * control visibility together, so the three stay in step.
 */
public final class PlayPauseClickListener implements View.OnClickListener {

    public final LiveTvFragment player;

    @Override
    public final void onClick(View view) {
        LiveTvFragment fragment = this.player;
        // Return if the player has been released
        if (fragment.player == null)
            return;
        if (fragment.player.j()) {
            // Return if the player has been released
            if (fragment.player == null)
                return;
            // Pause the video playing
            fragment.player.u(false);
            // Change the play pause button image resource image to play image
            fragment.playPauseImage.setImageResource(R.drawable.startplay);
            // Keep the controls visible while paused
            fragment.playerControlsLayout.setVisibility(View.VISIBLE);
        } else {
            // Return if the player has been released
            if (fragment.player == null)
                return;
            // Play the video using player
            fragment.player.u(true);
            // Change the play pause button image resource image to pause image
            fragment.playPauseImage.setImageResource(R.drawable.pauseplay);
            // Hide the controls while the video is playing
            fragment.playerControlsLayout.setVisibility(View.GONE);
        }
    }

    public PlayPauseClickListener(LiveTvFragment player) {
        this.player = player;
    }
}
