/* Stand-in for Glide's CustomTarget under its shrunk name z2.c_2: h(placeholder) on start, b(resource) when ready, d(error) on failure, j(placeholder) when cleared. */
package z2;

import android.graphics.drawable.Drawable;

public abstract class c_2<T> {
    /** Shrunk onLoadStarted. */
    public void h(Drawable placeholder) {
    }

    /** Shrunk onResourceReady. */
    public void b(Object resource) {
        b((Drawable) resource);
    }

    /** Shrunk onResourceReady for a drawable. */
    public void b(Drawable resource) {
    }

    /** Shrunk onLoadFailed. */
    public void d(Drawable errorDrawable) {
    }

    /** Shrunk onLoadCleared. */
    public abstract void j(Drawable placeholder);
}
