/*
 * Long-press handler for one ChannelListAdapter row whose behaviour depends on the shared static
 * PortalUtils.pendingUrl. In "custom_history" mode the pressed channel is removed from
 * owner.recentStore. In "fav" mode it is removed from owner.favoritesStore. In any other mode a
 * three-item dialog offers a TV guide, a favorite toggle and an external player.
 * PortalUtils.isStalkerType picks the list: owner.stalkerChannels keyed by portalName, or
 * owner.channels keyed by username. After a removal the list is reloaded from the store,
 * PortalUtils.recentItems is refilled with every row index, and one index is taken off it to load
 * a channel.
 */
package app.episodes;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.selberia.client.onair_client.EpgPage;
import com.selberia.client.onair_client.R;

import app.portal.PortalHelper;
import app.portal.StreamLauncher;
import portal.PortalUtils;

public final class ChannelLongClickListener implements View.OnLongClickListener {

    /**
     * The adapter's lists, stores, context and keys are read on each press. position is fixed when
     * the listener is made, so it must still be a valid row in whichever list is in use when the
     * press happens.
     */
    public ChannelListAdapter owner;
    public int position;

    public ChannelLongClickListener(ChannelListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View p1) {
        // Any exception is printed and swallowed. Returning true consumes the long press, so the
        // view's click listener does not also run on release.
        try {
            // equalsIgnoreCase matches "custom_history" in any letter case; a null pendingUrl
            // skips this branch.
            if (PortalUtils.pendingUrl != null && PortalUtils.pendingUrl.equalsIgnoreCase("custom_history")) {
                if (PortalUtils.isStalkerType(owner.context)) {
                    // Nothing below runs unless the store reports the removal succeeded, so a
                    // failed removal leaves the list and the queue untouched.
                    if (owner.recentStore.removeChannel(owner.stalkerChannels.get(position).getId(), owner.portalName)) {
                        owner.stalkerChannels.clear();
                        owner.stalkerChannels.addAll(owner.recentStore.getStalkerChannels(owner.portalName));
                        owner.notifyDataSetChanged();
                        // recentItems is rebuilt as 0..size-1 for the reloaded list. For example,
                        // three remaining channels give indices 0, 1 and 2; one is polled off at
                        // once and the rest stay queued.
                        PortalUtils.recentItems.clear();
                        for (int x = 0; x < owner.stalkerChannels.size(); x++) {
                            PortalUtils.recentItems.add(x);
                        }
                        // Skipped when no channels remain, so nothing is polled from an empty
                        // queue.
                        if (!PortalUtils.recentItems.isEmpty()) {
                            StreamLauncher.loadChannelInfo((int) PortalUtils.recentItems.poll(), owner.context, owner, owner.stalkerChannels);
                        }
                    }
                } else {
                    // The numeric stream id is turned into a string for removeChannel, and the
                    // store is keyed by username rather than portalName.
                    if (owner.recentStore.removeChannel(String.valueOf(owner.channels.get(position).getStream_id()), owner.username)) {
                        owner.channels.clear();
                        owner.channels.addAll(owner.recentStore.getChannels(owner.username));
                        owner.notifyDataSetChanged();
                        PortalUtils.recentItems.clear();
                        for (int x = 0; x < owner.channels.size(); x++) {
                            PortalUtils.recentItems.add(x);
                        }
                        if (!PortalUtils.recentItems.isEmpty()) {
                            PortalHelper.loadChannelStream((int) PortalUtils.recentItems.poll(), owner.context, PortalUtils.getPrefs(owner.context), owner, owner.channels);
                        }
                    }
                }
            } else if (PortalUtils.pendingUrl == null || !PortalUtils.pendingUrl.equalsIgnoreCase("fav")) {
                // The item order fixes the indices handled below: 0 opens the TV guide, 1 toggles
                // the favorite and 2 plays in an external app.
                Dialog dialog = new AlertDialog.Builder(owner.context, AlertDialog.THEME_DEVICE_DEFAULT_DARK).setItems(new String[]{"TV Guide", owner.context.getString(R.string.favorite_text), owner.context.getString(R.string.play_on_external_player_text)}, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface p1, int p2) {
                        // This handler runs later, when an item is tapped, outside the surrounding
                        // try. It reads position and the owner's lists as they are at that moment.
                        if (p2 == 1) {
                            if (PortalUtils.isStalkerType(owner.context)) {
                                // The Stalker id is a string, so it is parsed to an int before the
                                // favorite check; a non-numeric id makes parseInt throw
                                // NumberFormatException.
                                if (owner.favoritesStore.getChannelIds(owner.portalName).contains(Integer.parseInt(owner.stalkerChannels.get(position).getId()))) {
                                    if (owner.favoritesStore.removeChannel(String.valueOf(owner.stalkerChannels.get(position).getId()), owner.portalName)) {
                                        Toast.makeText(owner.context, "Removed from Favorite", Toast.LENGTH_SHORT).show();
                                    }
                                    // When pendingUrl is "fav", the shown list is replaced by the
                                    // favorites store contents, so a removed channel disappears
                                    // from view.
                                    if (PortalUtils.pendingUrl != null && PortalUtils.pendingUrl.equalsIgnoreCase("fav")) {
                                        owner.stalkerChannels.clear();
                                        owner.stalkerChannels.addAll(owner.favoritesStore.getStalkerChannels(owner.portalName));
                                        owner.e(owner.stalkerChannels.size());
                                    }
                                } else if (owner.favoritesStore.addStalkerChannel(owner.stalkerChannels.get(position))) {
                                    Toast.makeText(owner.context, "Added to Favorite", Toast.LENGTH_SHORT).show();
                                }
                            } else if (owner.favoritesStore.getChannelIds(owner.username).contains(owner.channels.get(position).getStream_id())) {
                                if (owner.favoritesStore.removeChannel(String.valueOf(owner.channels.get(position).getStream_id()), owner.username)) {
                                    Toast.makeText(owner.context, "Removed from Favorite", Toast.LENGTH_SHORT).show();
                                }
                                if (PortalUtils.pendingUrl != null && PortalUtils.pendingUrl.equalsIgnoreCase("fav")) {
                                    owner.channels.clear();
                                    owner.channels.addAll(owner.favoritesStore.getChannels(owner.username));
                                    owner.e(owner.channels.size());
                                }
                            } else if (owner.favoritesStore.addChannel(owner.channels.get(position))) {
                                Toast.makeText(owner.context, "Added to Favorite", Toast.LENGTH_SHORT).show();
                            }
                            // Called after every favorite tap, whether the channel was added or
                            // removed, or the store call failed.
                            owner.d(position);
                        } else if (p2 == 2) {
                            try {
                                if (PortalUtils.isXtreamType(owner.context)) {
                                    try {
                                        Intent intent = new Intent("android.intent.action.VIEW");
                                        intent.setDataAndType(Uri.parse(PortalUtils.buildLiveStreamUrl(owner.context, owner.channels.get(position).getStream_id())), "video/*");
                                        owner.context.startActivity(Intent.createChooser(intent, "Play using"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        // The saved url, mac and token preferences are passed,
                                        // each empty when unset. The archive value is turned to
                                        // text and ".0" is stripped before parsing, so 1.0 becomes
                                        // "1" and then 1. Text that still isn't an integer throws,
                                        // and the error is only printed.
                                        StreamLauncher.openStalkerStream(owner.stalkerChannels.get(position).cmd, PortalUtils.getPrefs(owner.context).getString("url", ""), PortalUtils.getPrefs(owner.context).getString("mac", ""), PortalUtils.getPrefs(owner.context).getString("token", ""), owner.context, 4, owner.stalkerChannels.get(position).getName(), owner.stalkerChannels.get(position).getLogo(), owner.stalkerChannels.get(position).getId(), Integer.parseInt(owner.stalkerChannels.get(position).getArchive().toString().replace(".0", "")));
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                }
                            } catch (Exception e3) {
                                e3.printStackTrace();
                            }
                        } else if (p2 == 0) {
                            // EpgPage gets the channel name, icon and id. The Stalker branch sends
                            // the string id and logo; the other branch sends the numeric stream id
                            // and stream icon.
                            Intent intent2 = new Intent(owner.context, EpgPage.class);
                            if (PortalUtils.isStalkerType(owner.context)) {
                                intent2.putExtra("channel_name", owner.stalkerChannels.get(position).getName());
                                intent2.putExtra("channel_icon", owner.stalkerChannels.get(position).getLogo());
                                intent2.putExtra("stream_id", owner.stalkerChannels.get(position).getId());
                            } else {
                                intent2.putExtra("channel_name", owner.channels.get(position).getName());
                                intent2.putExtra("channel_icon", owner.channels.get(position).getStream_icon());
                                intent2.putExtra("stream_id", owner.channels.get(position).getStream_id());
                            }
                            owner.context.startActivity(intent2);
                        }
                    }
                }).create();
                // The dialog is centered and laid out left-to-right even under a right-to-left
                // locale.
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                dialog.show();
            } else if (PortalUtils.isStalkerType(owner.context)) {
                if (owner.favoritesStore.removeChannel(owner.stalkerChannels.get(position).getId(), owner.portalName)) {
                    owner.stalkerChannels.clear();
                    owner.stalkerChannels.addAll(owner.favoritesStore.getStalkerChannels(owner.portalName));
                    owner.notifyDataSetChanged();
                    PortalUtils.recentItems.clear();
                    for (int x = 0; x < owner.stalkerChannels.size(); x++) {
                        PortalUtils.recentItems.add(x);
                    }
                    if (!PortalUtils.recentItems.isEmpty()) {
                        StreamLauncher.loadChannelInfo((int) PortalUtils.recentItems.poll(), owner.context, owner, owner.stalkerChannels);
                    }
                }
            } else if (owner.favoritesStore.removeChannel(String.valueOf(owner.channels.get(position).getStream_id()), owner.username)) {
                owner.channels.clear();
                owner.channels.addAll(owner.favoritesStore.getChannels(owner.username));
                owner.notifyDataSetChanged();
                PortalUtils.recentItems.clear();
                for (int x = 0; x < owner.channels.size(); x++) {
                    PortalUtils.recentItems.add(x);
                }
                if (!PortalUtils.recentItems.isEmpty()) {
                    PortalHelper.loadChannelStream((int) PortalUtils.recentItems.poll(), owner.context, PortalUtils.getPrefs(owner.context), owner, owner.channels);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
