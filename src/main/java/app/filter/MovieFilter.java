/*
 * Filters movies for a MovieGridAdapter by a case-insensitive substring of their name. It builds
 * the result off the UI thread, then replaces the adapter's movies list and refreshes it.
 */
package app.filter;

import android.widget.Filter;

import com.selberia.client.onair_client.Model.Movie;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.episodes.MovieGridAdapter;

public final class MovieFilter extends Filter {
    public ArrayList<Movie> movieList;
    public MovieGridAdapter owner;

    public MovieFilter(ArrayList<Movie> movieList, MovieGridAdapter owner) {
        this.movieList = movieList;
        this.owner = owner;
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        FilterResults testResults = new FilterResults();
        // A null or empty constraint passes the original movieList through uncopied, so the
        // adapter shares it.
        if (constraint != null && constraint.length() > 0) {
            List<Movie> filteredMovies = new ArrayList<Movie>();
            constraint = constraint.toString().toUpperCase(Locale.ENGLISH);
            for (int i = 0; i < movieList.size(); i++) {
                String movieName = movieList.get(i).getName();
                // Only the movie name is trimmed, not the query. So "matrix" matches " The Matrix
                // ", but "matrix " with a trailing space does not match a name that ends in
                // "matrix".
                if (movieName.toLowerCase(Locale.ENGLISH).trim()
                    .contains(constraint.toString().toLowerCase(Locale.ENGLISH))) {
                    filteredMovies.add(movieList.get(i));
                }
            }
            testResults.values = filteredMovies;
            testResults.count = filteredMovies.size();
        } else {
            testResults.values = movieList;
            testResults.count = movieList.size();
        }
        return testResults;
    }

    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {
        // The cast holds because performFiltering only ever stores an ArrayList in values.
        owner.movies = (ArrayList<Movie>) results.values;
        owner.refresh();
    }
}
