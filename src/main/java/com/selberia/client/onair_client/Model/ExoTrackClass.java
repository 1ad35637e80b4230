/*
 * Holds one selectable track entry: its group index, its renderer index, a display label, the e0_2
 * object passed in with them, and a selection value that starts at 0. Only the selection can
 * change after construction. The class also carries a public static String that any code can read
 * or reassign.
 */
package com.selberia.client.onair_client.Model;

import x4.e0_2;

public class ExoTrackClass {

    private int trackGroupIndex;

    private e0_2 trackGroups;

    private int rendererIndex;

    private int selectedItemIs;

    private String mLabel;

    /**
     * Public, static and not final, so a reassignment anywhere is seen by every reader in the
     * process.
     */
    public static String stalkerAppNameIs = "stalkerinformati";

    public ExoTrackClass( int trackGroupIndex, e0_2 trackGroups, int rendererIndex, String label ) {
        this.trackGroupIndex            = trackGroupIndex;
        this.trackGroups                = trackGroups;
        this.rendererIndex              = rendererIndex;
        this.mLabel                     = label;

        // The selection starts at 0 for every new entry, regardless of any earlier choice for the
        // same group.
        this.selectedItemIs             = 0;
    }

    public void setSelectedItemIs( int selectedItemIs ) {
        this.selectedItemIs = selectedItemIs;
    }

    public int getSelectedItemIs() {
        return this.selectedItemIs;
    }

    public int getRendererIndex() {
        return this.rendererIndex;
    }

    public int getTrackGroupIndex() {
        return this.trackGroupIndex;
    }

    public e0_2 getTrackGroups() {
        return this.trackGroups;
    }

    public String getLabel() {
        return this.mLabel;
    }
}
