/* Stand-in for ExoPlayer's DashMediaSource: a DASH stream (its manifest is not read: one video and one audio track). */
package com.google.android.exoplayer2.source.dash;

public final class DashMediaSource extends x4.a_2 {

    DashMediaSource(s3.n0_2 item, q5.r_2 dataSource) {
        super(item, dataSource, new c5.d_2());
    }

    public static final class Factory {
        private final q5.r_2 dataSource;

        public Factory(q5.r_2 dataSource) {
            this.dataSource = dataSource;
        }

        /** createMediaSource */
        public DashMediaSource a(s3.n0_2 item) {
            return new DashMediaSource(item, dataSource);
        }
    }
}
