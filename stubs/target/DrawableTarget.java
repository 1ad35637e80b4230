/* Stand-in for Glide's CustomTarget under the de-shrunk name target.DrawableTarget, with its real callback names. */
package target;

import android.graphics.drawable.Drawable;

public abstract class DrawableTarget<T> extends z2.c_2<T> {
    public abstract void onResourceReady(Object resource);

    public void onLoadFailed(Drawable errorDrawable) {
    }

    public abstract void onLoadCleared(Drawable placeholder);

    @Override
    public final void b(Object resource) {
        onResourceReady(resource);
    }

    @Override
    public final void d(Drawable errorDrawable) {
        onLoadFailed(errorDrawable);
    }

    @Override
    public final void j(Drawable placeholder) {
        onLoadCleared(placeholder);
    }
}
