package com.selberia.client.onair_client;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.lang.reflect.Field;

import server.StandInServer;

/** Starts the server stand-in once per test JVM on the port that the app's base URLs read (onair.server.port). */
final class StandInServers {
    private StandInServers() {
    }

    static void ensure() throws IOException {
        // System properties are shared by every Robolectric sandbox, unlike static fields.
        if (System.getProperties().putIfAbsent("onair.server.started", "true") == null) {
            StandInServer.start(Integer.getInteger("onair.server.port", 8080));
        }
    }

    /**
     * Runs the main looper while replies from the server stand-in come back on other threads: at
     * least three seconds, then on while the app's HTTP calls are still running (at most 20 s).
     */
    static void settle() throws Exception {
        Field client = retrofit2.Retrofit.class.getDeclaredField("CLIENT");
        client.setAccessible(true);
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) client.get(null)).dispatcher();
        for (int i = 0; i < 200 && (i < 30 || calls.runningCallsCount() > 0 || !shadowOf(Looper.getMainLooper()).isIdle()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
