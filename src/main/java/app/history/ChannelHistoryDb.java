/*
 * Keeps a per-account list of recently watched channels in a SQLite file in the app's files
 * directory, for two channel models: channels rows carry a numeric stream id, and ChannelDatum
 * rows carry a text id and a command. Each reader, writer and removeChannel calls ensureOpen
 * first, which opens the file once and keeps the handle in database. Writers insert one row per
 * call, tagged with a user name read from preferences. Readers select by the user name they are
 * given, reverse the cursor order and, once five or more rows come back, delete the entry at index
 * 4. Exceptions are printed and give an empty or partial result instead of reaching the caller.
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
import java.util.Collections;

import portal.PortalUtils;

public final class ChannelHistoryDb  {
    /**
     * Open handle shared by every method. It is null until the first ensureOpen call and is
     * replaced whenever ensureOpen finds it closed.
     */
    public SQLiteDatabase database = null;
    /**
     * Supplies the files directory for the database file and the preferences that user names are
     * read from.
     */
    public Context context;

    public ChannelHistoryDb(Context context) {
        this.context = context;
    }

    /**
     * Returns true only when database holds an open handle afterwards; callers skip their work on
     * false.
     */
    public boolean ensureOpen() {
        SQLiteDatabase current = this.database;
        if (current != null && current.isOpen()) {
            return true;
        }
        // The same name serves as both the file name and the table name.
        String dbName = "historychannelsDB";
        File file = new File(this.context.getFilesDir(), dbName);
        boolean exists = file.exists();
        this.database = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The table is created only when the file did not exist before this call; an existing file
        // is opened as is, without checking that the table is there.
        if (!exists) {
            String query = "CREATE TABLE " + dbName +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "ch_id TEXT," +
                    "ch_name TEXT," +
                    "ch_icon TEXT," +
                    "added TEXT," +
                    "category_id TEXT," +
                    "tv_archive INTEGER," +
                    "tv_archive_duration INTEGER," +
                    "username TEXT)";
            this.database.execSQL(query);
        }
        SQLiteDatabase opened = this.database;
        return opened != null && opened.isOpen();
    }

    /**
     * Builds the channels list for one user name by reading in cursor order, reversing and then
     * trimming. Example: with five stored rows, index 4 after reversal is the row the cursor
     * returned first; it is deleted and four are returned. With seven rows only that one row is
     * deleted and six are returned.
     */
    public ArrayList<channels> loadRecentChannels(String username) {
        ArrayList<channels> channelList = new ArrayList<channels>();
        try {
            if (ensureOpen()) {
                String query = "select * from historychannelsDB where username = ?";
                // The user name is bound as an argument, so every character in it is matched
                // literally.
                Cursor cursor = database.rawQuery(query, new String[]{username});
                try {
                while (cursor.moveToNext()) {
                    channels channels = new channels();
                    channels.setAdded(cursor.getString(cursor.getColumnIndex("added")));
                    channels.setName(cursor.getString(cursor.getColumnIndex("ch_name")));
                    channels.setCategory_id(cursor.getString(cursor.getColumnIndex("category_id")));
                    channels.setStream_icon(cursor.getString(cursor.getColumnIndex("ch_icon")));
                    // A row whose ch_id is not an integer is skipped.
                    try {
                        channels.setStream_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("ch_id"))));
                    } catch (NumberFormatException e) {
                        continue;
                    }
                    // The archive columns are INTEGER but are read here with getString; a NULL
                    // column gives null.
                    channels.setTv_archive(cursor.getString(cursor.getColumnIndex("tv_archive")));
                    channels.setTv_archive_duration(cursor.getString(cursor.getColumnIndex("tv_archive_duration")));
                    channelList.add(channels);
                }
                } finally {
                cursor.close();
                }
            }
            Collections.reverse(channelList);
            // Newest first; the entry at position 4 is dropped from the list and the database.
            if (channelList.size() >= 5) {
                // The delete is keyed to the username preference, which is the value saveChannel
                // tags rows with, not to the argument. removeChannel deletes every row with that
                // ch_id under it, duplicates included.
                String categoryManager = PortalUtils.getPrefs(context).getString("username", "");
                removeChannel(String.valueOf(channelList.get(4).getStream_id()), categoryManager);
                channelList.remove(4);
            }
            return channelList;
        } catch (Exception ex) {
            ex.printStackTrace();
            Collections.reverse(channelList);
            return channelList;
        }
    }

    /**
     * Uses the same read, reverse and trim as loadRecentChannels, but fills ChannelDatum objects
     * and keeps the id as text, so no row is skipped. The added column holds the command that
     * saveChannelDatum stored from getCmd.
     */
    public ArrayList<ChannelDatum> loadChannelData(String username) {
        ArrayList<ChannelDatum> channelList = new ArrayList<ChannelDatum>();
        try {
            if (ensureOpen()) {
                String query = "select * from historychannelsDB where username = ?";
                Cursor cursor = database.rawQuery(query, new String[]{username});
                try {
                while (cursor.moveToNext()) {
                    ChannelDatum channelDatum = new ChannelDatum();
                    channelDatum.setCmd(cursor.getString(cursor.getColumnIndex("added")));
                    channelDatum.setName(cursor.getString(cursor.getColumnIndex("ch_name")));
                    channelDatum.setTvGenreId(cursor.getString(cursor.getColumnIndex("category_id")));
                    channelDatum.setLogo(cursor.getString(cursor.getColumnIndex("ch_icon")));
                    channelDatum.setId(cursor.getString(cursor.getColumnIndex("ch_id")));
                    // The archive columns are INTEGER and are read as int. A NULL reads as 0.
                    channelDatum.setArchive(cursor.getInt(cursor.getColumnIndex("tv_archive")));
                    channelDatum.setTvArchiveDuration(cursor.getInt(cursor.getColumnIndex("tv_archive_duration")));
                    channelList.add(channelDatum);
                }
                } finally {
                cursor.close();
                }
            }
            Collections.reverse(channelList);
            if (channelList.size() >= 5) {
                // ChannelDatum rows are tagged with the portalName preference, so the trim deletes
                // under that name.
                String name = PortalUtils.getPrefs(context).getString("portalName", "");
                removeChannel(channelList.get(4).getId(), name);
                channelList.remove(4);
            }
            return channelList;
        } catch (Exception ex) {
            ex.printStackTrace();
            Collections.reverse(channelList);
            return channelList;
        }
    }

    /**
     * Returns the stored ids in cursor order, neither reversed nor trimmed. Ids that are not
     * integers, such as a stored "null", are left out.
     */
    public ArrayList<Integer> loadChannelIds(String username) {
        ArrayList<Integer> channelIdList = new ArrayList<Integer>();
        try {
            if (ensureOpen()) {
                String query = "select ch_id from historychannelsDB where username = ?";
                Cursor cursor = database.rawQuery(query, new String[]{username});
                try {
                while (cursor.moveToNext()) {
                    try {
                        channelIdList.add(Integer.parseInt(cursor.getString(cursor.getColumnIndex("ch_id"))));
                    } catch (NumberFormatException e) {
                        continue;
                    }
                }
                } finally {
                cursor.close();
                }
            }
            return channelIdList;
        } catch (Exception ex) {
            ex.printStackTrace();
            return channelIdList;
        }
    }

    /**
     * Inserts a new row on every call with no duplicate check, so saving the same channel twice
     * stores it twice.
     */
    public void saveChannel(channels channel) {
        try {
            if (ensureOpen()) {
                ContentValues values = new ContentValues();
                // The stream id is stored as decimal text, which loadRecentChannels and
                // loadChannelIds parse back into a number.
                values.put("ch_id", String.valueOf(channel.getStream_id()));
                values.put("ch_name", channel.getName());
                values.put("ch_icon", channel.getStream_icon());
                values.put("added", channel.getAdded());
                values.put("category_id", channel.getCategory_id());
                values.put("tv_archive", channel.getTv_archive());
                values.put("tv_archive_duration", channel.getTv_archive_duration());
                // The row's owner comes from the username preference, not from the channel, so a
                // reader sees the row only when given that same value.
                values.put("username", PortalUtils.getPrefs(context).getString("username", ""));
                database.insert("historychannelsDB", null, values);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stores a ChannelDatum under the portalName preference. If a parse below throws, the method
     * stops before insert and no row is written.
     */
    public void saveChannelDatum(ChannelDatum datum) {
        try {
            if (ensureOpen()) {
                ContentValues values = new ContentValues();
                values.put("ch_id", String.valueOf(datum.getId()));
                values.put("added", datum.getCmd());
                values.put("ch_name", datum.getName());
                values.put("ch_icon", datum.getLogo());
                values.put("category_id", datum.getTvGenreId());
                // The value is turned to text and every ".0" is removed before parsing, so a value
                // printing as 1.0 is stored as 1. Text that is still not an integer throws and is
                // caught below.
                values.put("tv_archive", Integer.parseInt(datum.getArchive().toString().replace(".0", "")));
                values.put("tv_archive_duration", Integer.parseInt(datum.getTvArchiveDuration().toString().replace(".0", "")));
                values.put("username", PortalUtils.getPrefs(context).getString("portalName", ""));
                database.insert("historychannelsDB", null, values);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Deletes every row that matches both id and user name, and returns true when at least one row
     * went. It returns false when nothing matched, the database could not be opened or the delete
     * threw. String.valueOf turns a null id into the text "null", the same text the writers store
     * for a null id.
     */
    public boolean removeChannel(String id, String username) {
        try {
            if (ensureOpen()) {
                return database.delete("historychannelsDB", "ch_id = ? AND username = ?", new String[]{String.valueOf(id), username}) > 0;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    // The names the channel screens call the readers and writers above by.
    public ArrayList<channels> getChannels(String username) { return loadRecentChannels(username); }
    public ArrayList<ChannelDatum> getPortalChannels(String username) { return loadChannelData(username); }
    public ArrayList<ChannelDatum> getStalkerChannels(String username) { return loadChannelData(username); }
    public ArrayList<ChannelDatum> getHistory(String username) { return loadChannelData(username); }
    public ArrayList<Integer> getChannelIds(String username) { return loadChannelIds(username); }
    public void addChannel(channels channel) { saveChannel(channel); }
    /**
     * Rows written through this name are tagged with portalName, so getPortalChannels,
     * getStalkerChannels and getHistory return them when given that name.
     */
    public void addStalkerChannel(ChannelDatum datum) { saveChannelDatum(datum); }
}
