/*
 * Filters channels by a case-insensitive substring of their name for the ChannelListAdapter, then
 * starts loading a stream for the first result. performFiltering builds the result list off the UI
 * thread. publishResults swaps that list into the adapter and refreshes it. It then rebuilds the
 * shared static queue PortalUtils.recentItems from the result indexes before polling its head.
 */
package app.filter;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Filter;

import app.portal.PortalHelper;

import com.selberia.client.onair_client.Model.channels;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.episodes.ChannelListAdapter;

import util.ChannelQueueFiller;

import portal.PortalUtils;

public final class ChannelSearchFilter extends Filter {
    public ArrayList<channels> channelList;
    public ChannelListAdapter adapter;
    public Context context;

    public ChannelSearchFilter(ArrayList<channels> channelList, ChannelListAdapter adapter,
                               Context context) {
        this.channelList = channelList;
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        FilterResults testResults = new FilterResults();
        // A null or empty constraint yields the unfiltered channelList object itself, not a copy.
        if (constraint != null && constraint.length() > 0) {
            List<channels> filteredChannels = new ArrayList<channels>();

            constraint = constraint.toString().toUpperCase(Locale.ENGLISH);
            for (int i = 0; i < channelList.size(); i++) {
                String channelName = channelList.get(i).getName();
                // Matching lowers both strings in English locale, so "sport" finds "Eurosport 1".
                if (channelName.toLowerCase(Locale.ENGLISH)
                    .contains(constraint.toString().toLowerCase(Locale.ENGLISH))) {
                    filteredChannels.add(channelList.get(i));
                }
            }
            testResults.values = filteredChannels;
            testResults.count = filteredChannels.size();
        } else {
            testResults.values = channelList;
            testResults.count = channelList.size();
        }
        return testResults;
    }

    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {
        adapter.filteredChannels = (ArrayList<channels>) results.values;
        adapter.refresh();

        // The queue is static and shared, so clearing it first discards any indexes left from an
        // earlier search.
        PortalUtils.recentItems.clear();
        // Queue the index of every filtered result; the helper returns the next index
        for (int i = 0; i < ((ArrayList<channels>) results.values).size(); ) {
            // The loop advances only by the returned value, so it relies on enqueueIndex returning
            // an index greater than i.
            i = ChannelQueueFiller.enqueueIndex(i, PortalUtils.recentItems, i, 1);
        }
        // With no matches the queue stays empty and no stream is loaded. Otherwise the first
        // queued index is removed and passed with the filtered list it indexes into.
        if (!PortalUtils.recentItems.isEmpty()) {
            int val = (Integer) PortalUtils.recentItems.poll();

            ArrayList<channels> chaList = adapter.filteredChannels;
            SharedPreferences prefs = PortalUtils.getPrefs(context);
            PortalHelper.loadChannelStream(val, context, prefs, adapter, chaList);
        }
    }
}
