/* Stand-in for ExoPlayer's HlsMediaSource: an HLS stream, whose playlist declares its tracks. */
package com.google.android.exoplayer2.source.hls;

public final class HlsMediaSource extends x4.a_2 {

    HlsMediaSource(s3.n0_2 item, q5.r_2 dataSource, c5.d_2 playlistParser) {
        super(item, dataSource, playlistParser);
    }

    public static final class Factory {
        private final q5.r_2 dataSource;
        /** Reads the playlists. */
        public c5.d_2 b = new c5.d_2();

        public Factory(q5.r_2 dataSource) {
            this.dataSource = dataSource;
        }

        /** createMediaSource */
        public HlsMediaSource a(s3.n0_2 item) {
            return new HlsMediaSource(item, dataSource, b);
        }
    }
}
