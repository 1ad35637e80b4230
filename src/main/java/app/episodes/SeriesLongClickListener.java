/*
 * Handles a long press on a series row. When PortalUtils.pendingUrl names one of the saved lists
 * (fav, custom_history or watch_later, in any case), the pressed series is deleted from that
 * list's store, the adapter's items are reloaded from the store and every row is redrawn.
 * Otherwise a two-item dialog toggles the series in favorites or watch later, writing a full row
 * of its details on add, then shows a toast and redraws the pressed row. The position captured at
 * construction is used throughout, including later inside the dialog callback.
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

import com.selberia.client.onair_client.Model.series;
import com.selberia.client.onair_client.R;

import portal.PortalUtils;

public final class SeriesLongClickListener implements View.OnLongClickListener {
    public final SeriesAdapter adapter;
    public final int position;

    public SeriesLongClickListener(SeriesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {

        // The null check runs before equalsIgnoreCase; with a null or unmatched value all three
        // branches are skipped and the dialog is shown.
        if (PortalUtils.pendingUrl != null && PortalUtils.pendingUrl.equalsIgnoreCase("fav")) {
            adapter.favoriteDb.removeSeries(adapter.items.get(position), adapter.seriesTableKey);
            // Clearing and reloading after the delete keeps the shown list equal to what the store
            // now holds, so later positions shift to match.
            adapter.items.clear();
            adapter.items.addAll(adapter.favoriteDb.getSeries(adapter.seriesTableKey));
            adapter.refreshAll();
            // Returning true consumes the long press, so the view does not report a normal click
            // when the finger lifts.
            return true;
        }
        if (PortalUtils.pendingUrl != null && PortalUtils.pendingUrl.equalsIgnoreCase("custom_history")) {
            adapter.historyDb.removeSeries(adapter.items.get(position), adapter.seriesTableKey);
            adapter.items.clear();
            adapter.items.addAll(adapter.historyDb.loadSeries(adapter.seriesTableKey));
            adapter.refreshAll();
            return true;
        }
        if (PortalUtils.pendingUrl != null && PortalUtils.pendingUrl.equalsIgnoreCase("watch_later")) {
            adapter.watchLaterDb.removeSeries(adapter.items.get(position), adapter.seriesTableKey);
            adapter.items.clear();
            adapter.items.addAll(adapter.watchLaterDb.getSeries(adapter.seriesTableKey));
            adapter.refreshAll();
            return true;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        // Item order fixes the which values below: 0 is favorite and 1 is watch later.
        builder.setItems(new String[]{
                adapter.context.getString(R.string.favorite_text),
                adapter.context.getString(R.string.watch_later_text)
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int msgRes;
                if (which == 0) {
                    // Membership is tested on the series id as a string, for example id 42 is
                    // looked up as "42". Absent means add and present means remove, so choosing
                    // the same item again toggles it back.
                    if (!adapter.favoriteDb.loadIds(adapter.seriesTableKey).contains(String.valueOf(adapter.items.get(position).getSeriesId()))) {
                        series item = adapter.items.get(position);
                        String table = FavoriteSeriesDb.getTableName(adapter.seriesTableKey);
                        // The table named from seriesTableKey is ensured before the writable
                        // handle is opened, so the insert has a target.
                        adapter.favoriteDb.ensureTable(table);
                        SQLiteDatabase db = adapter.favoriteDb.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("vodId", item.getSeriesId());
                        values.put("vodName", item.getName());
                        values.put("chLogo", item.getCover());
                        values.put("vodRating", Float.valueOf(item.getRating_5based()));
                        values.put("vodGenre", item.getGenre());
                        values.put("vodYear", item.getReleaseDate());
                        values.put("chDate", item.getLast_modified());
                        values.put("vodDirector", item.getDirector());
                        values.put("vodActor", item.getCast());
                        values.put("vodDesc", item.getPlot());
                        // The database is closed right after the single insert, so each add opens
                        // its own handle.
                        db.insert(table, null, values);
                        db.close();
                        msgRes = R.string.added_to_favorite_text;
                    } else {
                        adapter.favoriteDb.removeSeries(
                                adapter.items.get(position),
                                adapter.seriesTableKey
                        );
                        msgRes = R.string.removed_from_favorite_text;
                    }
                } else if (which == 1) {
                    // Watch later checks membership with getSeriesIds and names its table through
                    // SeriesDbHelper, while favorites use loadIds and FavoriteSeriesDb.
                    if (!adapter.watchLaterDb.getSeriesIds(adapter.seriesTableKey).contains(String.valueOf(adapter.items.get(position).getSeriesId()))) {
                        series item = adapter.items.get(position);
                        String table = SeriesDbHelper.getTableName(adapter.seriesTableKey);
                        adapter.watchLaterDb.ensureTable(table);
                        SQLiteDatabase db = adapter.watchLaterDb.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("vodId", item.getSeriesId());
                        values.put("vodName", item.getName());
                        values.put("chLogo", item.getCover());
                        values.put("vodRating", Float.valueOf(item.getRating_5based()));
                        values.put("vodGenre", item.getGenre());
                        values.put("vodYear", item.getReleaseDate());
                        values.put("chDate", item.getLast_modified());
                        values.put("vodDirector", item.getDirector());
                        values.put("vodActor", item.getCast());
                        values.put("vodDesc", item.getPlot());
                        db.insert(table, null, values);
                        db.close();
                        msgRes = R.string.added_to_watch_later;
                    } else {
                        adapter.watchLaterDb.removeSeries(
                                adapter.items.get(position),
                                adapter.seriesTableKey
                        );
                        msgRes = R.string.removed_from_watch_later;
                    }
                } else {
                    // Any other index leaves without a toast or refresh.
                    return;
                }

                // msgRes is assigned on every path that reaches here, so the toast shows the add
                // or remove text for what was just done.
                Toast.makeText(adapter.context, adapter.context.getString(msgRes), Toast.LENGTH_SHORT).show();
                // Only the pressed row is redrawn because items itself is unchanged here; only the
                // stored membership changed.
                adapter.refreshItem(position);
            }
        });

        Dialog dialog = builder.create();
        // Centred and forced left-to-right so the dialog keeps the same layout under right-to-left
        // locales.
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        dialog.show();

        return true;
    }
}
