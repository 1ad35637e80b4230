/*
 * Opens a dark single-choice dialog over the player's resizeModeNames when its view is clicked,
 * with defaultResizeMode pre-checked.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;

import com.selberia.client.onair_client.R;

public final class AspectRatioClickListener2 implements View.OnClickListener {
    public final LiveTvFragment2 player;

    public AspectRatioClickListener2(LiveTvFragment2 player) {
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        LiveTvFragment2 player = this.player;
        int i = LiveTvFragment2.DEFAULT_POSITION;
        AlertDialog.Builder defaultFoc = new AlertDialog.Builder(player.h(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        defaultFoc.setTitle(player.r(R.string.choose_aspect_ratio));
        // Item clicks go to a QualitySelectListener and the OK button to a ResizeModeListener,
        // both built on the same LiveTvFragment2.
        defaultFoc.setSingleChoiceItems(player.resizeModeNames, player.defaultResizeMode, new QualitySelectListener(player));
        defaultFoc.setPositiveButton(player.getResources().getString(R.string.ok_text), new ResizeModeListener(player));
        defaultFoc.create().show();
    }
}
