/*
 * Binds the list of saved Portal records to card views, each showing the portal type, a title, and
 * an icon marking the portal that matches the connection saved in default shared preferences. The
 * match depends on the "type" preference: for Stalker it compares "portalName", and for XC it
 * compares "username", both without regard to case. Every bound card gets a new
 * PortalClickListener holding this adapter, the holder and the position, plus a
 * FocusHighlightListener2 for its focus background.
 */
package app.episodes;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.selberia.client.onair_client.R;

import java.util.ArrayList;

import app.history.Portal;

public class PortalAdapter extends RecyclerView.e {

    /**
     * Shared with PortalClickListener, which removes entries from it after a successful delete.
     */
    public ArrayList<Portal> portals;
    public Context context;
    public SharedPreferences preferences;

    public PortalAdapter(ArrayList<Portal> sites, Context context) {
        this.portals = sites;
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    @Override
    public int a() {
        return portals.size();
    }

    @Override
    public void f(RecyclerView.a0_2 holder1, final int position) {
        PortalHolder holder = (PortalHolder) holder1;

        holder.date.setText(portals.get(position).type);
        // Hidden first, so a card shows the icon only when one of the checks below matches it.
        holder.connectedIcon.setVisibility(View.GONE);
        // The branch is chosen by type but the suffix is the subtype, so username "user1" with
        // subtype "XC" gives "user1 (XC)".
        if (portals.get(position).type.equals("XC"))
            holder.title.setText(portals.get(position).username + " (" + portals.get(position).subtype + ")");
        else
            holder.title.setText(portals.get(position).portalName + " (" + portals.get(position).subtype + ")");


        // Any exception thrown by the checks is printed and the icon is left as it is; the
        // listeners below are attached either way.
        try {

            if (preferences.getString("type", "").equalsIgnoreCase("Stalker")) {
                if (portals.get(position).portalName != null) {
                    if (portals.get(position).portalName.equalsIgnoreCase(preferences.getString("portalName", "")))
                        holder.connectedIcon.setVisibility(View.VISIBLE);
                }
            }
            if (preferences.getString("type", "").equalsIgnoreCase("XC")) {
                if (portals.get(position).username != null) {
                    if (portals.get(position).username.equalsIgnoreCase(preferences.getString("username", "")))
                        holder.connectedIcon.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.card.setOnClickListener(new PortalClickListener(this,holder,position));
        holder.card.setOnFocusChangeListener(new FocusHighlightListener2(this));
    }


    @Override
    public RecyclerView.a0_2 g(RecyclerView parent) {
        return new PortalHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.past_layout, parent, false));
    }


    public final class PortalHolder extends RecyclerView.a0_2 {
        public ImageView connectedIcon;
        public TextView title;
        public TextView date;
        public CardView card;

        public PortalHolder(View itemView) {
            super(itemView);
            connectedIcon = itemView.findViewById(R.id.connected_icon);
            title = itemView.findViewById(R.id.pastTitle);
            date = itemView.findViewById(R.id.pastDate);
            card = itemView.findViewById(R.id.card);


        }
    }
}
