/*
 * Click handler for a row from owner.stalkerChannels. It stores the channel id in
 * PortalUtils.selectedSeriesId and records the channel in owner.recentStore unless the category
 * title looks adult. It then starts playback through StreamLauncher.openStalkerStream with the
 * saved url, mac and token preferences.
 */
package app.episodes;

import android.net.Uri;
import android.view.View;

import app.ui.GridFragment;
import app.portal.StreamLauncher;
import portal.PortalUtils;

public final class ItemClickListener implements View.OnClickListener {

    public ChannelListAdapter owner;
    public int position;

    public ItemClickListener(ChannelListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View p1) {
        PortalUtils.selectedSeriesId = owner.stalkerChannels.get(position).getId();
        owner.e(owner.stalkerChannels.size());
        // The category title shown in GridFragment.catName is lowercased; a title containing "xxx"
        // or "adult" keeps the channel out of history, and a channel whose parsed id is already
        // stored is not added twice.
        if (!GridFragment.catName.getText().toString().toLowerCase().contains("xxx") && !GridFragment.catName.getText().toString().toLowerCase().contains("adult") && !GridFragment.catName.getText().toString().toLowerCase().contains("adults")) {
            if (!owner.recentStore.getChannelIds(owner.portalName).contains(Integer.parseInt(owner.stalkerChannels.get(position).getId()))) {
                owner.recentStore.addStalkerChannel(owner.stalkerChannels.get(position));
            }
        }
        // A logo without an http or https prefix is made absolute from the portal address: scheme,
        // host, ":port" when one is set, the first path segment, then "/misc/logos/320/" and the
        // logo name. A path of "/stalker_portal/c/" keeps "/stalker_portal", because the second
        // slash is at index 15. A path with no second slash gives index -1, clamped to 0, so no
        // segment is kept.
        if (!owner.stalkerChannels.get(position).logo.startsWith("http://") && !owner.stalkerChannels.get(position).logo.startsWith("https://")) {
            String query = Uri.parse(PortalUtils.getPrefs(owner.context).getString("url", "")).getPath();
            // The archive flag is parsed as in the other call: "1.0" loses ".0" and becomes 1.
            StreamLauncher.openStalkerStream(owner.stalkerChannels.get(position).cmd, PortalUtils.getPrefs(owner.context).getString("url", ""), PortalUtils.getPrefs(owner.context).getString("mac", ""), PortalUtils.getPrefs(owner.context).getString("token", ""), owner.context, 2, owner.stalkerChannels.get(position).getName(), Uri.parse(PortalUtils.getPrefs(owner.context).getString("url", "")).getScheme() + "://" + Uri.parse(PortalUtils.getPrefs(owner.context).getString("url", "")).getHost() + (Uri.parse(PortalUtils.getPrefs(owner.context).getString("url", "")).getPort() != -1 ? ":" + Uri.parse(PortalUtils.getPrefs(owner.context).getString("url", "")).getPort() : "") + Uri.parse(PortalUtils.getPrefs(owner.context).getString("url", "")).getPath().substring(0, Math.max(query.indexOf("/", 1), 0)) + "/misc/logos/320/" + owner.stalkerChannels.get(position).getLogo(), owner.stalkerChannels.get(position).id, Integer.parseInt(owner.stalkerChannels.get(position).archive.toString().replace(".0", "")));
            return;
        }
        // An absolute logo URL is passed through unchanged.
        StreamLauncher.openStalkerStream(owner.stalkerChannels.get(position).cmd, PortalUtils.getPrefs(owner.context).getString("url", ""), PortalUtils.getPrefs(owner.context).getString("mac", ""), PortalUtils.getPrefs(owner.context).getString("token", ""), owner.context, 2, owner.stalkerChannels.get(position).getName(), owner.stalkerChannels.get(position).getLogo(), owner.stalkerChannels.get(position).id, Integer.parseInt(owner.stalkerChannels.get(position).archive.toString().replace(".0", "")));
    }
}
