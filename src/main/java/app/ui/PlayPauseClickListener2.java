/*
 * Toggles a LiveTvFragment2's PlayerController on click. While it is playing, the click pauses it,
 * shows the startplay icon and makes playerControls visible. Otherwise the click starts playback,
 * shows the pauseplay icon and hides playerControls. A null controller makes the click do nothing,
 * because each branch returns before touching the views.
 */
package app.ui;

import android.view.View;

import com.selberia.client.onair_client.R;

import player.PlayerController;

public final class PlayPauseClickListener2 implements View.OnClickListener {
    public final LiveTvFragment2 player;

    public PlayPauseClickListener2(LiveTvFragment2 player) {
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        if (this.player.player != null && this.player.player.isPlaying()) {
            PlayerController controller = this.player.player;
            if (controller == null) {
                return;
            }

            controller.setPlaying(false);
            this.player.playPauseImage.setImageResource(R.drawable.startplay);
            this.player.playerControls.setVisibility(View.VISIBLE);
        } else {
            PlayerController controller = this.player.player;
            if (controller == null) {
                return;
            }

            controller.setPlaying(true);
            this.player.playPauseImage.setImageResource(R.drawable.pauseplay);
            this.player.playerControls.setVisibility(View.GONE);
        }
    }
}
