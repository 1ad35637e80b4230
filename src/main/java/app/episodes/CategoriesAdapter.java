/*
 * Lists category rows for a RecyclerView, drawing from one of two lists chosen by the saved portal
 * type: the categories list for Xtream portals and the genres list for Stalker portals. Each bind
 * shows the entry's name. It marks the selected entry with bold colorText and the rest with normal
 * colorTextDark. It then attaches click and focus listeners built with this adapter and the row
 * position. The click listeners flip the isSelected flags in these same lists and call
 * notifyDataSetChanged, so the adapter and its listeners share the lists as state.
 */
package app.episodes;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.LoadStatus;
import com.selberia.client.onair_client.Model.StalkerPortal.genres.GenresJ;
import com.selberia.client.onair_client.Model.category;
import com.selberia.client.onair_client.R;
import portal.PortalUtils;

import java.util.ArrayList;

public final class CategoriesAdapter extends RecyclerView.Adapter {

    public ArrayList<category> categories;
    public ArrayList<GenresJ> genres;
    public Context context;
    public LoadStatus style = LoadStatus.DEFAULT;

    /**
     * Keeps the caller's lists by reference, so selection changes made by the listeners show up in
     * the caller's lists too.
     */
    public CategoriesAdapter(ArrayList<GenresJ> _genres, ArrayList<category> _categories, Context _context){
        this.categories = _categories;
        this.context = _context;
        this.genres = _genres;
    }

    @Override
    public int getItemCount() {
        // Any portal type that is not Xtream counts the genres, though onBindViewHolder fills rows
        // only for Xtream or Stalker.
        return PortalUtils.isXtreamType(context)? categories.size() : genres.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.categories_layout, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        style.getColor();

        if(PortalUtils.isXtreamType(context)){
            viewHolder.nameText.setText(categories.get(position).getCategory_name());

            // Both branches set both color and typeface, so a recycled row never keeps the bold
            // style of the row it showed before.
            if(categories.get(position).isSelected()){

                viewHolder.nameText.setTextColor(context.getColor(R.color.colorText));
                viewHolder.nameText.setTypeface(null, Typeface.BOLD);
            }else{
                viewHolder.nameText.setTextColor(context.getColor(R.color.colorTextDark));
                viewHolder.nameText.setTypeface(null, Typeface.NORMAL);
            }

            // The listener keeps the position from this bind; the next bind of the view replaces
            // it with a new one.
            viewHolder.card.setOnClickListener(new CategorySelectListener(this, position));

            viewHolder.card.setOnFocusChangeListener(new FocusHighlightListener(this));
        }
        else if (PortalUtils.isStalkerType(context)) {
            viewHolder.nameText.setText(genres.get(position).getTitle());

            if(genres.get(position).isSelected()){
                viewHolder.nameText.setTextColor(context.getColor(R.color.colorText));
                viewHolder.nameText.setTypeface(null, Typeface.BOLD);
            }else{
                viewHolder.nameText.setTextColor(context.getColor(R.color.colorTextDark));
                viewHolder.nameText.setTypeface(null, Typeface.NORMAL);
            }

            viewHolder.card.setOnClickListener(new GenreClickListener(this, position));

            viewHolder.card.setOnFocusChangeListener(new CategoryFocusListener(this));
        }

    }

    public final class CategoryViewHolder extends RecyclerView.ViewHolder{

        public TextView nameText;
        public LinearLayout card;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.name);
            card = itemView.findViewById(R.id.card);

        }
    }

    /**
     * The id is the position itself, so it belongs to the slot, not to the category shown in it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
