/*
 * Prepares the movie category list. It inserts Favorite, History, Watch Later and All ahead of the
 * server categories, marks the first server category selected, and sets a CategoriesAdapter on the
 * RecyclerView. It then passes a movies_categories_receiver intent with that category's id and
 * name to v1.a_2. The selection never depends on viewing history, and failures go to
 * AppUtils.showError.
 */
package app.portal;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.episodes.CategoriesAdapter;
import util.AppUtils;
import com.selberia.client.onair_client.Model.category;
import hb.b_2;
import hb.d_2;
import hb.u_2;

import java.util.ArrayList;

public final class MovieCategoryCallback implements d_2<ArrayList<category>> {

    public final Context context;
    public final RecyclerView recyclerView;

    public MovieCategoryCallback(FragmentActivity context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void b(b_2<ArrayList<category>> call, u_2<ArrayList<category>> response) {
        if (response.a()) {
            // A null or empty list leaves the RecyclerView untouched and sends no intent.
            if (response.b != null && response.b.size() > 0) {
                category mcat = new category();
                mcat.setCategory_name("Favorite");
                mcat.setCategory_id("fav");
                response.b.add(0, mcat);

                category mcat1 = new category();
                mcat1.setCategory_name("History");
                mcat1.setCategory_id("custom_history");
                response.b.add(1, mcat1);

                category mcat2 = new category();
                mcat2.setCategory_name("Watch Later");
                mcat2.setCategory_id("watch_later");
                response.b.add(2, mcat2);

                category mcat3 = new category();
                mcat3.setCategory_name("All");
                mcat3.setCategory_id("*");
                // After four insertions the server categories begin at index 4; for example
                // [Action, Drama] becomes [Favorite, History, Watch Later, All, Action, Drama].
                response.b.add(3, mcat3);

                // The size check made before inserting means index 4 always holds a server
                // category here, so Action would be selected in the example.
                response.b.get(4).setSelected(true);

                CategoriesAdapter adapter = new CategoriesAdapter(null, response.b, context);
                recyclerView.setAdapter(adapter);
                v1.a_2.a(context).c(new Intent("movies_categories_receiver").putExtra("category_id", response.b.get(4).getCategory_id()).putExtra("category_name", response.b.get(4).getCategory_name()));
            }
        }
    }

    @Override
    public final void a(b_2<ArrayList<category>> call, Throwable t) {
        AppUtils.showError(t, context, 1);
    }
}
