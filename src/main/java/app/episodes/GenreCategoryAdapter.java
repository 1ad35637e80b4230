/*
 * RecyclerView adapter for a category list that draws from one of two lists by portal type:
 * categories for Xtream portals and genres otherwise. Each row shows a title, drawn bold in
 * colorText when its entry is selected and in normal colorTextDark otherwise. Each row also gets a
 * CategoryClickListener for its position. getItemCount and onBindViewHolder both switch on
 * PortalUtils.isXtreamType, so the row count and the bound list come from the same source.
 */
package app.episodes;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selberia.client.onair_client.Model.StalkerPortal.genres.GenresJ;
import com.selberia.client.onair_client.Model.category;
import com.selberia.client.onair_client.R;

import portal.PortalUtils;
import app.common.LoadStatus;

import java.util.ArrayList;

public final class GenreCategoryAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * categories is read only for Xtream portals and genres only otherwise, so the shown methods
     * never read the other list.
     */
    public ArrayList<GenresJ> genres;
    public ArrayList<category> categories;
    public LoadStatus loadStatus;

    public GenreCategoryAdapter(ArrayList<GenresJ> genres, ArrayList<category> categories, Context context) {
        this.loadStatus = LoadStatus.DEFAULT;
        this.genres = genres;
        this.categories = categories;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p1, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(p1.getContext()).inflate(R.layout.categories_layout, p1, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        this.loadStatus.getColor();
        if (PortalUtils.isXtreamType(context)) {
            if (this.categories.get(position).isSelected()) {
                viewHolder.nameView.setTextColor(context.getColor(R.color.colorText));
                viewHolder.nameView.setTypeface(null, Typeface.BOLD);
            } else {
                viewHolder.nameView.setTextColor(context.getColor(R.color.colorTextDark));
                viewHolder.nameView.setTypeface(null, Typeface.NORMAL);
            }
            viewHolder.nameView.setText(this.categories.get(position).getCategory_name());
            // A new listener is created on each bind with the bound position, so a recycled holder
            // carries the listener for its current row.
            viewHolder.cardView.setOnClickListener(new CategoryClickListener(this, position));
        } else {
            // For a portal that is neither Xtream nor Stalker, getItemCount still counts rows from
            // genres, but each row stays as inflated, with no text or click listener.
            if (!PortalUtils.isStalkerType(context)) {
                return;
            }
            if (this.genres.get(position).isSelected()) {
                viewHolder.nameView.setTypeface(null, Typeface.BOLD);
                viewHolder.nameView.setTextColor(context.getColor(R.color.colorText));
            } else {
                viewHolder.nameView.setTypeface(null, Typeface.NORMAL);
                viewHolder.nameView.setTextColor(context.getColor(R.color.colorTextDark));
            }
            viewHolder.nameView.setText(this.genres.get(position).getTitle());
            viewHolder.cardView.setOnClickListener(new CategoryClickListener(this, position));
        }
    }

    @Override
    public int getItemCount() {
        if (PortalUtils.isXtreamType(context)) {
            return this.categories.size();
        }
        return this.genres.size();
    }

    /**
     * The id equals the position, so it is not tied to the category itself.
     */
    @Override
    public long getItemId(int p1) {
        return p1;
    }

    public final class CategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public LinearLayout cardView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            // Looks up the name text and the clickable card container inside categories_layout.
            this.nameView = itemView.findViewById(R.id.name);
            this.cardView = itemView.findViewById(R.id.card);
        }
    }
}
