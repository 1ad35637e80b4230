/*
 * Handles a long press on a movie grid tile in one of two ways, chosen by the shared
 * PortalUtils.pendingUrl value. When the grid shows favorites, watch history or watch later, the
 * press removes that movie from the matching store. On success it reloads the whole list from that
 * store for the current portal name and refreshes the adapter. Otherwise it opens a menu that
 * toggles the movie in favorites or watch later and, for items without files, plays it in an
 * external player or shares it. The adapter's items, stores, preferences and context are all read
 * through owner when they are needed.
 */
package app.episodes;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import app.history.FavoritesDatabase;
import app.history.HistoryMovieDb;
import app.history.WatchLaterDatabase;
import app.portal.StreamLauncher;
import com.selberia.client.onair_client.Model.StalkerPortal.vod.VodDatum;
import com.selberia.client.onair_client.R;
import portal.PortalUtils;

/**
 * position is an index into owner.vodItems and is read both at press time and again when a menu
 * item is chosen.
 */
public final class VodLongClickListener implements View.OnLongClickListener {
    public final MovieGridAdapter owner;
    public final int position;

    public VodLongClickListener(MovieGridAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View paramView) {
        // The mode strings are compared ignoring case, and a null pendingUrl skips all three
        // removal modes and goes straight to the menu.
        if (PortalUtils.pendingUrl != null && PortalUtils.pendingUrl.equalsIgnoreCase("fav")) {
            // A failed removal returns true without touching the list, so the press is consumed
            // but the grid stays as it was.
            if (!this.owner.favorites.removeMovie(this.owner.vodItems.get(this.position), this.owner.portalName)) {
                return true;
            }
            this.owner.vodItems.clear();
            this.owner.vodItems.addAll(this.owner.favorites.getMoviesByUser(this.owner.portalName));
            this.owner.refresh();
            return true;
        }
        if (PortalUtils.pendingUrl != null && PortalUtils.pendingUrl.equalsIgnoreCase("custom_history")) {
            HistoryMovieDb history = this.owner.watchHistory;
            VodDatum datum = this.owner.vodItems.get(this.position);
            String username = this.owner.portalName;
            boolean removed = true;
            try {
                // The history row is matched on both movie id and username, so the same movie
                // stored under another portal name is left alone; a delete of 0 rows, a database
                // that does not open, or any exception all count as not removed.
                if (!history.openDatabase() || history.database.delete("historymovies", "movie_id = ? AND username = ?", new String[]{String.valueOf(datum.getId()), username}) <= 0) {
                    removed = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                removed = false;
            }
            if (!removed) {
                return true;
            }
            this.owner.vodItems.clear();
            // Rebuilding from the store, rather than dropping one entry, keeps the grid matching
            // the database.
            this.owner.vodItems.addAll(this.owner.watchHistory.getVodByUser(this.owner.portalName));
            this.owner.refresh();
            return true;
        }
        if (PortalUtils.pendingUrl != null && PortalUtils.pendingUrl.equalsIgnoreCase("watch_later")) {
            if (!this.owner.watchLater.removeMovie(this.owner.vodItems.get(this.position), this.owner.portalName)) {
                return true;
            }
            this.owner.vodItems.clear();
            this.owner.vodItems.addAll(this.owner.watchLater.getMoviesByUser(this.owner.portalName));
            this.owner.refresh();
            return true;
        }
        // External player and share are only offered for items without a file list
        String[] options;
        // The last two options exist only when hasFiles is 0, so dialog indexes 2 and 3 below can
        // only be reached for those items.
        if(this.owner.vodItems.get(this.position).hasFiles==0){
            options= new String[]{this.owner.context.getString(R.string.favorite_text),this.owner.context.getString(R.string.watch_later_text), this.owner.context.getString(R.string.play_on_external_player_text), this.owner.context.getString(R.string.share_text)};
        }else{
            options= new String[]{this.owner.context.getString(R.string.favorite_text),this.owner.context.getString(R.string.watch_later_text)};
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.context, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface param1DialogInterface, int param1Int) {
                if(param1Int==0){
                    // The toggle decides by membership, so getId() must be a decimal string, since
                    // Integer.parseInt throws otherwise and nothing in this handler catches it;
                    // e.g. id "117" already in the portal's favorite ids leads to removal,
                    // otherwise to an insert.
                    if(!owner.favorites.getMovieIds(owner.portalName).contains(Integer.parseInt(owner.vodItems.get(position).getId()))){
                        FavoritesDatabase favorites = owner.favorites;
                        VodDatum datum = owner.vodItems.get(position);
                        boolean added;
                        try {
                            if (favorites.openDatabase()) {
                                ContentValues values = new ContentValues();
                                values.put("movie_id", String.valueOf(datum.getId()));
                                values.put("movie_name", datum.getName());
                                values.put("movie_rating", datum.getRatingImdb());
                                values.put("movie_poster", datum.getScreenshotUri());
                                values.put("container_extension", datum.getCmd());
                                values.put("added", datum.getAdded());
                                values.put("category_id", datum.getCategoryId());
                                values.put("age", datum.getAge());
                                values.put("duration", datum.getTime());
                                // tmdb_id is written only when present, so a movie without one
                                // gets a row with that column left out of the insert.
                                if (datum.getTmdbId() != null) {
                                    values.put("tmdb_id", datum.getTmdbId().toString());
                                }
                                values.put("description", datum.getDescription());
                                values.put("releaseDate", datum.getYear());
                                values.put("genres", datum.getGenresStr());
                                values.put("has_files", datum.hasFiles);
                                // The stored username comes from the saved portalName preference,
                                // while the lookup above uses owner.portalName, so the toggle
                                // finds this row again only when both hold the same name.
                                values.put("username", PortalUtils.getPreferences(favorites.context).getString("portalName", ""));
                                // SQLiteDatabase.insert returns -1 on failure, so added is true
                                // only when a row was written; otherwise no toast appears.
                                added = favorites.database.insert("favmovies", null, values) != -1L;
                            } else {
                                added = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            added = false;
                        }
                        if (added) {
                            Toast.makeText(owner.context, owner.context.getString(R.string.added_to_favorite_text), Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        if (owner.favorites.removeMovie(owner.vodItems.get(position), owner.portalName)) {
                            Toast.makeText(owner.context, owner.context.getString(R.string.removed_from_favorite_text), Toast.LENGTH_SHORT).show();
                        }
                    }
                    // updateItem is called in both the add and remove paths, even when neither one
                    // succeeded.
                    owner.updateItem(position);
                }else if(param1Int==1){
                    // The watch later toggle mirrors the favorites one and writes the same columns
                    // to the watchlatermovies table of the watch later store.
                    if(!owner.watchLater.getMovieIds(owner.portalName).contains(Integer.parseInt(owner.vodItems.get(position).getId()))){
                        WatchLaterDatabase watchLater = owner.watchLater;
                        VodDatum datum = owner.vodItems.get(position);
                        boolean added;
                        try {
                            if (watchLater.openDatabase()) {
                                ContentValues values = new ContentValues();
                                values.put("movie_id", String.valueOf(datum.getId()));
                                values.put("movie_name", datum.getName());
                                values.put("movie_rating", datum.getRatingImdb());
                                values.put("movie_poster", datum.getScreenshotUri());
                                values.put("container_extension", datum.getCmd());
                                values.put("added", datum.getAdded());
                                values.put("category_id", datum.getCategoryId());
                                values.put("age", datum.getAge());
                                values.put("duration", datum.getTime());
                                if (datum.getTmdbId() != null) {
                                    values.put("tmdb_id", datum.getTmdbId().toString());
                                }
                                values.put("description", datum.getDescription());
                                values.put("releaseDate", datum.getYear());
                                values.put("genres", datum.getGenresStr());
                                values.put("has_files", datum.hasFiles);
                                values.put("username", PortalUtils.getPreferences(watchLater.context).getString("portalName", ""));
                                added = watchLater.database.insert("watchlatermovies", null, values) != -1L;
                            } else {
                                added = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            added = false;
                        }
                        if (added) {
                            Toast.makeText(owner.context, owner.context.getString(R.string.added_to_watch_later), Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        if (owner.watchLater.removeMovie(owner.vodItems.get(position), owner.portalName)) {
                            Toast.makeText(owner.context, owner.context.getString(R.string.removed_from_watch_later), Toast.LENGTH_SHORT).show();
                        }
                    }
                    owner.updateItem(position);
                }else if(param1Int==2){
                    // External playback uses the item's own cmd with the saved url, mac and token,
                    // plus its name and poster for display.
                    StreamLauncher.playVod(owner.vodItems.get(position).cmd, owner.prefs.getString("url", ""), owner.prefs.getString("mac", ""), owner.prefs.getString("token", ""), owner.context, owner.vodItems.get(position).getName(), owner.vodItems.get(position).getScreenshotUri(), 4);
                }else if(param1Int==3){
                    // Sharing passes only the movie, with the first flag false and the series and
                    // episode slots null, unlike the episode share, which passes true and an
                    // episode.
                    PortalUtils.showMacAddressDialog(false, null, null, null, owner.context, null, owner.vodItems.get(position));
                }
            }
        });
        Dialog dialog = builder.create();
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        dialog.show();
        // As in the episode handler, true consumes the long press.
        return true;
    }
}
