/* Stand-in for Glide's BaseRequestOptions under its shrunk name y2.a_2: size, scaling and cache options of a request. */
package y2;

import android.widget.ImageView;

public abstract class a_2<T> {
    protected int width = -1;
    protected int height = -1;
    protected ImageView.ScaleType scaleType;
    protected boolean animate = true;
    protected j2.l_2 diskCache = j2.l_2.c;

    /** Shrunk centerCrop. */
    public a_2<T> u() {
        scaleType = ImageView.ScaleType.CENTER_CROP;
        return this;
    }

    /** Shrunk centerInside. */
    public a_2<T> c() {
        scaleType = ImageView.ScaleType.CENTER_INSIDE;
        return this;
    }

    /** Shrunk dontAnimate. */
    public a_2<T> i() {
        animate = false;
        return this;
    }

    /** Shrunk override(width, height): the image is decoded down to about this size. */
    public a_2<T> n(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /** Shrunk diskCacheStrategy. */
    public a_2<T> h(j2.l_2 strategy) {
        diskCache = strategy;
        return this;
    }

    /** Shrunk scaleOnlyTransform(strategy, transformation, isTransformationRequired): fit inside, keeping the ratio. */
    public a_2<T> q(q2.l_2 strategy, q2.q_2 transformation, boolean required) {
        scaleType = ImageView.ScaleType.FIT_CENTER;
        return this;
    }

    /** Shrunk apply: takes over the options set on other. */
    public a_2<T> C(a_2<?> other) {
        if (other.width > 0) {
            width = other.width;
            height = other.height;
        }
        if (other.scaleType != null) {
            scaleType = other.scaleType;
        }
        animate &= other.animate;
        diskCache = other.diskCache;
        return this;
    }
}
