/*
 * Keeps watch-later movies for all profiles in one SQLite file under the app's files directory,
 * opened directly instead of through a helper, with each row tagged by username. openDatabase
 * opens the shared database field on first use or after it was closed, and builds or extends the
 * schema. Every public method calls it first, then reads or deletes only rows for the given
 * profile. The connection stays open between calls, and any exception is printed and turns into an
 * empty or partial list, or false.
 */
package app.history;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selberia.client.onair_client.Model.Movie;
import com.selberia.client.onair_client.Model.StalkerPortal.vod.VodDatum;

import java.io.File;
import java.util.ArrayList;

public final class WatchLaterDatabase {
    /**
     * This shared connection is reused by every method and stays null until openDatabase first
     * runs.
     */
    public SQLiteDatabase database = null;
    public Context context;

    public WatchLaterDatabase(Context context) {
        this.context = context;
    }

    public final boolean openDatabase() {
        // The database is reopened only when the field is null or was closed; otherwise the method
        // returns true without touching the schema.
        if (database == null || !database.isOpen()) {
            File databaseFile = new File(context.getFilesDir(), "watchlatermoviesdb");
            // Existence must be checked before openOrCreateDatabase, which creates the file, so
            // that only a brand-new file receives the CREATE TABLE.
            boolean existsDatabase = databaseFile.exists();
            database = SQLiteDatabase.openOrCreateDatabase(databaseFile, null);
            if (!existsDatabase)
                database.execSQL("CREATE TABLE watchlatermovies(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "movie_id TEXT," +
                        "movie_name TEXT," +
                        "movie_rating TEXT," +
                        "container_extension TEXT," +
                        "movie_poster TEXT," +
                        "added TEXT," +
                        "category_id TEXT," +
                        "username TEXT," +
                        "age TEXT," +
                        "tmdb_id TEXT," +
                        "duration INTEGER," +
                        "releaseDate TEXT," +
                        "description TEXT," +
                        "genres TEXT," +
                        "has_files INTEGER)");
            else {
                // Older databases lack the has_files column; fails harmlessly if it already exists
                try {
                    database.execSQL("ALTER TABLE watchlatermovies ADD has_files INTEGER");
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
            return database != null && database.isOpen();
        } else return true;
    }

    /**
     * Returns the profile's entries as Movie objects in table order. movie_id is parsed to an int,
     * and a row with a non-numeric or null id is skipped.
     */
    public final ArrayList<Movie> getMovies(String profileName) {
        ArrayList<Movie> movies = new ArrayList<>();
        try {
            if (openDatabase()) {
                Cursor cursor = database.rawQuery("select * from watchlatermovies where username = ?", new String[]{profileName});
                try {
                while (cursor.moveToNext()) {
                    Movie tempMovie = new Movie();
                    tempMovie.setCategory_id(cursor.getString(cursor.getColumnIndex("category_id")));
                    tempMovie.setAdded(cursor.getString(cursor.getColumnIndex("added")));
                    tempMovie.setName(cursor.getString(cursor.getColumnIndex("movie_name")));
                    tempMovie.setRating(cursor.getString(cursor.getColumnIndex("movie_rating")));
                    try {
                        tempMovie.setStream_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("movie_id"))));
                    } catch (NumberFormatException e) {
                        continue;
                    }
                    tempMovie.setContainer_extension(cursor.getString(cursor.getColumnIndex("container_extension")));
                    tempMovie.setStream_icon(cursor.getString(cursor.getColumnIndex("movie_poster")));

                    movies.add(tempMovie);
                }
                } finally {
                cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return movies;
    }

    /**
     * Builds a VodDatum from every column and keeps movie_id as a string, so unlike getMovies no
     * row can fail on parsing.
     */
    public final ArrayList<VodDatum> getVods(String profileName) {
        ArrayList<VodDatum> vods = new ArrayList<>();
        try {
            if (openDatabase()) {
                Cursor cursor = database.rawQuery("select * from watchlatermovies where username = ?", new String[]{profileName});
                while (cursor.moveToNext()) {
                    VodDatum tempVod = new VodDatum();
                    tempVod.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                    tempVod.setAdded(cursor.getString(cursor.getColumnIndex("added")));
                    tempVod.setName(cursor.getString(cursor.getColumnIndex("movie_name")));
                    tempVod.setRatingImdb(cursor.getString(cursor.getColumnIndex("movie_rating")));
                    tempVod.setId(cursor.getString(cursor.getColumnIndex("movie_id")));
                    // The container_extension column is what fills cmd.
                    tempVod.setCmd(cursor.getString(cursor.getColumnIndex("container_extension")));
                    tempVod.setScreenshotUri(cursor.getString(cursor.getColumnIndex("movie_poster")));
                    tempVod.setAge(cursor.getString(cursor.getColumnIndex("age")));
                    tempVod.tmdb_id = cursor.getString(cursor.getColumnIndex("tmdb_id"));
                    // getInt yields 0 for a null duration or has_files, so rows stored before
                    // has_files was added read back as 0.
                    tempVod.setTime(cursor.getInt(cursor.getColumnIndex("duration")));
                    tempVod.setYear(cursor.getString(cursor.getColumnIndex("releaseDate")));
                    tempVod.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                    tempVod.setGenresStr(cursor.getString(cursor.getColumnIndex("genres")));
                    tempVod.setHasFiles(cursor.getInt(cursor.getColumnIndex("has_files")));

                    vods.add(tempVod);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vods;
    }

    /**
     * Runs the same query as getMovies but keeps only the parsed movie_id. A bad id is skipped.
     */
    public final ArrayList<Integer> getMovieIds(String profileName) {
        ArrayList<Integer> movies = new ArrayList<>();
        try {
            if (openDatabase()) {
                Cursor cursor = database.rawQuery("select * from watchlatermovies where username = ?", new String[]{profileName});
                try {
                while (cursor.moveToNext()) {
                    try {
                        movies.add(Integer.parseInt(cursor.getString(cursor.getColumnIndex("movie_id"))));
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
        return movies;
    }

    /**
     * Deletes rows matching both the stream id and the profile, so the same movie saved under
     * another profile stays. Returns true when at least one row was deleted, and false when
     * nothing matched, the database did not open, or an exception occurred.
     */
    public final boolean removeMovie(Movie vod, String profileName) {
        try {
            if (openDatabase()) {
                int deleted = this.database.delete("watchlatermovies", "movie_id = ? AND username = ?", new String[]{String.valueOf(vod.getStream_id()), profileName});
                return deleted > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Works like removeMovie but is keyed by the VodDatum's string id.
     */
    public final boolean removeVod(VodDatum vod, String profileName) {
        try {
            if (openDatabase()) {
                int deleted = this.database.delete("watchlatermovies", "movie_id = ? AND username = ?", new String[]{String.valueOf(vod.getId()), profileName});
                return deleted > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // The names the movie list listeners call the members above by.
    public final ArrayList<VodDatum> getMoviesByUser(String profileName) { return getVods(profileName); }
    public final boolean removeMovie(VodDatum vod, String profileName) { return removeVod(vod, profileName); }
    public final ArrayList<VodDatum> getVodItems(String profileName) { return getVods(profileName); }
}
