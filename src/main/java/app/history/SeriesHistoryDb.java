/*
 * Keeps each account's series watch history in the same table layout as the favorites store, but
 * in its own database file, so history and favorites never share a table, even for the same
 * account. Every reader and remover resolves the table with tableNameFor and creates it with
 * ensureTable before using it, then opens, queries and closes the helper's database within the
 * call. removeOldestSeries takes a table name directly and skips ensureTable, so its caller must
 * pass a name from tableNameFor whose table already exists. Rows are read back as series or
 * SeriesDatum objects, in cursor order.
 */
package app.history;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selberia.client.onair_client.Model.StalkerPortal.series.SeriesDatum;
import com.selberia.client.onair_client.Model.series;

import java.util.ArrayList;

import util.AppUtils;

public final class SeriesHistoryDb extends SQLiteOpenHelper {


    public SeriesHistoryDb(Context context) {
        super(context, "FavtvserieshistoryDB1125", null, 1);
    }

    /**
     * Empty: the per-account tables are created by ensureTable, not when the file is made.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    // One table per account; separator characters are stripped from the name.
    public static String tableNameFor(String username) {
        // Example: "tv+box:user_1" becomes "tvboxuser1" before it is appended. Names that differ
        // only in the stripped characters share one history table.
        return AppUtils.prefixedBuilder("m3u_")
                .append(username.replaceAll("[-,.:/+_@]", ""))
                .toString();
    }

    public void ensureTable(String tableName) {
        SQLiteDatabase db = getReadableDatabase();
        // Only whether any row matches matters here; the name is bound as an argument, not spliced
        // into the SQL.
        Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{tableName});
        boolean tableExists = false;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                tableExists = true;
            }
            cursor.close();
        }
        if (!tableExists) {

            // The handle is closed right after the create; the callers that follow each get the
            // database from the helper again.
            SQLiteDatabase db2 = this.getWritableDatabase();

            String CREATE_TABLE = "CREATE" + " TABLE " + quoteIdentifier(tableName) + "(" +
                    "id" + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "vodId" + " INTEGER, " +
                    "vodName" + " TEXT, " +
                    "chLogo" + " TEXT, " +
                    "vodRating" + " TEXT," +
                    "vodAge" + " TEXT, " +
                    "vodGenre" + " TEXT," +
                    "vodYear" + " TEXT," +
                    "chDate" + " TEXT," +
                    "vodDirector" + " TEXT," +
                    "vodActor" + " TEXT," +
                    "vodDesc" + " TEXT," +
                    "vodStream" + " TEXT," +
                    "vodHasFiles" + " TEXT," +
                    "movietmdbid" + " TEXT," +
                    "orgVodGenre" + " TEXT)";
            db2.execSQL(CREATE_TABLE);
            db2.close();
        }
    }

    /**
     * Doubling any inner quote keeps a name such as x"y a single identifier, written "x""y".
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * Removes every history row with the series' name, whatever its id.
     */
    public void removeSeries(series series1,String username) {
        String table = tableNameFor(username);
        ensureTable(table);
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(quoteIdentifier(table), "vodName = ?", new String[] {String.valueOf(series1.getName())});
        db.close();
    }

    /**
     * Runs the same name-keyed delete, taking the name from a SeriesDatum.
     */
    public void removeDatum(SeriesDatum series,String username) {
        String table = tableNameFor(username);
        ensureTable(table);
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(quoteIdentifier(table), "vodName = ?", new String[] {String.valueOf(series.getName())});
        db.close();
    }

    /**
     * The annotation only silences lint about getColumnIndex possibly returning -1; each name read
     * here is a column that ensureTable creates.
     */
    @SuppressLint("Range")
    public ArrayList<series> loadSeries(String username) {
        Cursor cursor;
        String selectVodQuery;
        String table = tableNameFor(username);
        ensureTable(table);
        ArrayList<series> vodList = new ArrayList<series>();
        selectVodQuery = "SELECT" + " * FROM " + quoteIdentifier(table);
        SQLiteDatabase db = this.getReadableDatabase();
        vodList.clear();
        // The query has no placeholders, so the argument array is empty.
        cursor = db.rawQuery(selectVodQuery,new String[]{});
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    series vodPojo = new series();
                    vodPojo.setSeriesId(cursor.getInt(cursor.getColumnIndex("vodId")));
                    vodPojo.setName(cursor.getString(cursor.getColumnIndex("vodName")));
                    vodPojo.setCover(cursor.getString(cursor.getColumnIndex("chLogo")));
                    vodPojo.setRating(cursor.getString(cursor.getColumnIndex("vodRating")));
                    vodPojo.setGenre(cursor.getString(cursor.getColumnIndex("vodGenre")));
                    // chDate fills both the release date and the last-modified value.
                    vodPojo.setReleaseDate(cursor.getString(cursor.getColumnIndex("chDate")));
                    vodPojo.setLast_modified(cursor.getString(cursor.getColumnIndex("chDate")));
                    vodPojo.setDirector(cursor.getString(cursor.getColumnIndex("vodDirector")));
                    vodPojo.setCast(cursor.getString(cursor.getColumnIndex("vodActor")));
                    vodPojo.setPlot(cursor.getString(cursor.getColumnIndex("vodDesc")));
                    vodList.add(vodPojo);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        cursor.close();
        db.close();
        return vodList;
    }

