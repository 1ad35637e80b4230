/*
 * Stores the clicked dialog position in owner.defaultResizeMode, replacing the previous value on
 * every click.
 */
package app.ui;

import android.content.DialogInterface;

public final class QualitySelectListener implements DialogInterface.OnClickListener {

    public final LiveTvFragment2 owner;

    @Override
    public final void onClick(DialogInterface dialogInterface, int position) {
        owner.defaultResizeMode = position;
    }

    public QualitySelectListener(LiveTvFragment2 owner) {
        this.owner = owner;
    }
}
