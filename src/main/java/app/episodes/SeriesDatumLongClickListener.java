/*
 * Handles a long press on a portal series datum, mirroring the series flow but over adapter.datums
 * and datumTableKey. When PortalUtils.pendingUrl names fav, custom_history or watch_later in any
 * case, the pressed datum is deleted from that store, datums is reloaded from it and all rows are
 * redrawn. Otherwise a dialog toggles the datum in favorites or watch later, inserting a row of
 * its details on add or deleting it on remove. It then shows a toast and redraws the pressed row.
 */
package app.episodes;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import app.history.FavoriteSeriesDb;
import app.history.SeriesDbHelper;

import com.selberia.client.onair_client.Model.StalkerPortal.series.SeriesDatum;
import com.selberia.client.onair_client.R;

import portal.PortalUtils;

public final class SeriesDatumLongClickListener implements View.OnLongClickListener {
    public final SeriesAdapter adapter;
    public final int position;

    public SeriesDatumLongClickListener(SeriesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {

        // Checked in the order fav, custom_history, watch_later; a null or other value skips all
        // three and falls through to the dialog.
        if (PortalUtils.pendingUrl != null && PortalUtils.pendingUrl.equalsIgnoreCase("fav")) {
            adapter.favoriteDb.removeDatum(adapter.datums.get(position), adapter.datumTableKey);
            // The list is rebuilt from the store after the delete, so rows after the removed one
            // move up one position.
            adapter.datums.clear();
            adapter.datums.addAll(adapter.favoriteDb.loadSeriesData(adapter.datumTableKey));
            adapter.refreshAll();
            return true;
        }
        if (PortalUtils.pendingUrl != null && PortalUtils.pendingUrl.equalsIgnoreCase("custom_history")) {
            adapter.historyDb.removeDatum(adapter.datums.get(position), adapter.datumTableKey);
            adapter.datums.clear();
            adapter.datums.addAll(adapter.historyDb.loadSeriesData(adapter.datumTableKey));
            adapter.refreshAll();
            return true;
        }
        // Watch later deletes through removeSeriesDatum and reloads through getSeriesData, unlike
        // the other two stores.
        if (PortalUtils.pendingUrl != null && PortalUtils.pendingUrl.equalsIgnoreCase("watch_later")) {
            adapter.watchLaterDb.removeSeriesDatum(adapter.datums.get(position), adapter.datumTableKey);
            adapter.datums.clear();
            adapter.datums.addAll(adapter.watchLaterDb.getSeriesData(adapter.datumTableKey));
            adapter.refreshAll();
            return true;
        }

        // Items are listed favorite then watch later, giving which values 0 and 1 below.
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        builder.setItems(new String[]{
                adapter.context.getString(R.string.favorite_text),
                adapter.context.getString(R.string.watch_later_text)
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int msgRes;
                if (which == 0) { // Favorite
                    // The id is compared as returned by getId, with no string conversion. Absent
                    // means add and present means remove, so choosing the same item twice undoes
                    // it.
                    if (!adapter.favoriteDb.loadIds(adapter.datumTableKey)
                            .contains(adapter.datums.get(position).getId())) {
                        SeriesDatum datum = adapter.datums.get(position);
                        String table = FavoriteSeriesDb.getTableName(adapter.datumTableKey);
                        // The table is ensured before the writable handle is opened, so the insert
                        // has a target.
                        adapter.favoriteDb.ensureTable(table);
                        SQLiteDatabase db = adapter.favoriteDb.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("vodId", datum.getId());
                        values.put("vodName", datum.getName());
                        values.put("chLogo", datum.getScreenshotUri());
                        values.put("vodRating", datum.getRatingImdb());
                        // Beyond the fields the series flow stores, a datum also saves getAge,
                        // getCmd and getHasFiles into vodAge, vodStream and vodHasFiles.
                        values.put("vodAge", datum.getAge());
                        values.put("vodGenre", datum.getGenresStr());
                        values.put("vodYear", datum.getYear());
                        values.put("chDate", datum.getAdded());
                        values.put("vodDirector", datum.getDirector());
                        values.put("vodActor", datum.getActors());
                        values.put("vodDesc", datum.getDescription());
                        values.put("vodStream", datum.getCmd());
                        values.put("vodHasFiles", datum.getHasFiles());
                        // movietmdbid is written only when tmdb_id is non-null, as its toString
                        // text; otherwise the column is left out of the insert.
                        Object tmdbId = datum.tmdb_id;
                        if (tmdbId != null) {
                            values.put("movietmdbid", tmdbId.toString());
                        }
                        db.insert(table, null, values);
                        // The handle is closed right after the one insert.
                        db.close();
                        msgRes = R.string.added_to_favorite_text;
                    } else {
                        adapter.favoriteDb.removeDatum(
                                adapter.datums.get(position),
                                adapter.datumTableKey
                        );
                        msgRes = R.string.removed_from_favorite_text;
                    }
                } else if (which == 1) {
                    // The same toggle runs against watchLaterDb, which checks with getSeriesIds
                    // and names its table through SeriesDbHelper.
                    if (!adapter.watchLaterDb.getSeriesIds(adapter.datumTableKey)
                            .contains(adapter.datums.get(position).getId())) {
                        SeriesDatum datum = adapter.datums.get(position);
                        String table = SeriesDbHelper.getTableName(adapter.datumTableKey);
                        adapter.watchLaterDb.ensureTable(table);
                        SQLiteDatabase db = adapter.watchLaterDb.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("vodId", datum.getId());
                        values.put("vodName", datum.getName());
                        values.put("chLogo", datum.getScreenshotUri());
                        values.put("vodRating", datum.getRatingImdb());
                        values.put("vodAge", datum.getAge());
                        values.put("vodGenre", datum.getGenresStr());
                        values.put("vodYear", datum.getYear());
                        values.put("chDate", datum.getAdded());
                        values.put("vodDirector", datum.getDirector());
                        values.put("vodActor", datum.getActors());
                        values.put("vodDesc", datum.getDescription());
                        values.put("vodStream", datum.getCmd());
                        values.put("vodHasFiles", datum.getHasFiles());
                        Object tmdbId = datum.tmdb_id;
                        if (tmdbId != null) {
                            values.put("movietmdbid", tmdbId.toString());
                        }
                        db.insert(table, null, values);
                        db.close();
                        msgRes = R.string.added_to_watch_later;
                    } else {
                        adapter.watchLaterDb.removeSeriesDatum(
                                adapter.datums.get(position),
                                adapter.datumTableKey
                        );
                        msgRes = R.string.removed_from_watch_later;
                    }
                } else {
                    // Any index other than 0 or 1 leaves without a toast or refresh.
                    return;
                }

                // msgRes is set on every path that reaches here, so the toast matches the action
                // taken.
                Toast.makeText(adapter.context, adapter.context.getString(msgRes), Toast.LENGTH_SHORT).show();
                // Only the pressed row is redrawn, since datums is unchanged in this path; only
                // the stored membership changed.
                adapter.refreshItem(position);
            }
        });

        Dialog dialog = builder.create();
        // Centred and forced left-to-right so the dialog layout stays the same under right-to-left
        // locales.
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        dialog.show();

        // Every path returns true, consuming the long press, so the view does not report a click
        // when the finger lifts.
        return true;
    }
}
