/* Stand-in for com.bumptech.glide.RequestManager: starts requests for a model (URL, file path, content URI or drawable id). */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class RequestManager {
    /** Options for animated images. */
    public static final y2.h_2 t = new y2.h_2();

    public final Glide i;
    public final Context j;

    RequestManager(Glide glide, Context context) {
        this.i = glide;
        this.j = context;
    }

    public RequestBuilder<Drawable> load(Object model) {
        return new RequestBuilder<Drawable>(i, this, Drawable.class, j).load(model);
    }

    /** Shrunk load(String). */
    public RequestBuilder<Drawable> n(String model) {
        return load(model);
    }

    /** Shrunk load(resource id). */
    public RequestBuilder<Drawable> m(int resourceId) {
        return load(resourceId);
    }
}
