/* Stand-in for com.bumptech.glide.RequestBuilder under its real name: the options and load calls return the builder itself. */
package com.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

public class RequestBuilder<T> extends l_2<T> {
    public RequestBuilder(Glide glide, RequestManager manager, Class<T> resourceClass, Context context) {
        super(glide, manager, resourceClass, context);
    }

    public RequestBuilder<T> load(Object model) {
        this.model = model;
        return this;
    }

    /**
     * Returns nothing here; Glide's into(ImageView) returns the ViewTarget it made.
     */
    public void into(ImageView view) {
        G(view);
    }

    public RequestBuilder<T> override(int width, int height) {
        return n(width, height);
    }

    @Override
    public RequestBuilder<T> u() {
        super.u();
        return this;
    }

    @Override
    public RequestBuilder<T> c() {
        super.c();
        return this;
    }

    @Override
    public RequestBuilder<T> i() {
        super.i();
        return this;
    }

    @Override
    public RequestBuilder<T> n(int width, int height) {
        super.n(width, height);
        return this;
    }

    @Override
    public RequestBuilder<T> h(j2.l_2 strategy) {
        super.h(strategy);
        return this;
    }

    @Override
    public RequestBuilder<T> q(q2.l_2 strategy, q2.q_2 transformation, boolean required) {
        super.q(strategy, transformation, required);
        return this;
    }

    @Override
    public RequestBuilder<T> C(y2.a_2<?> options) {
        super.C(options);
        return this;
    }
}
