/*
 * Lists seasons by name and highlights the selected one. Binding reads each Seasons object's
 * selected flag and styles its label; a tap hands the row's position to onItemSelectedListener.
 * The adapter never changes the flag itself, so a highlight moves only when the handler updates
 * the flags and the rows are rebound.
 */
package app.episodes;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selberia.client.onair_client.Model.Seasons;
import com.selberia.client.onair_client.R;

import java.util.ArrayList;

public final class SelectableListAdapter extends RecyclerView.Adapter {
    /**
     * Optional; it stays null unless assigned from outside, which the click handler checks.
     */
    public SelectableListAdapter.OnItemSelectedListener onItemSelectedListener;
    public ArrayList<Seasons> seasons;
    public Context context;

    public SelectableListAdapter(ArrayList<Seasons> seasons, Context context) {

        this.seasons = seasons;
        this.context = context;

    }

    @Override
    public final int getItemCount() {
        return seasons.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectableListAdapter.SeasonViewHolder localHolder = (SelectableListAdapter.SeasonViewHolder) holder;
        localHolder.label.setText(seasons.get(position).getSeasonName());
        // Both branches set color and typeface, since a recycled holder would otherwise keep the
        // previous row's style.
        if (seasons.get(position).isSelected()) {
             localHolder.label.setTextColor(context.getColor(R.color.colorText));
            localHolder.label.setTypeface(null, Typeface.BOLD);
        } else {
            localHolder.label.setTextColor(context.getColor(R.color.colorTextDark));
            localHolder.label.setTypeface(null, Typeface.NORMAL);
        }
    }

    @Override
    public final RecyclerView.ViewHolder g(RecyclerView parent) {
        // Inflated from the stored context rather than the parent's, and not attached to the
        // parent.
        View view = LayoutInflater.from(context).inflate(R.layout.dates_layout, parent, false);
        return new SelectableListAdapter.SeasonViewHolder(view);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    public final class SeasonViewHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public SeasonViewHolder(View itemView) {
            super(itemView);

            label = itemView.findViewById(R.id.name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The listener is read when the tap happens, so it can be assigned after rows
                    // exist; with none set, taps are ignored.
                    SelectableListAdapter.OnItemSelectedListener listener = getOuterAdapter().onItemSelectedListener;
                    if (listener != null) {
                        listener.onItemSelected(c());
                    }
                }
            });
        }

        final SelectableListAdapter getOuterAdapter() {
            return SelectableListAdapter.this;
        }
    }
}
