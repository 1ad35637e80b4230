/*
 * Keeps favorite movies in a private SQLite file, favmoviedb, under the app's files directory,
 * scoped per username. Each reader and remover first calls openDatabase, which reuses an open
 * handle or opens the file. It then either creates favmovies or tries to add the has_files column
 * to an older table. Rows map onto two models, Movie and VodDatum, and errors are printed and
 * become an empty or partial list, or false.
 */
package app.history;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selberia.client.onair_client.Model.Movie;
import com.selberia.client.onair_client.Model.StalkerPortal.vod.VodDatum;

import java.io.File;
import java.util.ArrayList;

public final class FavoritesDatabase {

    public Context context;
    public SQLiteDatabase database = null;

    public FavoritesDatabase(Context context) {
        this.context = context;
    }

    /**
     * Builds one Movie per row for the user; movie_id is parsed to int, so a non-numeric id ends
     * the loop and returns the rows read before it.
     */
    public final ArrayList<Movie> getFavoriteMovies(String str) {
        ArrayList<Movie> arrayList = new ArrayList<>();
        try {
            if (openDatabase()) {
                Cursor rawQuery = this.database.rawQuery("select * from favmovies where username = ?", new String[]{str});
                try {
                while (rawQuery.moveToNext()) {
                    Movie movie = new Movie();
                    movie.setCategory_id(rawQuery.getString(rawQuery.getColumnIndex("category_id")));
                    movie.setAdded(rawQuery.getString(rawQuery.getColumnIndex("added")));
                    movie.setName(rawQuery.getString(rawQuery.getColumnIndex("movie_name")));
                    movie.setRating(rawQuery.getString(rawQuery.getColumnIndex("movie_rating")));
                    try {
                        movie.setStream_id(Integer.parseInt(rawQuery.getString(rawQuery.getColumnIndex("movie_id"))));
                    } catch (NumberFormatException e) {
                        continue;
                    }
                    movie.setContainer_extension(rawQuery.getString(rawQuery.getColumnIndex("container_extension")));
                    movie.setStream_icon(rawQuery.getString(rawQuery.getColumnIndex("movie_poster")));
                    arrayList.add(movie);
                }
                } finally {
                rawQuery.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Maps the same rows onto VodDatum, including columns Movie ignores. container_extension feeds
     * cmd and movie_poster the screenshot URI, while age, tmdb_id, duration, releaseDate,
     * description, genres and has_files fill the matching fields.
     */
    public final ArrayList<VodDatum> getFavoriteVodData(String str) {
        ArrayList<VodDatum> arrayList = new ArrayList<>();
        try {
            if (openDatabase()) {
                Cursor rawQuery = this.database.rawQuery("select * from favmovies where username = ?", new String[]{str});
                while (rawQuery.moveToNext()) {
                    VodDatum vodDatum = new VodDatum();
                    vodDatum.setCategoryId(rawQuery.getString(rawQuery.getColumnIndex("category_id")));
                    vodDatum.setAdded(rawQuery.getString(rawQuery.getColumnIndex("added")));
                    vodDatum.setName(rawQuery.getString(rawQuery.getColumnIndex("movie_name")));
                    vodDatum.setRatingImdb(rawQuery.getString(rawQuery.getColumnIndex("movie_rating")));
                    vodDatum.setId(rawQuery.getString(rawQuery.getColumnIndex("movie_id")));
                    vodDatum.setCmd(rawQuery.getString(rawQuery.getColumnIndex("container_extension")));
                    vodDatum.setScreenshotUri(rawQuery.getString(rawQuery.getColumnIndex("movie_poster")));
                    vodDatum.setAge(rawQuery.getString(rawQuery.getColumnIndex("age")));
                    vodDatum.tmdb_id = rawQuery.getString(rawQuery.getColumnIndex("tmdb_id"));
                    // duration and has_files are INTEGER columns, so they are read with getInt
                    // rather than parsed from strings.
                    vodDatum.setTime(rawQuery.getInt(rawQuery.getColumnIndex("duration")));
                    vodDatum.setYear(rawQuery.getString(rawQuery.getColumnIndex("releaseDate")));
                    vodDatum.setDescription(rawQuery.getString(rawQuery.getColumnIndex("description")));
                    vodDatum.setGenresStr(rawQuery.getString(rawQuery.getColumnIndex("genres")));
                    vodDatum.setHasFiles(rawQuery.getInt(rawQuery.getColumnIndex("has_files")));
                    arrayList.add(vodDatum);
                }
                rawQuery.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    public final ArrayList<Integer> getFavoriteMovieIds(String str) {
        ArrayList<Integer> arrayList = new ArrayList<>();
        try {
            if (openDatabase()) {
                // Selects whole rows but keeps only movie_id, each parsed to an Integer; a
                // non-numeric id is skipped.
                Cursor rawQuery = this.database.rawQuery("select * from favmovies where username = ?", new String[]{str});
                try {
                while (rawQuery.moveToNext()) {
                    try {
                        arrayList.add(Integer.valueOf(Integer.parseInt(rawQuery.getString(rawQuery.getColumnIndex("movie_id")))));
                    } catch (NumberFormatException e) {
                        continue;
                    }
                }
                } finally {
                rawQuery.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    public final boolean openDatabase() {
        SQLiteDatabase sQLiteDatabase = this.database;
        if (sQLiteDatabase != null) {
            if (sQLiteDatabase.isOpen()) {
                return true;
            }
        }
        // Existence is checked first because openOrCreateDatabase creates the file; a new file
        // gets the full table with has_files included.
        File file = new File(this.context.getFilesDir(), "favmoviedb");
        boolean exists = file.exists();
        SQLiteDatabase openOrCreateDatabase = SQLiteDatabase.openOrCreateDatabase(file, (SQLiteDatabase.CursorFactory) null);
        this.database = openOrCreateDatabase;
        if (!exists) {
            openOrCreateDatabase.execSQL("CREATE TABLE favmovies(id INTEGER PRIMARY KEY AUTOINCREMENT,movie_id TEXT,movie_name TEXT,movie_rating TEXT,container_extension TEXT,movie_poster TEXT,added TEXT,category_id TEXT,username TEXT,age TEXT,tmdb_id TEXT,duration INTEGER,releaseDate TEXT,description TEXT,genres TEXT,has_files INTEGER)");
        } else {
            try {
                // An existing file may hold a table from before has_files was added, so the column
                // is added on every fresh open. When the column is already there, SQLite rejects
                // the statement and the caught exception is only printed.
                openOrCreateDatabase.execSQL("ALTER TABLE favmovies ADD has_files INTEGER");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SQLiteDatabase sQLiteDatabase2 = this.database;
        // Callers proceed only when this reports an open handle.
        return sQLiteDatabase2 != null && sQLiteDatabase2.isOpen();
    }

    public final boolean removeMovie(Movie movie, String str) {
        try {
            if (openDatabase()) {
                // Deletes every row with the movie's stream id and the given owner, and returns
                // true when at least one row was removed.
                return this.database.delete("favmovies", "movie_id = ? AND username = ?", new String[]{String.valueOf(movie.getStream_id()), str}) > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public final boolean removeVodDatum(VodDatum vodDatum, String str) {
        try {
            if (openDatabase()) {
                // Same removal keyed by the VodDatum id, sent as text through String.valueOf, so a
                // null id becomes "null".
                return this.database.delete("favmovies", "movie_id = ? AND username = ?", new String[]{String.valueOf(vodDatum.getId()), str}) > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // The names the movie list listeners call the members above by.
    public final ArrayList<Movie> getMovies(String str) { return getFavoriteMovies(str); }
    public final ArrayList<VodDatum> getMoviesByUser(String str) { return getFavoriteVodData(str); }
    public final ArrayList<Integer> getMovieIds(String str) { return getFavoriteMovieIds(str); }
    public final boolean removeMovie(VodDatum vodDatum, String str) { return removeVodDatum(vodDatum, str); }
    public final ArrayList<VodDatum> getVodItems(String str) { return getFavoriteVodData(str); }
}
