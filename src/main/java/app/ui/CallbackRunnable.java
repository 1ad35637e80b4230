/*
 * Replays the delayed task's outer fragment's current stream URL through that fragment's playUrl
 * when run.
 */
package app.ui;

public final class CallbackRunnable implements Runnable {
    public final LiveTvFragment.DelayedTask holder;

    public CallbackRunnable(LiveTvFragment.DelayedTask task) {
        holder = task;
    }

    @Override
    public final void run() {
        holder.outer.playUrl(holder.outer.currentStreamUrl);
    }
}
