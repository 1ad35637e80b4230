/* Stand-in for ExoPlayer's TrackGroupArray (shrunk x4.e0_2): the track groups one renderer can play. */
package x4;

public final class e0_2 {
    /** Number of groups. */
    public final int i;
    private final d0_2[] groups;

    public e0_2(d0_2... groups) {
        this.groups = groups;
        this.i = groups.length;
    }

    public d0_2 a(int index) {
        return groups[index];
    }
}
