/*
 * Stand-in for ExoPlayer's SimpleExoPlayer (shrunk s3.k1_2): a device that decodes nothing. It keeps
 * play state, position, duration and speed; given a media source it opens the media off the main
 * thread and reports buffering, the tracks and ready (or the error) to its listeners on the main looper.
 */
package s3;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class k1_2 implements b1_2, player.PlayerController {
    /** Track type of each renderer: 2 video, 1 audio, 3 text. */
    private static final int[] RENDERER_TYPES = {2, 1, 3};

    /** The internal player, holding the selected video format. */
    public final d0_2 b = new d0_2();
    private final o5.e trackSelector;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<c_2> listeners = new CopyOnWriteArrayList<>();
    private int state = 1;
    private boolean playWhenReady;
    private float speed = 1f;
    private long durationMs = x4.a_2.TIME_UNSET;
    private long positionMs;
    private long positionSetAt;
    /** Counts loads; a load that was stopped or replaced meanwhile reports nothing. */
    private int load;
    private Object videoOutput;

    public k1_2(t_2 builder) {
        trackSelector = (o5.e) builder.e.get();
        trackSelector.init(this::selectionChanged);
    }

    /** Adds a listener. */
    public void q(c_2 listener) {
        listeners.add(listener);
    }

    /** Sets the media source and prepares it: buffering, then the media is opened in the background. */
    public void i0(x4.a_2 source) {
        int current = ++load;
        durationMs = x4.a_2.TIME_UNSET;
        positionMs = 0;
        positionSetAt = SystemClock.elapsedRealtime();
        trackSelector.c = null;
        b.P = null;
        setState(2);
        Thread loader = new Thread(() -> {
            try {
                x4.e0_2[] groups = source.load();
                handler.post(() -> {
                    if (current == load) {
                        ready(source, groups);
                    }
                });
            } catch (IOException | RuntimeException e) {
                handler.post(() -> {
                    if (current == load) {
                        load++;
                        setState(1);
                        o_2 error = new o_2(e);
                        notifyListeners(l -> l.m0(error));
                    }
                });
            }
        }, "player-load");
        loader.setDaemon(true);
        loader.start();
    }

    private void ready(x4.a_2 source, x4.e0_2[] groups) {
        durationMs = source.durationMs;
        trackSelector.c = new o5.h_2.a_2(groups);
        selectionChanged();
        setState(3);
    }

    /** Called when the tracks or the selector's parameters change: the video format follows the selection. */
    private void selectionChanged() {
        o5.h_2.a_2 info = trackSelector.c;
        if (info == null) {
            return;
        }
        int group = trackSelector.selectedGroup(0);
        b.P = group < 0 ? null : info.c[0].a(group).l[0];
        notifyListeners(c_2::c0);
    }

    private void setState(int newState) {
        if (state != newState) {
            positionMs = W();
            positionSetAt = SystemClock.elapsedRealtime();
            state = newState;
            notifyListeners(l -> l.H(newState));
        }
    }

    /** Reports to the listeners on the main looper; none hear it once the player is released. */
    private void notifyListeners(Consumer<c_2> call) {
        handler.post(() -> {
            for (c_2 listener : listeners) {
                call.accept(listener);
            }
        });
    }

    /** Sets whether to play as soon as ready. */
    public void u(boolean play) {
        positionMs = W();
        positionSetAt = SystemClock.elapsedRealtime();
        playWhenReady = play;
    }

    /** Whether it plays as soon as ready. */
    public boolean B() {
        return playWhenReady;
    }

    /** Whether it is playing now: ready and meant to play. */
    public boolean j() {
        return playWhenReady && state == 3;
    }

    /** Current position in ms; while playing it runs with the clock at the playback speed. */
    public long W() {
        if (!j()) {
            return positionMs;
        }
        long position = positionMs + (long) ((SystemClock.elapsedRealtime() - positionSetAt) * speed);
        return durationMs == x4.a_2.TIME_UNSET ? position : Math.min(position, durationMs);
    }

    /** Duration in ms, or x4.a_2.TIME_UNSET while unknown (live streams, media that isn't a finished HLS list). */
    public long getDuration() {
        return durationMs;
    }

    /** Seeks to a position in ms. */
    public void c0(long position) {
        positionMs = Math.max(0, durationMs == x4.a_2.TIME_UNSET ? position : Math.min(position, durationMs));
        positionSetAt = SystemClock.elapsedRealtime();
    }

    /** Sets the playback speed. */
    public void f0(float newSpeed) {
        positionMs = W();
        positionSetAt = SystemClock.elapsedRealtime();
        speed = newSpeed;
    }

    /** Stops loading and playing; the player is idle until a source is set again. */
    public void k0() {
        load++;
        setState(1);
    }

    /** Releases the player: it stops and reports to no one any more. */
    public void j0() {
        k0();
        listeners.clear();
    }

    /** Track type (1 audio, 2 video, 3 text) of the renderer at index. */
    public int h0(int index) {
        return RENDERER_TYPES[index];
    }

    /** Sets the video output (a surface or view); null clears it. Nothing is drawn on it. */
    public void s(Object output) {
        videoOutput = output;
    }

    /** The same under the de-shrunk names that the app's player controller is called by. */
    public boolean isPlaying() {
        return j();
    }

    public void setPlaying(boolean play) {
        u(play);
    }

    public long getPosition() {
        return W();
    }

    public void stop() {
        k0();
    }

    public void release() {
        j0();
    }

    /** Checks that the caller is on the player's thread. */
    public void g0() {
        b.B0();
    }
}
