/*
 * Keeps favorite TV channels in a private SQLite file, favchannelsDB, in the app's files
 * directory, with rows scoped by a username column. Every read, insert and delete first calls
 * openDatabase, which reuses an open handle or opens the file and creates the favchannels table
 * when the file is new. Two channel models share the same columns, with one read method and one
 * insert method each. Failures are printed and become an empty or partial list, or false, rather
 * than being thrown.
 */
package app.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selberia.client.onair_client.Model.StalkerPortal.channel.ChannelDatum;
import com.selberia.client.onair_client.Model.channels;

import java.io.File;
import java.util.ArrayList;

import portal.PortalUtils;

public final class FavoriteStore {

    public Context context;
    /**
     * Lazily opened by openDatabase and reused while it stays open; null until the first call.
     */
    public SQLiteDatabase database = null;

    public FavoriteStore(Context context) {
        this.context = context;
    }

    /**
     * Returns every favorite row for the given username as channels; ch_id is parsed to int, and a
     * row with a non-numeric id is skipped.
     */
    public final ArrayList<channels> getFavoriteChannels(String str) {
        ArrayList<channels> arrayList = new ArrayList<>();
        try {
            if (openDatabase()) {
                Cursor rawQuery = this.database.rawQuery("select * from favchannels where username = ?", new String[]{str});
                try {
                while (rawQuery.moveToNext()) {
                    channels channels = new channels();
                    channels.setAdded(rawQuery.getString(rawQuery.getColumnIndex("added")));
                    channels.setName(rawQuery.getString(rawQuery.getColumnIndex("ch_name")));
                    channels.setCategory_id(rawQuery.getString(rawQuery.getColumnIndex("category_id")));
                    channels.setStream_icon(rawQuery.getString(rawQuery.getColumnIndex("ch_icon")));
                    try {
                        channels.setStream_id(Integer.parseInt(rawQuery.getString(rawQuery.getColumnIndex("ch_id"))));
                    } catch (NumberFormatException e) {
                        continue;
                    }
                    channels.setTv_archive(rawQuery.getString(rawQuery.getColumnIndex("tv_archive")));
                    channels.setTv_archive_duration(rawQuery.getString(rawQuery.getColumnIndex("tv_archive_duration")));
                    arrayList.add(channels);
                }
                } finally {
                rawQuery.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Maps the same rows onto ChannelDatum: added feeds cmd, category_id the genre id and ch_icon
     * the logo. tv_archive and tv_archive_duration are INTEGER columns read as int; a NULL reads
     * as 0.
     */
    public final ArrayList<ChannelDatum> getFavoriteChannelDatums(String str) {
        ArrayList<ChannelDatum> arrayList = new ArrayList<>();
        try {
            if (openDatabase()) {
                Cursor rawQuery = this.database.rawQuery("select * from favchannels where username = ?", new String[]{str});
                try {
                while (rawQuery.moveToNext()) {
                    ChannelDatum channels = new ChannelDatum();
                    channels.setCmd(rawQuery.getString(rawQuery.getColumnIndex("added")));
                    channels.setName(rawQuery.getString(rawQuery.getColumnIndex("ch_name")));
                    channels.setTvGenreId(rawQuery.getString(rawQuery.getColumnIndex("category_id")));
                    channels.setLogo(rawQuery.getString(rawQuery.getColumnIndex("ch_icon")));
                    channels.setId(rawQuery.getString(rawQuery.getColumnIndex("ch_id")));
                    channels.setArchive(rawQuery.getInt(rawQuery.getColumnIndex("tv_archive")));
                    channels.setTvArchiveDuration(rawQuery.getInt(rawQuery.getColumnIndex("tv_archive_duration")));
                    arrayList.add(channels);
                }
                } finally {
                rawQuery.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    public final ArrayList<Integer> getFavoriteChannelIds(String str) {
        ArrayList<Integer> arrayList = new ArrayList<>();
        try {
            if (openDatabase()) {
                // Only ch_id is selected and each value becomes an Integer; a value that fails to
                // parse is skipped, as above.
                Cursor rawQuery = this.database.rawQuery("select ch_id from favchannels where username = ?", new String[]{str});
                try {
                while (rawQuery.moveToNext()) {
                    try {
                        arrayList.add(Integer.valueOf(Integer.parseInt(rawQuery.getString(rawQuery.getColumnIndex("ch_id")))));
                    } catch (NumberFormatException e) {
                        continue;
                    }
                }
                } finally {
                rawQuery.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    public final boolean addChannel(channels channels) {
        try {
            if (openDatabase()) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("ch_id", String.valueOf(channels.getStream_id()));
                contentValues.put("ch_name", channels.getName());
                contentValues.put("ch_icon", channels.getStream_icon());
                contentValues.put("added", channels.getAdded());
                contentValues.put("category_id", channels.getCategory_id());
                contentValues.put("tv_archive", channels.getTv_archive());
                contentValues.put("tv_archive_duration", channels.getTv_archive_duration());
                // The row's owner is the saved "username" preference, or an empty string when it
                // is unset, not a caller argument.
                contentValues.put("username", PortalUtils.getPrefs(this.context).getString("username", ""));
                // insert returns -1 on failure, so false means no row was written. The table has
                // no unique constraint, so adding the same channel twice stores two rows.
                return this.database.insert("favchannels", null, contentValues) != -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public final boolean addChannelDatum(ChannelDatum channels) {
        try {
            if (openDatabase()) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("added", channels.getCmd());
                contentValues.put("ch_id", String.valueOf(channels.getId()));
                contentValues.put("ch_name", channels.getName());
                contentValues.put("ch_icon", channels.getLogo());
                contentValues.put("category_id", channels.getTvGenreId());
                // Archive values may arrive as decimals, so every ".0" is removed before parsing:
                // 1.0 becomes 1 and 24.0 becomes 24. A value like 1.5 fails to parse, the
                // exception is caught, and false is returned.
                contentValues.put("tv_archive", Integer.valueOf(Integer.parseInt(channels.getArchive().toString().replace(".0", ""))));
                contentValues.put("tv_archive_duration", Integer.valueOf(Integer.parseInt(channels.getTvArchiveDuration().toString().replace(".0", ""))));
                // Unlike addChannel, the owner here is the "portalName" preference, so reads must
                // pass that same value to find these rows.
                contentValues.put("username", PortalUtils.getPrefs(this.context).getString("portalName", ""));
                return this.database.insert("favchannels", null, contentValues) != -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public final boolean openDatabase() {
        SQLiteDatabase sQLiteDatabase = this.database;
        if (sQLiteDatabase != null) {
            if (sQLiteDatabase.isOpen()) {
                return true;
            }
        }
        // Existence is checked before openOrCreateDatabase because opening creates the file; the
        // table is created only when the file was new.
        File file = new File(this.context.getFilesDir(), "favchannelsDB");
        boolean exists = file.exists();
        this.database = SQLiteDatabase.openOrCreateDatabase(file, (SQLiteDatabase.CursorFactory) null);
        if (!exists) {
            this.database.execSQL("CREATE TABLE favchannels(id INTEGER PRIMARY KEY AUTOINCREMENT,ch_id TEXT,ch_name TEXT,ch_icon TEXT,added TEXT,category_id TEXT,tv_archive INTEGER,tv_archive_duration INTEGER,username TEXT)");
        }
        SQLiteDatabase sQLiteDatabase2 = this.database;
        // Reports whether the handle ended up open, which every caller requires before querying.
        return sQLiteDatabase2 != null && sQLiteDatabase2.isOpen();
    }

    public final boolean removeChannel(String str, String str2) {
        try {
            if (openDatabase()) {
                // Deletes all rows matching both the id and the owner, and returns true when at
                // least one was removed; a null id is sent as the text "null".
                return this.database.delete("favchannels", "ch_id = ? AND username = ?", new String[]{String.valueOf(str), str2}) > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // The names the channel screens call the readers and writers above by.
    public final ArrayList<channels> getChannels(String str) { return getFavoriteChannels(str); }
    public final ArrayList<channels> loadFavorites(String str) { return getFavoriteChannels(str); }
    public final ArrayList<ChannelDatum> getPortalChannels(String str) { return getFavoriteChannelDatums(str); }
    public final ArrayList<ChannelDatum> getStalkerChannels(String str) { return getFavoriteChannelDatums(str); }
    public final ArrayList<ChannelDatum> loadChannelData(String str) { return getFavoriteChannelDatums(str); }
    public final ArrayList<Integer> getChannelIds(String str) { return getFavoriteChannelIds(str); }
    public final ArrayList<Integer> loadChannelIds(String str) { return getFavoriteChannelIds(str); }
    public final ArrayList<Integer> getFavorites(String str) { return getFavoriteChannelIds(str); }
    public final boolean saveChannel(channels channels) { return addChannel(channels); }
    public final boolean saveChannelDatum(ChannelDatum channels) { return addChannelDatum(channels); }
    public final boolean addStalkerChannel(ChannelDatum channels) { return addChannelDatum(channels); }
}
