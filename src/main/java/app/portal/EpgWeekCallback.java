/*
 * Turns a week of EPG days from a portal response into a date list, marks the day flagged as
 * today, and loads that day's programme. Method b walks response.b.js in order, reformats each
 * fMysql date and builds one Dates entry per day, remembering the index and the entry whose today
 * field is 1. It then passes that index to the layout manager, installs a DatesAdapter over the
 * list, and calls StreamLauncher.loadEpg with today's fMysql value. Method a does nothing.
 */
package app.portal;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import app.episodes.DatesAdapter;

import com.selberia.client.onair_client.Model.Dates;
import com.selberia.client.onair_client.Model.StalkerPortal.epg.EpgWeekJs;
import com.selberia.client.onair_client.Model.StalkerPortal.epg.EpgWeekJsData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Fills the date list of the EPG week and shows the programme of today.
 */
public final class EpgWeekCallback implements hb.d_2<EpgWeekJs> {

    public final RecyclerView recyclerView;
    public final Context context;
    public final ExpandableListView expandableListView;
    public final String label;
    public final SharedPreferences preferences;

    public EpgWeekCallback(Context context, SharedPreferences preferences,
                    ExpandableListView expandableListView, RecyclerView recyclerView, String label) {
        this.recyclerView = recyclerView;
        this.context = context;
        this.expandableListView = expandableListView;
        this.label = label;
        this.preferences = preferences;
    }

    @Override
    public void b(hb.b_2<EpgWeekJs> call, hb.u_2<EpgWeekJs> response) {

        ArrayList<Dates> datesList = new ArrayList<>();
        // fMysql is read with the pattern yyyy-MM-dd and shown as dd MMM yyyy; with no locale
        // given, month names follow the default locale.
        SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat targetFormat = new SimpleDateFormat("dd MMM yyyy");
        EpgWeekJsData todayData = null;
        int todayPosition = 0;
        try {
            for (int i = 0; i < response.b.js.size(); i++) {
                Date date = sourceFormat.parse(response.b.js.get(i).fMysql);
                String formattedDate = targetFormat.format(date);
                // If several days carry today == 1, the last one wins, because each match
                // overwrites todayPosition and todayData.
                if (response.b.js.get(i).today == 1) {
                    datesList.add(new Dates(formattedDate, true));
                    todayPosition = i;
                    todayData = response.b.js.get(i);
                } else {
                    datesList.add(new Dates(formattedDate, false));
                }
            }

            recyclerView.getLayoutManager().D0(todayPosition);
            DatesAdapter datesAdapter = new DatesAdapter(datesList, context, null
                    , expandableListView, label);
            recyclerView.setAdapter(datesAdapter);
            StreamLauncher.loadEpg(preferences, todayData.fMysql, context, label, expandableListView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(hb.b_2<EpgWeekJs> call, Throwable t) {
    }
}
