/*
 * Reads a local cache of live-TV categories, live channels and radio channels from the SQLite file
 * StalkerChDB in the app's files directory. openDatabase creates the three tables when the file is
 * new, and every reader calls it first; this class itself only reads. The categories table feeds
 * both getLiveGenres and getLiveCategories, and the channels table feeds both getChannelData and
 * getChannels, each pair filling a different model type from the same rows. Errors are printed and
 * swallowed, so a reader returns an empty or partial list instead of throwing.
 */
package app.history;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.fragment.app.FragmentActivity;

import com.selberia.client.onair_client.Model.StalkerPortal.channel.ChannelDatum;
import com.selberia.client.onair_client.Model.StalkerPortal.genres.GenresJ;
import com.selberia.client.onair_client.Model.category;
import com.selberia.client.onair_client.Model.channels;

import java.io.File;
import java.util.ArrayList;

public final class StalkerChannelDb {

	public Context context;
	public SQLiteDatabase database = null;

	/**
	 * The activity is kept only as the Context used to find the files directory.
	 */
	public StalkerChannelDb(FragmentActivity activity) {
		this.context = activity;
	}


	public final ArrayList<channels> getRadioChannels() {
		ArrayList<channels> channels = new ArrayList();

		try {
			if (this.openDatabase()) {
				// A row whose ch_id is not a plain integer is skipped.
				Cursor cursor = this.database.rawQuery("select * from m3uRadio", new String[0]);
				try {

				while (cursor.moveToNext()) {
					// Only the name and stream id are set on each radio channel; the finally
					// closes the cursor whatever happens.
					channels channel = new channels();
					channel.setName(cursor.getString(cursor.getColumnIndex("ch_name")));
					try {
						channel.setStream_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("ch_id"))));
					} catch (NumberFormatException e) {
						continue;
					}
					channels.add(channel);
				}
				} finally {
					cursor.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return channels;
	}

	public final ArrayList<GenresJ> getLiveGenres() {
		ArrayList<GenresJ> categories = new ArrayList();

		try {
			if (this.openDatabase()) {
				Cursor cursor = this.database.rawQuery("select * from stalkerlivecats", new String[0]);

				while (cursor.moveToNext()) {
					GenresJ genre = new GenresJ();
					genre.setTitle(cursor.getString(cursor.getColumnIndex("catName")));
					genre.setId(cursor.getString(cursor.getColumnIndex("catId")));
					genre.setAlias(cursor.getString(cursor.getColumnIndex("alias")));
					// censored is an INTEGER column read as int, so a NULL yields 0.
					genre.setCensored(cursor.getInt(cursor.getColumnIndex("censored")));
					categories.add(genre);
				}

				// This close is not in a finally, so the cursor is closed only when the loop
				// completes.
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return categories;
	}

	/**
	 * Reads the same rows as getLiveGenres but keeps only the name and id.
	 */
	public final ArrayList<category> getLiveCategories() {
		ArrayList<category> categories = new ArrayList();

		try {
			if (this.openDatabase()) {
				Cursor cursor = this.database.rawQuery("select * from stalkerlivecats", new String[0]);

				while (cursor.moveToNext()) {
					category cat = new category();
					cat.setCategory_name(cursor.getString(cursor.getColumnIndex("catName")));
					cat.setCategory_id(cursor.getString(cursor.getColumnIndex("catId")));
					categories.add(cat);
				}

				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return categories;
	}

	public final ArrayList<ChannelDatum> getChannelData(String catId) {
		ArrayList<ChannelDatum> channels = new ArrayList();

		try {
			if (this.openDatabase()) {
				// The category id is bound as an argument, and only channels whose category_id
				// equals it exactly are returned.
				Cursor cursor = this.database.rawQuery("select * from stalkerlivechannels where category_id = ?", new String[]{catId});
				try {

				while (cursor.moveToNext()) {
					ChannelDatum channel = new ChannelDatum();
					channel.setCmd(cursor.getString(cursor.getColumnIndex("added")));
					channel.setName(cursor.getString(cursor.getColumnIndex("ch_name")));
					channel.setTvGenreId(cursor.getString(cursor.getColumnIndex("category_id")));
					channel.setLogo(cursor.getString(cursor.getColumnIndex("ch_icon")));
					// The id is stored as a string here, so unlike getChannels no row is skipped
					// for a non-integer ch_id.
					channel.setId(cursor.getString(cursor.getColumnIndex("ch_id")));
					// The archive columns are INTEGER and are read as int. A NULL reads as 0.
					channel.setArchive(cursor.getInt(cursor.getColumnIndex("tv_archive")));
					channel.setTvArchiveDuration(cursor.getInt(cursor.getColumnIndex("tv_archive_duration")));

					channels.add(channel);
				}
				} finally {
					cursor.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return channels;
	}

	public final ArrayList<channels> getChannels(String catId) {
		ArrayList<channels> channels = new ArrayList();

		try {
			if (this.openDatabase()) {
				Cursor cursor = this.database.rawQuery("select * from stalkerlivechannels where category_id = ?", new String[]{catId});
				try {

				while (cursor.moveToNext()) {
					channels channel = new channels();
					channel.setAdded(cursor.getString(cursor.getColumnIndex("added")));
					channel.setName(cursor.getString(cursor.getColumnIndex("ch_name")));
					channel.setCategory_id(cursor.getString(cursor.getColumnIndex("category_id")));
					channel.setStream_icon(cursor.getString(cursor.getColumnIndex("ch_icon")));
					try {
						channel.setStream_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("ch_id"))));
					} catch (NumberFormatException e) {
						continue;
					}
					// Here the archive columns are read as strings, so an integer 1 comes back as
					// "1" and a NULL as null rather than 0.
					channel.setTv_archive(cursor.getString(cursor.getColumnIndex("tv_archive")));
					channel.setTv_archive_duration(cursor.getString(cursor.getColumnIndex("tv_archive_duration")));
					channels.add(channel);
				}
				} finally {
					cursor.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return channels;
	}

	public final boolean openDatabase() {
		if (this.database != null && this.database.isOpen()) {
			return true;
		} else {
			File file = new File(this.context.getFilesDir(), "StalkerChDB");
			// Checked before opening, because openOrCreateDatabase creates the missing file and
			// would hide that the database is new.
			boolean dbExists = file.exists();
			this.database = SQLiteDatabase.openOrCreateDatabase(file, null);
			if (!dbExists) {
				// All three tables are created together, and only for a new file.
				this.database.execSQL("CREATE TABLE stalkerlivecats(id INTEGER PRIMARY KEY AUTOINCREMENT,catName TEXT,catId TEXT,censored INTEGER,alias TEXT)");
				this.database.execSQL("CREATE TABLE stalkerlivechannels(id INTEGER PRIMARY KEY AUTOINCREMENT,ch_id TEXT,ch_name TEXT,ch_icon TEXT,added TEXT,category_id TEXT,tv_archive INTEGER,tv_archive_duration INTEGER)");
				this.database.execSQL("CREATE TABLE m3uRadio(id INTEGER PRIMARY KEY AUTOINCREMENT,ch_id TEXT,ch_name TEXT)");
			}

			return this.database != null && this.database.isOpen();
		}
	}

	// The names the channel screens call openDatabase by before writing the cache.
	public final boolean isOpen() { return openDatabase(); }
	/**
	 * Like isOpen above, this only delegates to openDatabase and may create the file.
	 */
	public final boolean ensureOpen() { return openDatabase(); }
}
