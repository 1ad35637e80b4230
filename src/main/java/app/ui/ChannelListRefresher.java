package app.ui;

/**
 * The player listener set in ChannelsFragment.initializePlayer; ChannelListRefreshTask reaches the
 * fragment through outer.
 */
public abstract class ChannelListRefresher implements s3.b1_2.c_2 {
    public final ChannelsFragment outer;

    public ChannelListRefresher(ChannelsFragment outer) {
        this.outer = outer;
    }
}