    /**
     * Reads every column except orgVodGenre into SeriesDatum, with vodId and the tmdb id kept as
     * text.
     */
    @SuppressLint("Range")
    public ArrayList<SeriesDatum> loadSeriesData(String username) {
        Cursor cursor;
        String selectVodQuery;
        String table = tableNameFor(username);
        ensureTable(table);
        ArrayList<SeriesDatum> vodList = new ArrayList<SeriesDatum>();
        selectVodQuery = "SELECT" + " * FROM " + quoteIdentifier(table);
        SQLiteDatabase db = this.getReadableDatabase();
        vodList.clear();
        cursor = db.rawQuery(selectVodQuery,new String[]{});
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    SeriesDatum vodPojo = new SeriesDatum();
                    vodPojo.setId(cursor.getString(cursor.getColumnIndex("vodId")));
                    vodPojo.setName(cursor.getString(cursor.getColumnIndex("vodName")));
                    vodPojo.setScreenshotUri(cursor.getString(cursor.getColumnIndex("chLogo")));
                    vodPojo.setRatingImdb(cursor.getString(cursor.getColumnIndex("vodRating")));
                    vodPojo.age = (cursor.getString(cursor.getColumnIndex("vodAge")));
                    vodPojo.setGenresStr(cursor.getString(cursor.getColumnIndex("vodGenre")));
                    vodPojo.year = (cursor.getString(cursor.getColumnIndex("vodYear")));
                    vodPojo.setAdded(cursor.getString(cursor.getColumnIndex("chDate")));
                    vodPojo.setDirector(cursor.getString(cursor.getColumnIndex("vodDirector")));
                    vodPojo.setActors(cursor.getString(cursor.getColumnIndex("vodActor")));
                    vodPojo.description = cursor.getString(cursor.getColumnIndex("vodDesc"));
                    vodPojo.setCmd(cursor.getString(cursor.getColumnIndex("vodStream")) );
                    // SQLite converts the TEXT column vodHasFiles to an int; text that is not
                    // numeric gives 0.
                    vodPojo.hasFiles = cursor.getInt(cursor.getColumnIndex("vodHasFiles"));
                    vodPojo.tmdb_id = (cursor.getString(cursor.getColumnIndex("movietmdbid")));

                    vodList.add(vodPojo);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        cursor.close();
        db.close();
        return vodList;
    }
    /**
     * Returns each stored vodId as decimal text, in cursor order; a NULL vodId adds a null entry.
     */
    @SuppressLint("Range")
    public ArrayList<String> loadIds(String username) {
        Cursor cursor;
        String selectVodQuery;
        String table = tableNameFor(username);
        ensureTable(table);
        ArrayList<String> vodList = new ArrayList<String>();
        selectVodQuery = "SELECT" + " * FROM " + quoteIdentifier(table);
        SQLiteDatabase db = this.getReadableDatabase();
        vodList.clear();
        cursor = db.rawQuery(selectVodQuery,new String[]{});
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    vodList.add(cursor.getString(cursor.getColumnIndex("vodId")));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        cursor.close();
        db.close();
        return vodList;
    }

    // The names the series player calls tableNameFor and ensureTable by.
    public static String getTableName(String username) { return tableNameFor(username); }
    /**
     * Lets a caller that holds a table name create the table before calling removeOldestSeries,
     * which does not create tables.
     */
    public void createTable(String tableName) { ensureTable(tableName); }

    /**
     * Makes room in a full history: deletes the row with the lowest id, the one written first.
     * The series about to be added is not used.
     */
    public void removeOldestSeries(series series1, String tableName) {
        SQLiteDatabase db = this.getWritableDatabase();
        // AUTOINCREMENT never reuses ids, so the smallest id belongs to the earliest insert still
        // present. On an empty table the subquery gives NULL, nothing matches and nothing is
        // deleted.
        db.delete(quoteIdentifier(tableName), "id = (SELECT MIN(id) FROM " + quoteIdentifier(tableName) + ")", null);
        db.close();
    }

    /**
     * Ignores its SeriesDatum and removes the oldest row in the same way.
     */
    public void removeOldestStalkerSeries(SeriesDatum series, String tableName) {
        removeOldestSeries(null, tableName);
    }
    public ArrayList<series> getSeries(String username) { return loadSeries(username); }
    public ArrayList<SeriesDatum> getStalkerSeries(String username) { return loadSeriesData(username); }
}
