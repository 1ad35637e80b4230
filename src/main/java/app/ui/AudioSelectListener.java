/*
 * Stores the clicked dialog position in owner.errorCount, which AudioApplyListener later uses as
 * its index into audioTracks.
 */
package app.ui;

import android.content.DialogInterface;

public final class AudioSelectListener implements DialogInterface.OnClickListener {

    public final LiveTvFragment2 owner;

    @Override
    public final void onClick(DialogInterface dialogInterface, int position) {
        owner.errorCount = position;
    }

    public AudioSelectListener(LiveTvFragment2 owner) {
        this.owner = owner;
    }
}
