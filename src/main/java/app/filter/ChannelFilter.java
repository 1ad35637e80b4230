/*
 * Narrows a channel list to the entries whose name contains the typed text, ignoring case, and
 * hands the result to the DeviceAdapter. Android's Filter runs performFiltering off the UI thread
 * and then publishResults on it, so the adapter's filteredChannels is replaced and refreshed only
 * on the UI thread.
 */
package app.filter;

import android.widget.Filter;

import com.selberia.client.onair_client.Model.channels;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.episodes.DeviceAdapter;

public final class ChannelFilter extends Filter {
    public ArrayList<channels> channelList;
    public DeviceAdapter owner;

    public ChannelFilter(ArrayList<channels> channelList, DeviceAdapter owner) {
        this.channelList = channelList;
        this.owner = owner;
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        FilterResults testResults = new FilterResults();
        // A null or empty constraint returns channelList itself, not a copy, so the adapter then
        // shares that list.
        if (constraint != null && constraint.length() > 0) {
            List<channels> filteredChannel = new ArrayList<channels>();

            for (int i = 0; i < channelList.size(); i++) {
                String channelName = channelList.get(i).getName();
                // Both sides are lowered in English locale, so "news" or "NEWS" keeps a channel
                // named "BBC News". Each name must be non-null, or toLowerCase throws.
                if (channelName.toLowerCase(Locale.ENGLISH)
                    .contains(constraint.toString().toLowerCase(Locale.ENGLISH))) {
                    filteredChannel.add(channelList.get(i));
                }
            }
            testResults.values = filteredChannel;
            testResults.count = filteredChannel.size();
        } else {
            testResults.values = channelList;
            testResults.count = channelList.size();
        }
        return testResults;
    }

    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {
        // The cast holds because performFiltering only ever stores an ArrayList in values.
        owner.filteredChannels = (ArrayList<channels>) results.values;
        owner.refresh();
    }
}
