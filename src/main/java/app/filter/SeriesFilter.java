/*
 * Narrows a series list for a SeriesAdapter to entries whose trimmed, lowercased name contains the
 * lowercased query. The result becomes the adapter's filteredSeries, and the adapter is refreshed
 * on the UI thread.
 */
package app.filter;

import android.widget.Filter;

import com.selberia.client.onair_client.Model.series;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.episodes.SeriesAdapter;

public final class SeriesFilter extends Filter {
    public ArrayList<series> seriesList;
    public SeriesAdapter owner;

    public SeriesFilter(ArrayList<series> seriesList, SeriesAdapter owner) {
        this.seriesList = seriesList;
        this.owner = owner;
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        FilterResults testResults = new FilterResults();
        // Without a query the full seriesList object is returned, so the adapter shares it rather
        // than holding a copy.
        if (constraint != null && constraint.length() > 0) {
            List<series> filteredSeries = new ArrayList<series>();
            constraint = constraint.toString().toUpperCase(Locale.ENGLISH);
            for (int i = 0; i < seriesList.size(); i++) {
                String seriesName = seriesList.get(i).getName();
                // For example, query "lost" keeps "Lost" and "The Lost Room". Each name must be
                // non-null, or toLowerCase throws.
                if (seriesName.toLowerCase(Locale.ENGLISH).trim()
                    .contains(constraint.toString().toLowerCase(Locale.ENGLISH))) {
                    filteredSeries.add(seriesList.get(i));
                }
            }
            testResults.values = filteredSeries;
            testResults.count = filteredSeries.size();
        } else {
            testResults.values = seriesList;
            testResults.count = seriesList.size();
        }
        return testResults;
    }
    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {
        // The field is reassigned before refresh so the refresh sees the new results.
        owner.filteredSeries = (ArrayList<series>) results.values;
        owner.refresh();
    }
}
