/*
 * Handles a tap on a date chip: the chip becomes the only selected date, then the programmes for
 * that date are shown. For Xtream portals the list is built locally from the adapter's epgListings
 * and set on its ExpandableListView. For any other portal type the date is reformatted, the list
 * view is hidden, and StreamLauncher.loadEpg is asked to fill that same view.
 */
package app.episodes;

import android.util.Base64;
import android.view.View;

import app.portal.StreamLauncher;
import com.selberia.client.onair_client.Model.Epg_XC;
import portal.PortalUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public final class DateClickListener implements View.OnClickListener {
    public final int position;
    public final DatesAdapter datesAdapter;

    public DateClickListener(DatesAdapter adapter, int pos) {
        datesAdapter = adapter;
        position = pos;
    }

    @Override
    public final void onClick(View view) {
        if(PortalUtils.isXtreamType(datesAdapter.context)) {
            // Clears every selected flag so that at most one date stays selected, then marks the
            // tapped chip.
            for (int i = 0; i < datesAdapter.dates.size(); i++) {
                if (datesAdapter.dates.get(i).isSelected()) {
                    datesAdapter.dates.get(i).setSelected(false);
                    datesAdapter.notifyDataSetChanged();
                }
            }
            datesAdapter.dates.get(position).setSelected(true);
            datesAdapter.notifyDataSetChanged();

            ArrayList<String> epgDate = new ArrayList<>();
            HashMap<String, ArrayList<Epg_XC.EpgListing>> epgList= new HashMap<>();

            // A listing belongs to the date when PortalUtils.formatDate of its start gives the
            // chip's label, ignoring case. Each match adds a label, built from its time range and
            // Base64-decoded title, in listing order. It also adds a map entry from that label to
            // a one-item list. Two listings with the same label add the label twice, but the map
            // keeps only the later listing.
            for(int y = 0; y< datesAdapter.epgListings.size(); y++) {
                if (PortalUtils.formatDate(Long.parseLong(datesAdapter.epgListings.get(y).getStartTimestamp()))
                        .equalsIgnoreCase(datesAdapter.dates.get(position).getDate())) {
                    epgDate.add(PortalUtils.formatTimeRange(Long.parseLong(datesAdapter.epgListings.get(y).getStartTimestamp()),
                            Long.parseLong(datesAdapter.epgListings.get(y).getStopTimestamp()),new String(
                                    Base64.decode(datesAdapter.epgListings.get(y).getTitle(), Base64.DEFAULT), StandardCharsets.UTF_8)));
                    ArrayList<Epg_XC.EpgListing> listEpg = new ArrayList<>();
                    listEpg.add(datesAdapter.epgListings.get(y));
                    epgList.put(PortalUtils.formatTimeRange(Long.parseLong(datesAdapter.epgListings.get(y).getStartTimestamp()),
                            Long.parseLong(datesAdapter.epgListings.get(y).getStopTimestamp()),new String(
                                    Base64.decode(datesAdapter.epgListings.get(y).getTitle(), Base64.DEFAULT), StandardCharsets.UTF_8)), listEpg);
                }
            }
            EpgListAdapter epgListAdapter = new EpgListAdapter(epgDate, epgList,null,datesAdapter.context,datesAdapter.listView);
            datesAdapter.listView.setAdapter(epgListAdapter);
        } else {
            for (int i = 0; i < datesAdapter.dates.size(); i++) {
                if (datesAdapter.dates.get(i).isSelected()) {
                    datesAdapter.dates.get(i).setSelected(false);
                    datesAdapter.notifyDataSetChanged();
                }
            }
            datesAdapter.dates.get(position).setSelected(true);
            datesAdapter.notifyDataSetChanged();
            try {
                // The label is read back with displayDateFormat ("dd MMM yyyy") and rewritten as
                // "yyyy-MM-dd" for the request. A label that fails to parse throws before the list
                // is hidden, so the old list stays on screen.
                Date tmp = datesAdapter.displayDateFormat.parse(datesAdapter.dates.get(position).getDate());
                String date = datesAdapter.dateFormat.format(tmp);
                datesAdapter.listView.setVisibility(View.INVISIBLE);
                StreamLauncher.loadEpg(PortalUtils.getPrefs(datesAdapter.context),
                        date,
                        datesAdapter.context,
                        datesAdapter.title,
                        datesAdapter.listView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
