/*
 * Shows either channels or radio items as name cards, highlighting the one whose id equals
 * PortalUtils.selectedSeriesId with a themed background and black text. The list used is decided
 * on every call by PortalUtils.isStalkerType, not by the constructor. The adapter must therefore
 * be built with the list that matches the current portal type, or the other, null list is read.
 * Click and focus handling come from the public listener fields, which each holder attaches when
 * it is created, and filtering is passed to ChannelFilter.
 */
package app.episodes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.selberia.client.onair_client.Model.StalkerPortal.Radio.RadioDatum;
import com.selberia.client.onair_client.Model.channels;
import com.selberia.client.onair_client.R;

import java.util.ArrayList;

import app.filter.ChannelFilter;
import portal.PortalUtils;
import app.theme.ThemeResources;

public class DeviceAdapter extends RecyclerView.e implements Filterable {

    public ArrayList<channels> channels;
    public ArrayList<channels> filteredChannels;
    /** The list the adapter was built with; each search filters this one. */
    public ArrayList<channels> allChannels;
    public ArrayList<RadioDatum> radioItems;
    public View.OnClickListener clickListener;
    public View.OnFocusChangeListener focusListener;

    public Context context;

    public DeviceAdapter(Context context, ArrayList<channels> channels) {
        this.channels = channels;
        // filteredChannels starts as the same list object as channels.
        this.filteredChannels = channels;
        this.allChannels = channels;
        this.context = context;
    }

    public DeviceAdapter(ArrayList<RadioDatum> radioItems, Context context) {
        this.radioItems = radioItems;
        this.context = context;
    }

    @Override
    public int a() {
        return PortalUtils.isStalkerType(this.context) ? radioItems.size() : channels.size();
    }


    @Override
    public RecyclerView.a0_2 g(RecyclerView viewGroup) {

        return new DeviceHolder(LayoutInflater.from(context).inflate(R.layout.device_list_layout, viewGroup, false));

    }


    @Override
    public void f(RecyclerView.a0_2 holder1, final int position) {
        DeviceHolder holder = (DeviceHolder) holder1;
        holder.image.setImageResource(R.drawable.image);
        if (PortalUtils.isStalkerType(this.context)) {
            holder.name.setText(radioItems.get(position).getName());
            // Items that are not selected get the default text color and no background, then
            // return early. The id comparison ignores case.
            if (!PortalUtils.selectedSeriesId.equalsIgnoreCase(radioItems.get(position).getId())) {
                holder.name.setTextColor(context.getColor(R.color.colorText));
                holder.card.setBackground(null);
                return;
            }
        } else {
            holder.name.setText(channels.get(position).getName());
            // Stream ids are compared as text, so stream id 42 matches a selectedSeriesId of "42".
            if (!PortalUtils.selectedSeriesId.equalsIgnoreCase(String.valueOf(channels.get(position).getStream_id()))) {
                holder.name.setTextColor(context.getColor(R.color.colorText));
                holder.card.setBackground(null);
                return;
            }
        }
        holder.card.setBackground(ThemeResources.ThemeColors.getDrawable(this.context, R.drawable.live_list_focus));
        holder.name.setTextColor(context.getColor(android.R.color.black));
    }


    @Override
    public Filter getFilter() {
        return new ChannelFilter(allChannels, this);
    }

    /**
     * Shows the channels that the filter left in filteredChannels.
     */
    public void refresh() {
        channels = filteredChannels;
        c();
    }

    /**
     * Called with the row count after the selection changes, so every row is redrawn with the
     * new highlight.
     */
    public final void setTotalItems(int count) {
        e(count);
    }

    public final class DeviceHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView image;
        public CardView card;

        public DeviceHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            image = itemView.findViewById(R.id.img);
            card = itemView.findViewById(R.id.card);
            itemView.setTag(this);
            // The listener fields are read when the holder is built, so listeners assigned later
            // do not reach holders already created.
            itemView.setOnClickListener(clickListener);
            itemView.setOnFocusChangeListener(focusListener);

        }
    }
}
