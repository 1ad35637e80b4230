/* Stand-in for com.bumptech.glide.RequestBuilder under its shrunk name l_2: loads the model (drawable id at once; URL through OkHttp, file or content URI on a worker thread, decoded with BitmapFactory) and hands the drawable, or the failure, to the ImageView or target on the main thread. */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import okhttp3.Request;
import okhttp3.Response;

public abstract class l_2<T> extends y2.a_2<T> {
    final Glide glide;
    final RequestManager manager;
    final Class<?> resourceClass;
    final Context context;
    Object model;

    l_2(Glide glide, RequestManager manager, Class<?> resourceClass, Context context) {
        this.glide = glide;
        this.manager = manager;
        this.resourceClass = resourceClass;
        this.context = context;
    }

    /** Where a load ends up. */
    interface Sink {
        void started();

        void ready(Drawable drawable);

        void failed();
    }

    /** Shrunk into(ImageView). */
    public void G(final ImageView view) {
        final ImageView.ScaleType scale = scaleType;
        start(view, new Sink() {
            @Override
            public void started() {
                view.setImageDrawable(null);
            }

            @Override
            public void ready(Drawable drawable) {
                if (scale != null) {
                    view.setScaleType(scale);
                }
                view.setImageDrawable(drawable);
            }

            @Override
            public void failed() {
                view.setImageDrawable(null);
            }
        });
    }

    /** Shrunk into(target, options). */
    public void I(final z2.c_2<?> target, y2.a_2<?> options) {
        start(target, new Sink() {
            @Override
            public void started() {
                target.h(null);
            }

            @Override
            public void ready(Drawable drawable) {
                target.b((Object) drawable);
            }

            @Override
            public void failed() {
                target.d(null);
            }
        });
    }

    /**
     * No memory or disk cache is consulted here: every call fetches and decodes the model again,
     * where Glide checks its caches first.
     */
    void start(Object target, Sink sink) {
        final Object token = new Object();
        final Object m = model;
        final int w = width, h = height;
        synchronized (glide.current) {
            glide.current.put(target, token);
        }
        sink.started();
        if (m instanceof Integer) {
            Drawable drawable = null;
            try {
                drawable = context.getDrawable((Integer) m);
            } catch (RuntimeException e) {
                android.util.Log.w("Glide", "Load failed for resource " + m, e);
            }
            finish(target, token, sink, drawable);
            return;
        }
        glide.workers.execute(() -> {
            Drawable drawable = null;
            try {
                drawable = decode(m, w, h);
            } catch (IOException | RuntimeException e) {
                android.util.Log.w("Glide", "Load failed for " + m, e);
            }
            final Drawable result = drawable;
            glide.main.post(() -> finish(target, token, sink, result));
        });
    }

    void finish(Object target, Object token, Sink sink, Drawable drawable) {
        synchronized (glide.current) {
            // A newer load for the same target makes this one's result be dropped, but the older
            // download still runs to its end; Glide instead cancels the earlier request.
            if (glide.current.get(target) != token) {
                return;
            }
            glide.current.remove(target);
        }
        if (drawable != null) {
            sink.ready(drawable);
        } else {
            sink.failed();
        }
    }

    Drawable decode(Object m, int w, int h) throws IOException {
        if (m == null || m.toString().isEmpty()) {
            throw new IOException("No model to load");
        }
        String s = m.toString();
        byte[] bytes;
        if (s.startsWith("http://") || s.startsWith("https://")) {
            try (Response response = glide.http.newCall(new Request.Builder().url(s).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + s);
                }
                bytes = response.body().bytes();
            }
        } else if (s.contains("://")) {
            try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(s))) {
                if (in == null) {
                    throw new IOException("Cannot open " + s);
                }
                bytes = in.readAllBytes();
            }
        } else {
            bytes = Files.readAllBytes(new File(s).toPath());
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // With no override size the image is decoded at full size, where Glide waits for the
        // view's laid-out size. Only powers of two are used: 4000x3000 with override 1000x700
        // gives 2, then 4 (1000x750), and stops before 8 (500 < 1000).
        if (w > 0 && h > 0) {
            while (bounds.outWidth / (options.inSampleSize * 2) >= w && bounds.outHeight / (options.inSampleSize * 2) >= h) {
                options.inSampleSize *= 2;
            }
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        if (bitmap == null) {
            throw new IOException("Cannot decode image from " + s);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
