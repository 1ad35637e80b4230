/* Stand-in for the YouTube player (YouTubePlayer) under its shrunk name fa.e: a player device that plays nothing; it reports ready and its state changes to its listeners on the main thread. */
package fa;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public final class e {
    final Handler main = new Handler(Looper.getMainLooper());
    final ArrayList<ga.a_2> listeners = new ArrayList<>();
    boolean ready;
    d_2 state = d_2.UNSTARTED;
    String videoId;

    /** Shrunk addListener. */
    public boolean f(ga.a_2 listener) {
        return !listeners.contains(listener) && listeners.add(listener);
    }

    /** Becomes ready once and tells the listeners. */
    public void becomeReady() {
        if (ready) {
            return;
        }
        ready = true;
        for (ga.a_2 l : new ArrayList<>(listeners)) {
            l.c(this);
        }
    }

    /** Shrunk loadVideo(videoId, startSeconds): with nothing to play, the video starts and ends at once. */
    public void g(String videoId, float startSeconds) {
        this.videoId = videoId;
        main.post(() -> report(d_2.PLAYING));
        main.post(() -> report(d_2.ENDED));
    }

    /** Shrunk pause. */
    public void a() {
        if (state == d_2.PLAYING) {
            main.post(() -> report(d_2.PAUSED));
        }
    }

    void report(d_2 newState) {
        state = newState;
        for (ga.a_2 l : new ArrayList<>(listeners)) {
            l.b(this, newState);
        }
    }
}
