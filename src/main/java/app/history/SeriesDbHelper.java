/*
 * Keeps saved series for each profile in a SQLite database, giving every profile its own table
 * whose name is built from the profile name. Each public read or delete first calls ensureTable,
 * so the table is created on demand, then opens the database, runs one query or delete, and closes
 * it. The same row layout is read back in three forms: as series objects, as SeriesDatum objects,
 * or as just the vodId column. onCreate and onUpgrade do nothing, so ensureTable is the only place
 * tables are created.
 */
package app.history;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import util.AppUtils;

import com.selberia.client.onair_client.Model.StalkerPortal.series.SeriesDatum;
import com.selberia.client.onair_client.Model.series;

import java.util.ArrayList;
import java.util.Vector;

public final class SeriesDbHelper extends SQLiteOpenHelper {

    // Each profile gets its own table; characters not allowed in table names are stripped
    public static String toTableName(String profileName) {
        // The listed characters are removed rather than replaced, so "my-box.tv" becomes
        // "myboxtv", appended after whatever AppUtils.builderOf returns for the prefix. Profile
        // names that differ only in those characters, such as "a-b" and "ab", therefore share one
        // table.
        return AppUtils.builderOf("m3u_") + profileName.replaceAll("[-,.:/+_@]", "");
    }

    /**
     * Table names cannot be bound as query parameters, so they are placed into the SQL inside
     * double quotes with any embedded quote doubled; a name my"tv becomes "my""tv".
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * Looks the exact name up in sqlite_master and creates the table only when no row matches, so
     * repeated calls never recreate an existing table. A failure while creating is printed and
     * swallowed, leaving callers to meet the missing table in their own query.
     */
    public final void ensureTable(String tableName) {
        boolean tableExists = false;
        Cursor cursor = this.getReadableDatabase().rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{tableName});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                tableExists = true;
            }
            cursor.close();
        }
        if (!tableExists) {
            try {
                SQLiteDatabase db = this.getWritableDatabase();
                db.execSQL("CREATE TABLE " + quoteIdentifier(tableName) + "(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, vodId INTEGER, vodName TEXT, chLogo TEXT, vodRating TEXT," +
                        "vodAge TEXT, vodGenre TEXT," +
                        "vodYear TEXT," +
                        "chDate TEXT," +
                        "vodDirector TEXT," +
                        "vodActor TEXT," +
                        "vodDesc TEXT," +
                        "vodStream TEXT," +
                        "vodHasFiles TEXT," +
                        "movietmdbid TEXT," +
                        "orgVodGenre TEXT)");
                // Callers reopen the database afterwards through getReadableDatabase or
                // getWritableDatabase, which is why closing it here is harmless.
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public SeriesDbHelper(Context context) {
        super(context, "FavtvserieswatchlaterDB1125", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    /**
     * Deletes by vodName rather than by id, so every row with that name in the profile's table is
     * removed, duplicates included.
     */
    public final void removeSeries(series s, String profileName) {
        String tableName = SeriesDbHelper.toTableName(profileName);
        this.ensureTable(tableName);
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(quoteIdentifier(tableName), "vodName = ?", new String[]{String.valueOf(s.getName())});
        db.close();
    }

    @SuppressLint("Range")
    public final ArrayList<series> getSeries(String profileName) {
        ArrayList<series> seriess = new ArrayList<>();
        String tableName = SeriesDbHelper.toTableName(profileName);
        this.ensureTable(tableName);
        SQLiteDatabase db = getReadableDatabase();
        seriess.clear();
        Cursor cursor = db.rawQuery("SELECT * FROM " + quoteIdentifier(tableName), new String[0]);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    series temp = new series();
                    // vodId is read as an int here, but as a string in getSeriesData and
                    // getSeriesIds.
                    temp.setSeriesId(cursor.getInt(cursor.getColumnIndex("vodId")));
                    temp.setName(cursor.getString(cursor.getColumnIndex("vodName")));
                    temp.setCover(cursor.getString(cursor.getColumnIndex("chLogo")));
                    temp.setRating(cursor.getString(cursor.getColumnIndex("vodRating")));
                    temp.setGenre(cursor.getString(cursor.getColumnIndex("vodGenre")));
                    temp.setReleaseDate(cursor.getString(cursor.getColumnIndex("chDate")));
                    // chDate feeds both the release date and the last-modified value.
                    temp.setLast_modified(cursor.getString(cursor.getColumnIndex("chDate")));
                    temp.setDirector(cursor.getString(cursor.getColumnIndex("vodDirector")));
                    temp.setCast(cursor.getString(cursor.getColumnIndex("vodActor")));
                    temp.setPlot(cursor.getString(cursor.getColumnIndex("vodDesc")));

                    seriess.add(temp);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        cursor.close();
        db.close();


        return seriess;
    }

    @SuppressLint("Range")
    public final ArrayList<SeriesDatum> getSeriesData(String profileName) {
        ArrayList<SeriesDatum> seriess = new ArrayList<>();
        String tableName = SeriesDbHelper.toTableName(profileName);
        this.ensureTable(tableName);
        SQLiteDatabase db = getReadableDatabase();
        seriess.clear();
        Cursor cursor = db.rawQuery("SELECT * FROM " + quoteIdentifier(tableName), new String[0]);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    SeriesDatum temp = new SeriesDatum();
                    temp.setId(cursor.getString(cursor.getColumnIndex("vodId")));
                    temp.setName(cursor.getString(cursor.getColumnIndex("vodName")));
                    temp.setScreenshotUri(cursor.getString(cursor.getColumnIndex("chLogo")));
                    temp.setRatingImdb(cursor.getString(cursor.getColumnIndex("vodRating")));
                    temp.age = cursor.getString(cursor.getColumnIndex("vodAge"));
                    temp.setGenresStr(cursor.getString(cursor.getColumnIndex("vodGenre")));
                    temp.year = cursor.getString(cursor.getColumnIndex("vodYear"));
                    temp.setAdded(cursor.getString(cursor.getColumnIndex("chDate")));
                    temp.setDirector(cursor.getString(cursor.getColumnIndex("vodDirector")));
                    temp.setActors(cursor.getString(cursor.getColumnIndex("vodActor")));
                    temp.description = cursor.getString(cursor.getColumnIndex("vodDesc"));
                    temp.setCmd(cursor.getString(cursor.getColumnIndex("vodStream")));
                    // vodHasFiles is a TEXT column read with getInt, so SQLite converts stored
                    // numeric text such as "1" to the int 1.
                    temp.hasFiles = cursor.getInt(cursor.getColumnIndex("vodHasFiles"));
                    temp.tmdb_id = cursor.getString(cursor.getColumnIndex("movietmdbid"));
                    seriess.add(temp);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        cursor.close();
        db.close();
        return seriess;
    }

    @SuppressLint("Range")
    public final Vector<String> getSeriesIds(String profileName) {
        Vector<String> seriess = new Vector<>();
        String tableName = SeriesDbHelper.toTableName(profileName);
        this.ensureTable(tableName);
        SQLiteDatabase db = getReadableDatabase();
        seriess.clear();
        Cursor cursor = db.rawQuery("SELECT * FROM " + quoteIdentifier(tableName), new String[0]);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    seriess.add(cursor.getString(cursor.getColumnIndex("vodId")));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        cursor.close();
        db.close();
        return seriess;
    }

    /**
     * Performs the same name-based delete as removeSeries, but takes a SeriesDatum.
     */
    public final void removeSeriesDatum(SeriesDatum series, String profileName) {
        String tableName = SeriesDbHelper.toTableName(profileName);
        this.ensureTable(tableName);
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(quoteIdentifier(tableName), "vodName = ?", new String[]{String.valueOf(series.getName())});
        db.close();
    }

    // The name the series list listeners call toTableName by.
    public static String getTableName(String profileName) { return toTableName(profileName); }
    public final ArrayList<SeriesDatum> getStalkerSeries(String profileName) { return getSeriesData(profileName); }
}
