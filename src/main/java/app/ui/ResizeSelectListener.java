/*
 * Saves the clicked dialog position in owner.pendingResizeMode, which ResizeApplyListener later
 * maps to a player resize mode.
 */
package app.ui;

import android.content.DialogInterface;

public final class ResizeSelectListener implements DialogInterface.OnClickListener {

    public final LiveTvFragment owner;

    @Override
    public final void onClick(DialogInterface dialogInterface, int position) {
        owner.pendingResizeMode = position;
    }

    public ResizeSelectListener(LiveTvFragment owner) {
        this.owner = owner;
    }
}
