/*
 * Stores portal login records in the url_data table of urls_db through SQLiteOpenHelper, which
 * runs onCreate on first open and onUpgrade when the version passed to the constructor rises.
 * Inserts, updates and the name lookup all take their column names from the columns array by
 * index, so that array's order is what ties each argument to a table column.
 */
package app.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class PortalSession extends SQLiteOpenHelper {
    /**
     * Index order differs from the table's column order: 1 url, 2 mac, 3 Username, 4 Password, 5
     * type, 6 date, 7 PortalName, 8 shortCode, 9 max_connections. Reordering entries would
     * redirect every put and the query projection.
     */
    public String[] columns = {"id", "url", "mac", "Username", "Password", "type", "date", "PortalName", "shortCode", "max_connections"};

    public PortalSession(Context context) {
        super(context, "urls_db", null, 1);
    }

    public final Boolean insertPortal(String mac, String username, String password, String url, String date, String type, String portalName, String shortCode, String maxConnections) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(this.columns[9], maxConnections);
        contentValues.put(this.columns[6], date);
        contentValues.put(this.columns[1], url);
        contentValues.put(this.columns[2] + " ", mac);
        contentValues.put(this.columns[3], username);
        contentValues.put(this.columns[4], password);
        contentValues.put(this.columns[5], type);
        contentValues.put(this.columns[7], portalName);
        contentValues.put(this.columns[8], shortCode);

        // insert returns -1 on failure and the new row id otherwise, which is reduced to false or
        // true below.
        long insertId = database.insert("url_data", null, contentValues);

        if (insertId == -1) {
            return false;
        } else {
            return true;
        }

    }

    @Override
    public final void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE url_data(id integer primary key autoincrement,url text,mac text,Username text,Password text,date text,type text,PortalName text,shortCode text,max_connections text);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Upgrading drops the table, so stored portals are discarded rather than migrated.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS url_data");
        sqLiteDatabase.execSQL("CREATE TABLE url_data(id integer primary key autoincrement,url text,mac text,Username text,Password text,date text,type text,PortalName text,shortCode text,max_connections text);");
    }

    /**
     * Expiry is written to the date column and Max_Count to max_connections, while mac, type and
     * shortCode keep their values. Returns how many rows matched the id, or 0 when none did.
     */
    public final int updatePortalDetails(String PortalName, int id, String Username, String Password, String url, String Max_Count, String Expiry) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(columns[1], url);
        values.put(columns[3], Username);
        values.put(columns[4], Password);
        values.put(columns[9], Max_Count);
        values.put(columns[6], Expiry);
        values.put(columns[7], PortalName);

        // updating row
        return db.update("url_data", values, "id = ?",
                new String[]{String.valueOf(id)});
    }

    /**
     * Unlike updatePortalDetails, this changes mac but leaves Username and Password untouched.
     */
    public final int updatePortal(String PortalName, int id, String url, String expiry, String Count, String mac) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(columns[1], url);
        values.put(columns[7], PortalName);
        values.put(columns[6], expiry);
        values.put(columns[9], Count);
        values.put(columns[2], mac);

        // updating row
        return db.update("url_data", values, "id = ?",
                new String[]{String.valueOf(id)});
    }

    /**
     * Matches PortalName exactly and returns true when at least one row has it, so several
     * matching rows give the same answer as one.
     */
    public final Boolean hasPortal(String newPortalName) {

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cur = db.query("url_data", columns, "PortalName = ?",
                new String[]{newPortalName}, null, null,
                null);
        int pc = cur.getCount();
        cur.close();
        return pc > 0;

    }

    // The names the login and expiry callbacks call the members above by.
    public final Boolean savePortal(String mac, String username, String password, String url, String date, String type, String portalName, String shortCode, String maxConnections) { return insertPortal(mac, username, password, url, date, type, portalName, shortCode, maxConnections); }
    public final Boolean saveUrl(String mac, String username, String password, String url, String date, String type, String portalName, String shortCode, String maxConnections) { return insertPortal(mac, username, password, url, date, type, portalName, shortCode, maxConnections); }
    public final Boolean portalExists(String newPortalName) { return hasPortal(newPortalName); }
    public final int updatePortalExpiry(String PortalName, int id, String url, String expiry, String Count, String mac) { return updatePortal(PortalName, id, url, expiry, Count, mac); }
    public final int updateUrl(String PortalName, int id, String Username, String Password, String url, String Max_Count, String Expiry) { return updatePortalDetails(PortalName, id, Username, Password, url, Max_Count, Expiry); }
}
