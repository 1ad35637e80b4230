/*
 * Lists series categories for Xtream portals or genres for Stalker portals, choosing between them
 * with PortalUtils checks on each call. Selected entries are drawn bold in colorText and the rest
 * in normal style in colorTextDark. Each card gets a click listener that moves the single
 * selection to it and broadcasts the choice. Selection is stored in the category and GenresJ
 * objects themselves, so it survives rebinding.
 */
package app.episodes;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selberia.client.onair_client.Model.StalkerPortal.genres.GenresJ;
import com.selberia.client.onair_client.Model.category;
import com.selberia.client.onair_client.R;

import java.util.ArrayList;

import portal.PortalUtils;

public class CategoryAdapter extends RecyclerView.e {

    public ArrayList<category> categories;
    public ArrayList<GenresJ> genres;
    public Context context;

    public CategoryAdapter(ArrayList<GenresJ> genres, ArrayList<category> categories, Context context) {
        this.categories = categories;
        this.context = context;
        this.genres = genres;
    }

    @Override
    public int a() {
        // Any type other than Xtream counts genres, so the genres list must be present whenever
        // the type is not Xtream.
        return PortalUtils.isXtreamType(this.context) ? categories.size() : genres.size();
    }

    @Override
    public RecyclerView.a0_2 g(RecyclerView viewGroup) {
        return new CategoryHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.categories_layout, viewGroup, false));
    }

    @Override
    public void f(RecyclerView.a0_2 holder1, final int position) {
        CategoryHolder holder = (CategoryHolder) holder1;
        // When the type is neither Xtream nor Stalker, the holder is left untouched: no text,
        // style or listener is set.
        if (PortalUtils.isXtreamType(this.context)) {
            if (categories.get(position).isSelected()) {
                holder.name.setTextColor(context.getColor(R.color.colorText));
                holder.name.setTypeface(null, Typeface.BOLD);
            } else {
                holder.name.setTextColor(context.getColor(R.color.colorTextDark));
                holder.name.setTypeface(null, Typeface.NORMAL);
            }
            holder.name.setText(categories.get(position).getCategory_name());
            holder.card.setOnClickListener(new CategoryClickListener3(this, position));
        } else if (PortalUtils.isStalkerType(this.context)) {
            holder.name.setText(genres.get(position).getTitle());
            if (genres.get(position).isSelected()) {
                holder.name.setTextColor(context.getColor(R.color.colorText));
                holder.name.setTypeface(null, Typeface.BOLD);
            } else {
                holder.name.setTextColor(context.getColor(R.color.colorTextDark));
                holder.name.setTypeface(null, Typeface.NORMAL);
            }
            holder.card.setOnClickListener(new GenreClickListener2(this, position));
        }
    }

    @Override
    public long b(int i) {
        // The id is the position itself, so position 3 gives 3.
        return i;
    }

    public final class CategoryHolder extends RecyclerView.a0_2 {
        public TextView name;
        public LinearLayout card;

        public CategoryHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            card = itemView.findViewById(R.id.card);
        }
    }
}
