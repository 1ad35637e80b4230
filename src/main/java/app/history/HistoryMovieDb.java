/*
 * Keeps a per-portal list of saved VOD entries in a private SQLite file named historymoviedb in
 * the app's files directory. saveMovie adds one row per call and stamps it with the current portal
 * name from the shared preferences. The three readers select rows by that name and turn them into
 * Movie objects, VodDatum objects or plain integer ids. Every public method goes through
 * openDatabase first, which reuses the open handle or opens the file and prepares the table.
 * Exceptions are printed and swallowed, so a failed write does nothing and a failed read returns
 * the rows gathered so far.
 */
package app.history;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selberia.client.onair_client.Model.Movie;
import com.selberia.client.onair_client.Model.StalkerPortal.vod.VodDatum;

import java.io.File;
import java.util.ArrayList;

import portal.PortalUtils;

public final class HistoryMovieDb {

	public Context context;
	/**
	 * Opened lazily by openDatabase and reused by every later call while it stays open.
	 */
	public SQLiteDatabase database = null;


	public HistoryMovieDb(Context context) {
		this.context = context;
	}

	/**
	 * Each call inserts a new row, and the table has no unique column apart from the autoincrement
	 * id. Saving the same movie twice therefore gives two rows, and both come back from the
	 * readers.
	 */
	public final void saveMovie(VodDatum vodDatum) {
		try {
			if (this.openDatabase()) {
				ContentValues args = new ContentValues();
				args.put("movie_id", String.valueOf(vodDatum.getId()));
				args.put("movie_name", vodDatum.getName());
				args.put("movie_rating", vodDatum.getRatingImdb());
				args.put("movie_poster", vodDatum.getScreenshotUri());
				args.put("container_extension", vodDatum.getCmd());
				args.put("added", vodDatum.getAdded());
				args.put("category_id", vodDatum.getCategoryId());
				args.put("age", vodDatum.getAge());
				args.put("duration", vodDatum.getTime());
				// When the TMDB id is null the column is left out of the insert and stays NULL,
				// which getVodByUser reads back as a null tmdb_id.
				if (vodDatum.getTmdbId()!=null){
					args.put("tmdb_id", vodDatum.getTmdbId().toString());
				}
				args.put("description", vodDatum.getDescription());
				args.put("releaseDate", vodDatum.getYear());
				args.put("genres", vodDatum.getGenresStr());
				args.put("has_files", vodDatum.hasFiles);
				// The row is tagged with the portal name saved under "portalName", so only a read
				// that passes the same name will see it.
				SharedPreferences prefs = PortalUtils.getPrefs(context);
				String username = prefs.getString("portalName", "");
				args.put("username", username);
				this.database.insert("historymovies", null, args);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public final ArrayList<Movie> getMoviesByUser(String username) {
		ArrayList<Movie> movies = new ArrayList<>();
		try {
			if (this.openDatabase()) {
				// The query has no ORDER BY, so rows come back in whatever order SQLite yields
				// them.
				Cursor cursor = this.database.rawQuery("select * from historymovies where username = ?", new String[]{username});

			try {
			while (cursor.moveToNext()) {
				Movie movie = new Movie();
				movie.setCategory_id(cursor.getString(cursor.getColumnIndex("category_id")));
				movie.setAdded(cursor.getString(cursor.getColumnIndex("added")));
				movie.setName(cursor.getString(cursor.getColumnIndex("movie_name")));
				movie.setRating(cursor.getString(cursor.getColumnIndex("movie_rating")));
				// A row whose movie_id is not a plain integer is skipped.
				try {
					movie.setStream_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("movie_id"))));
				} catch (NumberFormatException e) {
					continue;
				}
				movie.setContainer_extension(cursor.getString(cursor.getColumnIndex("container_extension")));
				movie.setStream_icon(cursor.getString((cursor.getColumnIndex("movie_poster"))));
				movies.add(movie);
			}
			} finally {
				// The finally closes the cursor even when a getter throws, before the outer catch
				// logs the error.
				cursor.close();
			}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return movies;
	}

	/**
	 * Unlike getMoviesByUser, this keeps the id as a string and copies back every stored column,
	 * so rows with a non-integer movie_id are kept.
	 */
	public final ArrayList<VodDatum> getVodByUser(String username) {
		ArrayList<VodDatum> vods = new ArrayList<>();
		try {
			if (this.openDatabase()) {
				Cursor cursor = this.database.rawQuery("select * from historymovies where username = ?", new String[]{username});

				while (cursor.moveToNext()) {
					VodDatum vod = new VodDatum();
					vod.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
					vod.setAdded(cursor.getString(cursor.getColumnIndex("added")));
					vod.setName(cursor.getString(cursor.getColumnIndex("movie_name")));
					vod.setRatingImdb(cursor.getString(cursor.getColumnIndex("movie_rating")));
					vod.setId(cursor.getString(cursor.getColumnIndex("movie_id")));
					vod.setCmd(cursor.getString(cursor.getColumnIndex("container_extension")));
					vod.setScreenshotUri(cursor.getString(cursor.getColumnIndex("movie_poster")));
					vod.setAge(cursor.getString(cursor.getColumnIndex("age")));
					vod.tmdb_id = cursor.getString(cursor.getColumnIndex("tmdb_id"));
					// duration and has_files are INTEGER columns, and a NULL in either reads as 0.
					vod.setTime(cursor.getInt(cursor.getColumnIndex("duration")));
					vod.setYear(cursor.getString(cursor.getColumnIndex("releaseDate")));
					vod.setDescription(cursor.getString(cursor.getColumnIndex("description")));
					vod.setGenresStr(cursor.getString(cursor.getColumnIndex("genres")));
					vod.setHasFiles(cursor.getInt(cursor.getColumnIndex("has_files")));
					vods.add(vod);
				}
				// Reached only when the loop ends normally; if a getter throws, the catch below
				// returns the entries read so far.
				cursor.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return vods;
	}

	/**
	 * An id repeats when the same movie was saved more than once.
	 */
	public final ArrayList<Integer> getMovieIds(String username) {
		ArrayList<Integer> ids = new ArrayList<>();
		try {
			if (this.openDatabase()) {
				Cursor cursor = this.database.rawQuery("select * from historymovies where username = ?", new String[]{username});

				try {
				while (cursor.moveToNext()) {
					// As in getMoviesByUser, a non-integer id is skipped.
					try {
						ids.add(Integer.parseInt(cursor.getString(cursor.getColumnIndex("movie_id"))));
					} catch (NumberFormatException e) {
						continue;
					}
				}
				} finally {
					cursor.close();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return ids;
	}

	public final boolean openDatabase() {
		if (this.database != null && this.database.isOpen()) {
			return true;
		} else {
			File file = new File(context.getFilesDir(), "historymoviedb");
			// Existence is checked before opening because openOrCreateDatabase creates the file,
			// after which the check would always be true.
			boolean dbExists = file.exists();
			this.database = SQLiteDatabase.openOrCreateDatabase(file, null);
			if (!dbExists) {
				// Runs only for a new file; an existing file goes to the ALTER below instead.
				this.database.execSQL("CREATE TABLE historymovies(id INTEGER PRIMARY KEY AUTOINCREMENT,movie_id TEXT,movie_name TEXT,movie_rating TEXT,container_extension TEXT,movie_poster TEXT,added TEXT,category_id TEXT,username TEXT,age TEXT,tmdb_id TEXT,duration INTEGER,releaseDate TEXT,description TEXT,genres TEXT,has_files INTEGER)");
			} else try {
				// Adds the has_files column to existing databases; fails harmlessly if it is already there
				this.database.execSQL("ALTER TABLE historymovies ADD has_files INTEGER");
			} catch (Exception e) {
				e.printStackTrace();
			}

			return this.database != null && this.database.isOpen();
		}
	}

	// The name the movie list listener calls getMoviesByUser by.
	public final ArrayList<Movie> getMovies(String username) { return getMoviesByUser(username); }
	/**
	 * Same as openDatabase, including opening or creating the file when no handle is open.
	 */
	public final boolean isDatabaseOpen() { return openDatabase(); }
	public final void addVod(VodDatum vodDatum) { saveMovie(vodDatum); }
	public final ArrayList<VodDatum> getVodItems(String username) { return getVodByUser(username); }
}
