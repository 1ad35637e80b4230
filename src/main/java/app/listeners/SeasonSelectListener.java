/*
 * Season selection handler. It clears the selected flag on every season that has it and marks the
 * chosen index selected, calling adapter.c() after each change. It then passes that season to
 * seriesInfo.loadEpisodesForSeason. The index must lie within seasonList, or get throws.
 */
package app.listeners;

import com.selberia.client.onair_client.seriesInfo;

import app.episodes.SelectableListAdapter;

public final class SeasonSelectListener implements SelectableListAdapter.OnItemSelectedListener {

    public final seriesInfo series;
    public final SelectableListAdapter adapter;

    public SeasonSelectListener(seriesInfo series, SelectableListAdapter adapter) {
        this.series = series;
        this.adapter = adapter;
    }

    @Override
    public void onItemSelected(int index) {
        for (int i = 0; i < series.seasonList.size(); i++) {
            if (series.seasonList.get(i).isSelected()) {
                series.seasonList.get(i).setSelected(false);
                adapter.c();
            }
        }
        series.seasonList.get(index).setSelected(true);
        adapter.c();
        series.loadEpisodesForSeason(series.seasonList.get(index));
    }
}
