/*
 * Shows a long-press menu for one episode row that offers playback in an external app and sharing,
 * with a different handler for each of two portal kinds. The listener holds only the adapter and
 * the row index. Each click handler reads the episode, series, preferences and context from that
 * adapter when the item is chosen. Stalker playback goes through StreamLauncher with the series
 * command and the saved url, mac and token, while Xtream playback builds a direct stream URL and
 * hands it to a system chooser.
 */
package app.episodes;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.portal.StreamLauncher;
import com.selberia.client.onair_client.Model.Episodes;
import com.selberia.client.onair_client.R;
import portal.PortalUtils;

/**
 * One instance is bound per row, and position is an index into owner.episodes that is resolved
 * again each time a menu item is picked, so it must still be valid at that moment.
 */
public final class EpisodeLongClickListener implements View.OnLongClickListener {
    public final EpisodesAdapter owner;
    public final int position;

    public EpisodeLongClickListener(EpisodesAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        try {
            Dialog dialog;
            // The Stalker branch needs the adapter's series because its cmd is the play command;
            // with no series loaded the code falls through to the Xtream check, and if that also
            // fails the method returns false without showing anything.
            if (PortalUtils.isStalkerType(this.owner.context) && this.owner.series != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(owner.context, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                builder.setItems(new String[]{owner.context.getString(R.string.play_on_external_player_text), owner.context.getString(R.string.share_text)}, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int p2) {
                        if (p2 == 0) {
                            Episodes episode = owner.episodes.get(EpisodeLongClickListener.this.position);
                            EpisodesAdapter episodesAdapter = EpisodeLongClickListener.this.owner;
                            String runCmd = episodesAdapter.series.cmd;
                            String url = episodesAdapter.prefs.getString("url", "");
                            String mac = EpisodeLongClickListener.this.owner.prefs.getString("mac", "");
                            String token = EpisodeLongClickListener.this.owner.prefs.getString("token", "");
                            EpisodesAdapter episodesAdapter2 = owner;
                            // The episode number is sent as a string, e.g. an episode whose
                            // getEpisodeNum() is 3 is passed as "3", next to the series command
                            // rather than a per-episode one.
                            StreamLauncher.playEpisode(episode, runCmd, url, mac, token, episodesAdapter2.context, String.valueOf(owner.episodes.get(EpisodeLongClickListener.this.position).getEpisodeNum()), 4);
                        } else if (p2 == 1) {
                            EpisodesAdapter episodesAdapter = owner;
                            // Sharing for Stalker passes the adapter's series and the chosen
                            // episode to the shared dialog helper, whereas the Xtream branch
                            // passes PortalUtils.currentSeries in the other series slot.
                            PortalUtils.showMacAddressDialog(true, null, episodesAdapter.series, episodesAdapter.episodes.get(EpisodeLongClickListener.this.position), owner.context, null, null);
                        }
                    }
                });
                dialog = builder.create();
                // Gravity 17 is Gravity.CENTER, and forcing left-to-right keeps the menu layout
                // unchanged under right-to-left locales.
                dialog.getWindow().setGravity(17);
                dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            } else if (PortalUtils.isXtreamType(EpisodeLongClickListener.this.owner.context)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(EpisodeLongClickListener.this.owner.context, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                builder.setItems(new String[]{EpisodeLongClickListener.this.owner.context.getString(R.string.play_on_external_player_text), EpisodeLongClickListener.this.owner.context.getString(R.string.share_text)}, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int p2) {
                        if (p2 == 0) {
                            // The portal type is checked again at click time, and if it no longer
                            // matches, choosing the item does nothing.
                            if (PortalUtils.isXtreamType(owner.context)) {
                                try {
                                    Intent intent = new Intent("android.intent.action.VIEW");
                                    Context context = EpisodeLongClickListener.this.owner.context;
                                    EpisodesAdapter episodesAdapter = EpisodeLongClickListener.this.owner;
                                    String id = episodesAdapter.episodes.get(EpisodeLongClickListener.this.position).getId();
                                    Episodes episodes = EpisodeLongClickListener.this.owner.episodes.get(EpisodeLongClickListener.this.position);
                                    intent.setDataAndType(Uri.parse(PortalUtils.buildSeriesUrl(context, id, episodes.getContainer_extension())), "video/*");
                                    owner.context.startActivity(Intent.createChooser(intent, "Play using"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (p2 == 1) {
                            EpisodesAdapter episodesAdapter = owner;
                            PortalUtils.showMacAddressDialog(true, PortalUtils.currentSeries, null, episodesAdapter.episodes.get(EpisodeLongClickListener.this.position), owner.context, null, null);
                        }
                    }
                });
                dialog = builder.create();
                dialog.getWindow().setGravity(17);
                dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            } else {
                return false;
            }

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true reports the long press as consumed once the menu is shown, so the view
        // does not also deliver a click.
        return true;
    }
}
