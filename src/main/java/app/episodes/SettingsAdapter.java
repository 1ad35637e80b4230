/*
 * RecyclerView adapter for a settings menu. Each SettingItem becomes one option_layout row showing
 * its image resource and text. A click on the row's container is handled by a
 * SettingItemClickListener made for that position. The item count is the size of the list passed
 * to the constructor, which is stored as given rather than copied.
 */
package app.episodes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selberia.client.onair_client.Model.SettingItem;
import com.selberia.client.onair_client.R;

import java.util.ArrayList;

public final class SettingsAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * The constructor takes a raw ArrayList, so an element that is not a SettingItem only fails
     * with a ClassCastException when its row is bound.
     */
    public ArrayList<SettingItem> items;
    public int selected;
    public String[] options = new String[]{"English", "Turkish", "Deutsch", "French", "Dutch", "Italian", "Spanish", "Danish", "Portuguese",
            "Swedish", "Polish", "Hungarian", "Russian", "Romanian", "Greek", "Serbian", "Chinese",
            "Arabic", "Urdu", "Hindi"};

    public SettingsAdapter(ArrayList items, FragmentActivity context) {
        this.selected = 0;
        this.items = items;
        this.context = context;
        new DisplayMetrics();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p1, int viewType) {
        return new OptionViewHolder(LayoutInflater.from(p1.getContext()).inflate(R.layout.option_layout, p1, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint(value = {"RecyclerView"}) final int position) {
        OptionViewHolder viewHolder = (OptionViewHolder) holder;
        viewHolder.iconView.setImageResource(items.get(position).getImage());
        viewHolder.nameView.setText(items.get(position).getText());
        // A new listener is attached on each bind, so a recycled row reports its current position.
        viewHolder.rootLayout.setOnClickListener(new SettingItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final class OptionViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public ImageView iconView;
        public RelativeLayout rootLayout;

        public OptionViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder and reused each time the holder is bound to
            // another row.
            nameView = itemView.findViewById(R.id.option_name);
            iconView = itemView.findViewById(R.id.option_icon);
            rootLayout = itemView.findViewById(R.id.setting_rl);
        }
    }
}
