/*
 * Shows one chip per date of a programme guide and hands each tap to DateClickListener, which
 * reads this adapter's public fields. epgListings feeds the Xtream path. title, listView and the
 * two formats feed the request path. listView is the ExpandableListView that either path fills.
 * Labels must follow displayDateFormat's "dd MMM yyyy" pattern for the request path to parse them.
 */
package app.episodes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selberia.client.onair_client.Model.Dates;
import com.selberia.client.onair_client.Model.Epg_XC;
import com.selberia.client.onair_client.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public final class DatesAdapter extends RecyclerView.Adapter {

    public ArrayList<Dates> dates;
    public ArrayList<Epg_XC.EpgListing> epgListings;
    /**
     * dateFormat is the form sent with the EPG request, while displayDateFormat must match the
     * chip labels exactly.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd MMM yyyy");
    public Context context;
    public ExpandableListView listView;
    public String title;

    public DatesAdapter(ArrayList<Dates> _dates, Context _context, ArrayList<Epg_XC.EpgListing> _listings, ExpandableListView listView, String title){
        this.dates = _dates;
        this.context = _context;
        this.epgListings = _listings;
        this.listView = listView;
        this.title = title;
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context rather than the parent's, so its theme applies
        // to the chips.
        View view = LayoutInflater.from(context).inflate(R.layout.dates_layout, parent, false);
        return new DateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        DateViewHolder viewHolder = (DateViewHolder) holder;

        viewHolder.nameText.setText(dates.get(position).getDate());
        // Only the text color marks the selected date: colorText when selected and colorTextDark
        // otherwise. It is set on every bind, so recycled chips never keep a stale color.
        if(dates.get(position).isSelected()) {
            viewHolder.nameText.setTextColor(context.getColor(R.color.colorText));
        }
        else {
            viewHolder.nameText.setTextColor(context.getColor(R.color.colorTextDark));
        }
        // The listener keeps this bind's position and reads dates through this adapter when
        // tapped.
        viewHolder.card.setOnClickListener(new DateClickListener(this, position));

    }

    public final class DateViewHolder extends RecyclerView.ViewHolder{

        public TextView nameText;
        public LinearLayout card;

        public DateViewHolder(@NonNull View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.name);
            card = itemView.findViewById(R.id.card);

        }
    }
}
