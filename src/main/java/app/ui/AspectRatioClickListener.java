/*
 * Opens a dark single-choice dialog that lists the fragment's resize mode labels, with the current
 * pending mode preselected. The choice and the OK press go to listeners that receive the same
 * fragment.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;

import com.selberia.client.onair_client.R;

public final class AspectRatioClickListener implements View.OnClickListener {

    public final LiveTvFragment player;

    @Override
    public final void onClick(View view) {
        LiveTvFragment fragment = this.player;
        int defaultMode = LiveTvFragment.DEFAULT_MODE;
        // Throws a NullPointerException at once if the listener was built with a null fragment,
        // before any dialog work starts.
        fragment.getClass();

        AlertDialog.Builder aspectRatioDialogBuilder = new AlertDialog.Builder(fragment.h(),
                AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        // Set title for the alert dialogue with choose aspect ratio text
        aspectRatioDialogBuilder.setTitle(fragment.r(R.string.choose_aspect_ratio));

        aspectRatioDialogBuilder.setSingleChoiceItems(fragment.resizeModeLabels, fragment.pendingResizeMode, new ResizeSelectListener(fragment));
        aspectRatioDialogBuilder.setPositiveButton(fragment.o().getString(R.string.ok_text), new ResizeApplyListener(fragment));

        AlertDialog aspectRatioDialog = aspectRatioDialogBuilder.create();
        aspectRatioDialog.show();
    }

    public AspectRatioClickListener(LiveTvFragment player) {
        this.player = player;
    }
}
