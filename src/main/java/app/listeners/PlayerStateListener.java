/*
 * Reacts to player callbacks by updating fields shared on PlayerActivity. Every c0 call reloads
 * tracks from trackSelector.c, and only the first also starts progressUpdater 100 ms later. H
 * shows bufferProgress for state 2, hides it and resets retryCount for state 3, and ignores other
 * values.
 */
package app.listeners;

import android.view.View;

import com.selberia.client.onair_client.PlayerActivity;

import s3.b1_2;
import s3.o_2;

public final class PlayerStateListener implements b1_2.c_2 {

    public final PlayerActivity activity;

    public PlayerStateListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c0() {
        // Setting resumePrompted keeps later c0 calls from posting progressUpdater again.
        if (!this.activity.resumePrompted) {
            this.activity.progressHandler.postDelayed(this.activity.progressUpdater, 100);
            this.activity.resumePrompted = true;
        }
        PlayerActivity.loadTracks(this.activity, this.activity.trackSelector.c);
    }

    @Override
    public void m0(o_2 tracks) {
    }

    @Override
    public void H(int state) {
        switch (state) {
            case 2:
                this.activity.bufferProgress.setVisibility(View.VISIBLE);
                break;
            case 3:
                this.activity.retryCount = 0;
                this.activity.bufferProgress.setVisibility(View.GONE);
                break;
        }
    }

}
