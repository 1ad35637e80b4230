/*
 * Shows a dark single-choice dialog of the fragment's subtitle track labels, stores them in the
 * fragment's categoryNames and preselects savedCategoryIndex. The selection and OK listeners
 * receive the fragment. Any exception while building the dialog shows a "No Subtitles Found" toast
 * instead.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.selberia.client.onair_client.R;

public final class SubtitleTrackClickListener implements View.OnClickListener {

    public final LiveTvFragment player;

    @Override
    public final void onClick(View view) {
        LiveTvFragment fragment = this.player;
        int defaultMode = LiveTvFragment.DEFAULT_MODE;
        // Throws at once if the listener was given a null fragment; this is outside the try, so no
        // toast appears.
        fragment.getClass();

        try {
            String[] array = new String[fragment.subtitleTracks.size()];
            fragment.categoryNames = array;

            for (int i = 0; i < fragment.subtitleTracks.size(); i++) {
                array[i] = fragment.subtitleTracks.get(i).getLabel();
            }

            // With 3 labels and a saved index of 5, the index becomes 1. With no labels, the index
            // is left as it is and the dialog opens empty.
            if (fragment.categoryNames.length > 0 && fragment.savedCategoryIndex >= fragment.categoryNames.length)
                // An earlier choice stays preselected; one beyond the list falls back to the
                // second entry, the first track after "disable".
                fragment.savedCategoryIndex = 1;

            AlertDialog.Builder subtitleDialogBuilder = new AlertDialog.Builder(fragment.h(),
                    AlertDialog.THEME_DEVICE_DEFAULT_DARK);
            // Set title for the alert dialogue with choose subtitle track text
            subtitleDialogBuilder.setTitle(fragment.r(R.string.choose_subtitle_track_text));

            subtitleDialogBuilder.setSingleChoiceItems(fragment.categoryNames, fragment.savedCategoryIndex, new AudioTrackSelectListener(fragment));
            subtitleDialogBuilder.setPositiveButton(fragment.o().getString(R.string.ok_text), new AudioTrackApplyListener(fragment));

            AlertDialog subtitleTrackDialog = subtitleDialogBuilder.create();
            subtitleTrackDialog.show();
        } catch (Exception e) {
            Toast.makeText(fragment.h(), "No Subtitles Found....", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public SubtitleTrackClickListener(LiveTvFragment player) {
        this.player = player;
    }
}
