/* Stand-in for ExoPlayer's TrackGroup (shrunk x4.d0_2): formats of the same content. */
package x4;

public final class d0_2 {
    /** Number of formats. */
    public final int i;
    public final s3.i0_2[] l;

    public d0_2(s3.i0_2... formats) {
        this.l = formats;
        this.i = formats.length;
    }
}
