/* Stand-in for a shrinker-merged static helper class in androidx.appcompat.widget (h0_2): loads a content thumbnail. */
package androidx.appcompat.widget;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Size;

import java.io.IOException;

public final class h0_2 {
    private h0_2() {
    }

    /** The thumbnail of the content at uri, at most the given size. */
    public static Bitmap b(ContentResolver resolver, Uri uri, Size size) throws IOException {
        return resolver.loadThumbnail(uri, size, null);
    }
}
