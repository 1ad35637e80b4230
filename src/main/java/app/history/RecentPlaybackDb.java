/*
 * Records a playback position and a total time for each name, both as text, in the table recent of
 * the database file named by PortalUtils.dbName. Apart from that file name, it works the same way
 * as RecentPlaybackCacheDb. Each method opens the file through openDatabase, which creates the
 * table when the file is new. addRecent writes a row, updateTime moves its position, and getTime
 * and getTotalTime read it back.
 */
package app.history;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.Vector;

import portal.PortalUtils;

public final class RecentPlaybackDb {
	public Context context;
	public SQLiteDatabase database = null;

	public RecentPlaybackDb(Context context) {
		this.context = context;
	}

	/**
	 * Adds a row even if the name already exists, so several rows can share one name.
	 */
	public final void addRecent(String name, String pos, String dur) {
		try {

			if (this.openDatabase()) {

				// Single quotes are doubled so the name stays one SQL literal; for example, it's
				// becomes 'it''s'. The two times are bound parameters.
				name = name.replaceAll("'", "''");
				this.database.execSQL("INSERT INTO recent (NAME,TIME,TOTALTIME) VALUES('" + name + "',?,?)", new Object[]{pos, dur});
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Unlike the other methods, errors are not caught here. The list holds one name per row,
	 * repeats included.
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
		// Without a catch, exceptions from the query reach the caller, and the finally closes the
		// cursor on every path.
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

			File file = new File(context.getFilesDir(), PortalUtils.dbName);
			// Read before the open call, because opening creates any missing file.
			boolean dbExists = file.exists();
			this.database = SQLiteDatabase.openOrCreateDatabase(file, null);
			if (!dbExists) {
				this.database.execSQL("CREATE TABLE recent (pk_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL,NAME        \tTEXT, TIME        \tTEXT, TOTALTIME        \tTEXT)");
			}

			return this.database != null && this.database.isOpen();
		}
	}

	/**
	 * Updates TIME on all rows with the given name and never touches TOTALTIME; it has no effect
	 * when nothing matches.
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
