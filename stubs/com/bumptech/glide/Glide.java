/* Stand-in for com.bumptech.glide.Glide: with(..) starts an image request for a context. */
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;

public final class Glide extends b_2 {
    Glide(Context appContext) {
        super(appContext);
    }

    public static RequestManager with(Context context) {
        return f(context);
    }

    public static RequestManager with(Activity activity) {
        return f(activity);
    }
}
