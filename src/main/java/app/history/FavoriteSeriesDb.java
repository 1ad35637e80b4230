/*
 * Stores favorite series for each account in a table of its own, inside one SQLite database
 * managed through SQLiteOpenHelper. Table names come from tableNameFor, and every reader and
 * remover calls ensureTable first, so a table appears the first time an account is used rather
 * than in onCreate. Each operation gets the helper's database, runs one query or delete and closes
 * it again, so no handle is held between calls. Rows map to two models: series, with a numeric id,
 * and SeriesDatum, which also carries age, year, stream command, file flag and a tmdb id.
 */
package app.history;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selberia.client.onair_client.Model.StalkerPortal.series.SeriesDatum;
import com.selberia.client.onair_client.Model.series;

import java.util.ArrayList;
import java.util.Vector;

import util.AppUtils;

public final class FavoriteSeriesDb extends SQLiteOpenHelper {


    public FavoriteSeriesDb(Context context) {
        super(context, "FavtvseriesDB1125", null, 1);
    }

    /**
     * Left empty: the helper creates only the file, and ensureTable makes the tables, one per
     * account.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    // One table per account; separator characters are stripped from the name.
    public static String tableNameFor(String username) {
        // Example: "user.one@host-a.net" loses its dots, at sign and hyphen, so "useronehostanet"
        // is appended. Names that differ only in these characters, such as "a.b" and "ab", share
        // one table. A null username throws.
        return AppUtils.prefixedBuilder("m3u_")
                .append(username.replaceAll("[-,.:/+_@]", ""))
                .toString();
    }

    public void ensureTable(String tableName) {
        SQLiteDatabase db = getReadableDatabase();
        // The name is bound as an argument; DISTINCT and getCount only have to tell zero rows from
        // some.
        Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{tableName});
        boolean tableExists = false;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                tableExists = true;
            }
            cursor.close();
        }
        if (!tableExists) {

            // Creating the table needs a writable handle. Closing it afterwards does not affect
            // later steps, because each of them asks the helper for the database again.
            SQLiteDatabase db2 = this.getWritableDatabase();

            // The name is quoted because it is built from a user name. vodHasFiles is declared
            // TEXT, although loadSeriesData reads it as an int.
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

    private static String quoteIdentifier(String name) {
        // Wraps the name in double quotes and doubles any quote inside it, so a"b becomes "a""b"
        // and stays one identifier.
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * Deletes by vodName, not by id, so every favorite with that name goes. A null name is matched
     * as the text "null".
     */
    public void removeSeries(series series1,String username) {
        String table = tableNameFor(username);
        ensureTable(table);
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(quoteIdentifier(table), "vodName = ?", new String[] {String.valueOf(series1.getName())});
        db.close();
    }

    /**
     * Runs the same name-keyed delete as removeSeries, taking the name from a SeriesDatum.
     */
    public void removeDatum(SeriesDatum series,String username) {
        String table = tableNameFor(username);
        ensureTable(table);
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(quoteIdentifier(table), "vodName = ?", new String[] {String.valueOf(series.getName())});
        db.close();
    }

    /**
     * Returns all favorites for the account as series objects, in cursor order. Only some columns
     * are mapped, and chDate fills both the release date and the last-modified value.
     */
    public ArrayList<series> loadSeries(String username) {
        String selectTabQuery;
        String table = tableNameFor(username);
        ensureTable(table);
        ArrayList<series> vodList = new ArrayList<series>();
        selectTabQuery = "SELECT" + " * FROM " + quoteIdentifier(table);
        SQLiteDatabase db = this.getReadableDatabase();
        vodList.clear();
        // The query has no placeholders, so an empty argument array is passed.
        Cursor cursor = db.rawQuery(selectTabQuery,new String[]{});
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    series vodPojo = new series();
                    vodPojo.setSeriesId(cursor.getInt(cursor.getColumnIndex("vodId")));
                    vodPojo.setName(cursor.getString(cursor.getColumnIndex("vodName")));
                    vodPojo.setCover(cursor.getString(cursor.getColumnIndex("chLogo")));
                    vodPojo.setRating(cursor.getString(cursor.getColumnIndex("vodRating")));
                    vodPojo.setGenre(cursor.getString(cursor.getColumnIndex("vodGenre")));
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
     * Maps every column except orgVodGenre into SeriesDatum, keeping vodId and the tmdb id as
     * text.
     */
    public ArrayList<SeriesDatum> loadSeriesData(String username) {
        String selectTabQuery;
        String table = tableNameFor(username);
        ensureTable(table);
        ArrayList<SeriesDatum> vodList = new ArrayList<SeriesDatum>();
        selectTabQuery = "SELECT" + " * FROM " + quoteIdentifier(table);
        SQLiteDatabase db = this.getReadableDatabase();
        vodList.clear();
        Cursor cursor = db.rawQuery(selectTabQuery,new String[]{});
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
                    // vodHasFiles is a TEXT column, so SQLite converts the stored text to a
                    // number; text that is not numeric reads as 0.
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
     * Collects vodId for every row, in cursor order. The column is INTEGER, so the values come
     * back as decimal strings, and a NULL gives a null entry.
     */
    public Vector<String> loadIds(String username) {
        String selectTabQuery;
        String table = tableNameFor(username);
        ensureTable(table);
        Vector<String> vodList = new Vector<String>();
        selectTabQuery = "SELECT" + " * FROM " + quoteIdentifier(table);
        SQLiteDatabase db = this.getReadableDatabase();
        vodList.clear();
        Cursor cursor = db.rawQuery(selectTabQuery,new String[]{});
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

    // The names the series list listeners call the members above by.
    public static String getTableName(String username) { return tableNameFor(username); }
    public ArrayList<series> getSeries(String username) { return loadSeries(username); }
    public ArrayList<SeriesDatum> getStalkerSeries(String username) { return loadSeriesData(username); }
}
