/* Stand-in for ExoPlayer's ProgressiveMediaSource (shrunk x4.v_2): a single media file or stream. */
package x4;

public final class v_2 extends a_2 {
    /** Extractors, DRM, error policy and check interval don't matter to a player that decodes nothing. */
    public v_2(s3.n0_2 item, q5.r_2 dataSource, q.c0_2 extractors, w3.i_2 drm, q5.v_2 loadErrorPolicy, int checkIntervalBytes) {
        super(item, dataSource, new c5.d_2());
    }
}
