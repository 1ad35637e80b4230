/* Stand-in for ExoPlayer's MediaItem (shrunk s3.n0_2) with its local configuration f_2 and DRM configuration d_2. */
package s3;

import android.net.Uri;

public final class n0_2 {
    /** Where the media is and how it is protected. */
    public final f_2 j;

    private n0_2(Uri uri) {
        this.j = new f_2(uri);
    }

    /** An item playing the media at uri, with no DRM and no tag. */
    public static n0_2 a(Uri uri) {
        return new n0_2(uri);
    }

    public static final class f_2 {
        public final Uri uri;
        /** DRM configuration, or null for clear media. */
        public d_2 c;
        /** The app's tag, or null. */
        public Object g;

        f_2(Uri uri) {
            this.uri = uri;
        }
    }

    /** DRM configuration of an item. */
    public static final class d_2 {
    }
}
