/* Stand-in for Glide under its shrunk name b_2: the process-wide image loader (worker threads, OkHttp client, which request each target waits for). */
package com.bumptech.glide;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

public class b_2 {
    private static Glide instance;

    final Context appContext;
    final Handler main = new Handler(Looper.getMainLooper());
    final ExecutorService workers = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "image-loader");
        t.setDaemon(true);
        return t;
    });
    final OkHttpClient http = new OkHttpClient();
    /** The latest load started for each target; an older load finishing later is dropped. */
    final WeakHashMap<Object, Object> current = new WeakHashMap<>();

    b_2(Context appContext) {
        this.appContext = appContext;
    }

    static synchronized Glide get(Context context) {
        if (instance == null) {
            instance = new Glide(context.getApplicationContext());
        }
        return instance;
    }

    /** Shrunk with(context). */
    public static RequestManager f(Context context) {
        return new RequestManager(get(context), context);
    }

    /** Shrunk getRetriever(context). */
    public static b_2 b(Context context) {
        return get(context);
    }

    /** Shrunk RequestManagerRetriever.get(context). */
    public RequestManager c(Context context) {
        return new RequestManager((Glide) this, context);
    }
}
