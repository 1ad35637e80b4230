/*
 * Calls owner.owner.playStream with pendingStatus as read when run() executes, not when the
 * runnable was built.
 */
package app.ui;

public final class DelayedLoadRunnable implements Runnable {

    public final LiveTvFragment2.LiveTvDelayedRunner owner;

    @Override
    public final void run() {
        owner.owner.playStream(owner.owner.pendingStatus);
    }

    public DelayedLoadRunnable(LiveTvFragment2.LiveTvDelayedRunner owner) {
        this.owner = owner;
    }
}
