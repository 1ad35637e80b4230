package com.selberia.client.onair_client;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;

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

    /** Runs the main looper while replies from the server stand-in come back on other threads. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }
}
