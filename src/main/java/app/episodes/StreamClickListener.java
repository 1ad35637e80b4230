/*
 * Click handler for a row from owner.channels. It saves the stream id as a string in
 * PortalUtils.selectedSeriesId and adds the channel to owner.recentStore unless the category title
 * contains "xxx" or "adult". It then broadcasts locally under the action "link" with the live URL,
 * name, icon, id and archive flag.
 */
package app.episodes;

import android.content.Intent;
import android.view.View;

import app.ui.GridFragment;
import v1.LocalBroadcaster;
import portal.PortalUtils;

public final class StreamClickListener implements View.OnClickListener {

    public ChannelListAdapter owner;
    public int position;

    public StreamClickListener(ChannelListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View p1) {

        PortalUtils.selectedSeriesId = String.valueOf(owner.channels.get(position).getStream_id());
        owner.e(owner.channels.size());
        if (!GridFragment.catName.getText().toString().toLowerCase().contains("xxx")
                && !GridFragment.catName.getText().toString().toLowerCase().contains("adult")
                && !GridFragment.catName.getText().toString().toLowerCase().contains("adults")) {
            if (!owner.recentStore.getChannelIds(owner.username).contains(owner.channels.get(position).getStream_id())) {
                owner.recentStore.addChannel(owner.channels.get(position));
            }
        }
        // The URL comes from PortalUtils.buildLiveStreamUrl with the numeric stream id;
        // has_archive carries getTv_archive as returned, without parsing.
        LocalBroadcaster.getInstance(owner.context).sendBroadcast(new Intent("link").putExtra("link", PortalUtils.buildLiveStreamUrl(owner.context, owner.channels.get(position).getStream_id())).putExtra("channel_name", owner.channels.get(position).getName())
                .putExtra("channel_icon", owner.channels.get(position).getStream_icon()).putExtra("channel_id", owner.channels.get(position).getStream_id())
                .putExtra("has_archive", owner.channels.get(position).getTv_archive()));
    }
}
