/*
 * Replays the current stream: when run, it asks the ChannelsFragment reached through its host to
 * play that fragment's stored link again.
 */
package app.ui;

public final class ChannelListRefreshTask implements Runnable {

    public final ChannelListRefresher host;

    public ChannelListRefreshTask(ChannelListRefresher host) {
        this.host = host;
    }

    @Override
    public final void run() {
        ChannelsFragment channels = this.host.outer;
        channels.playStream(channels.link);
    }
}
