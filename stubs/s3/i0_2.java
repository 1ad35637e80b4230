/* Stand-in for ExoPlayer's Format (shrunk s3.i0_2): what a track declares about itself. */
package s3;

public final class i0_2 {
    /** Value of an int field that the media does not declare. */
    public static final int NO_VALUE = -1;

    /** Language (e.g. "en"), or null. */
    public final String k;
    /** Bitrate in bits per second, or NO_VALUE. */
    public final int p;
    /** Sample MIME type, or null when unknown. */
    public final String t;
    /** Picture height in pixels, or NO_VALUE. */
    public final int y;

    public i0_2(String mimeType, String language, int bitrate, int height) {
        this.t = mimeType;
        this.k = language;
        this.p = bitrate;
        this.y = height;
    }
}
