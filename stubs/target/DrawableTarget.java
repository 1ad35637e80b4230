/* Stand-in for Glide's CustomTarget under the de-shrunk name target.DrawableTarget: the same target as z2.c_2, with the long member names. */
package target;

import android.graphics.drawable.Drawable;

public abstract class DrawableTarget<T> extends z2.c_2<T> {
    public abstract void onResourceReady(Object resource);

    public void onLoadFailed(Drawable errorDrawable) {
    }

    public abstract void onLoadCleared(Drawable placeholder);

    @Override
    public void b(Object resource) {
        onResourceReady(resource);
    }

    @Override
    public void d(Drawable errorDrawable) {
        onLoadFailed(errorDrawable);
    }

    @Override
    public void j(Drawable placeholder) {
        onLoadCleared(placeholder);
    }
}
