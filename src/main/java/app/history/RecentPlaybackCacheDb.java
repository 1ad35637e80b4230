/*
 * Stores a playback position and a total time per name as text, in the table recent of the
 * database file named by PortalUtils.legacyDbName. Apart from that file name, the code matches
 * RecentPlaybackDb. addRecent inserts rows, updateTime rewrites their position, and getTime and
 * getTotalTime read them back, each opening the database through openDatabase first.
 */
package app.history;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.Vector;

import portal.PortalUtils;

public final class RecentPlaybackCacheDb {
	public Context context;
	public SQLiteDatabase database = null;

	public RecentPlaybackCacheDb(Context context) {
		this.context = context;
	}

	/**
	 * Always inserts, even when the name is already present; getTime then returns whichever
	 * matching row the query yields first.
	 */
	public final void addRecent(String name, String pos, String dur) {
		try {

			if (this.openDatabase()) {

				// Doubling single quotes keeps the name inside the quoted literal, so Tom's is
				// sent as 'Tom''s'. pos and dur are bound as arguments instead.
				name = name.replaceAll("'", "''");
				this.database.execSQL("INSERT INTO recent (NAME,TIME,TOTALTIME) VALUES('" + name + "',?,?)", new Object[]{pos, dur});
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Has no try/catch, so a database error reaches the caller. A name appears once per row, so
	 * duplicates are included.
	 */
	public final Vector<String> getRecentNames() {
		Vector<String> names = new Vector();
		if (this.openDatabase()) {
			Cursor cursor = this.database.rawQuery("SELECT NAME FROM recent", null);

			while (cursor.moveToNext()) {
				names.add(cursor.getString(cursor.getColumnIndex("NAME")));
			}

			cursor.close();
		}

		return names;
	}


	// Returns "60000" when there is no entry for the name
	public final String getTime(String name) {
		// There is no catch block, so a query error propagates to the caller; the finally still
		// closes the cursor.
		Cursor cursor = null;
		try {
			if (this.openDatabase()) {
				name = name.replaceAll("'", "''");
				cursor = this.database.rawQuery("SELECT TIME FROM recent WHERE NAME='" + name + "'", null);

				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					String time = cursor.getString(0);
					cursor.close();
					return time;
				}
			}

			return "60000";
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	// Returns "60000" when there is no entry for the name
	public final String getTotalTime(String name) {
		Cursor cursor = null;
		try {
			if (this.openDatabase()) {
				name = name.replaceAll("'", "''");
				cursor = this.database.rawQuery("SELECT TOTALTIME FROM recent WHERE NAME='" + name + "'", null);

				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					String time = cursor.getString(0);
					cursor.close();
					return time;
				}
			}

			return "60000";
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public final boolean openDatabase() {
		if (this.database != null && this.database.isOpen()) {
			return true;
		} else {

			File file = new File(context.getFilesDir(), PortalUtils.legacyDbName);
			// Checked before opening, since openOrCreateDatabase creates the file and would make
			// the check always true.
			boolean dbExists = file.exists();
			this.database = SQLiteDatabase.openOrCreateDatabase(file, null);
			if (!dbExists) {
				this.database.execSQL("CREATE TABLE recent (pk_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL,NAME        \tTEXT, TIME        \tTEXT, TOTALTIME        \tTEXT)");
			}

			return this.database != null && this.database.isOpen();
		}
	}

	/**
	 * Changes only TIME on every row with this name and leaves TOTALTIME as it is; with no
	 * matching row it inserts nothing.
	 */
	public final void updateTime(String name, String time) {
		try {
			if (this.openDatabase()) {
				name = name.replaceAll("'", "''");
				this.database.execSQL("UPDATE recent SET TIME=? WHERE NAME='" + name + "'", new Object[]{time});

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
