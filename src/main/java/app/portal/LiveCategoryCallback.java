/*
 * Takes the live-TV category list, prepends three entries (Favorite, History, All), marks one
 * category selected, sets a GenreCategoryAdapter on the RecyclerView, and passes an intent named
 * live_category_receiver with that category's id and name to v1.a_2. Which category is selected
 * depends on whether ChannelHistoryDb returns recent channels for the username stored in shared
 * preferences. Failures go to AppUtils.showError.
 */
package app.portal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.episodes.GenreCategoryAdapter;
import app.history.ChannelHistoryDb;
import util.AppUtils;
import com.selberia.client.onair_client.Model.category;
import hb.b_2;
import hb.d_2;
import hb.u_2;

import java.util.ArrayList;

public final class LiveCategoryCallback implements d_2<ArrayList<category>> {
    public final Context context;
    public final SharedPreferences sharedPreferences;
    public final RecyclerView recyclerView;

    public LiveCategoryCallback(FragmentActivity requireContext, SharedPreferences sharedPreferences, RecyclerView recyclerView) {
        this.context = requireContext;
        this.sharedPreferences = sharedPreferences;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void b(b_2<ArrayList<category>> call, u_2<ArrayList<category>> response) {
        // A null or empty list changes nothing: no adapter is set and no intent is sent.
        if (response.a()) {
            if (response.b != null && response.b.size() > 0) {
                category mcat = new category();
                mcat.setCategory_name("Favorite");
                mcat.setCategory_id("fav");
                // The entries go in at the fixed positions 0, 1 and 2, which shifts the server
                // categories to index 3 onward; for example [News, Sports] becomes [Favorite,
                // History, All, News, Sports].
                response.b.add(0, mcat);

                category mcat1 = new category();
                mcat1.setCategory_name("History");
                mcat1.setCategory_id("custom_history");
                response.b.add(1, mcat1);

                category mcat2 = new category();
                mcat2.setCategory_name("All");

                    mcat2.setCategory_id("*");

                response.b.add(2, mcat2);

                // The username defaults to "" when none is stored, and a new ChannelHistoryDb is
                // created for every reply.
                if (new ChannelHistoryDb(context).loadRecentChannels(sharedPreferences.getString("username","")).size()>0) {
                    // Index 1 is the History entry inserted above, so a user with recent channels
                    // starts on History.
                    response.b.get(1).setSelected(true);
                    GenreCategoryAdapter adapter = new GenreCategoryAdapter(null,response.b,context);
                    recyclerView.setAdapter(adapter);
                    v1.a_2.a(context).c(new Intent("live_category_receiver").putExtra("category_id", response.b.get(1).getCategory_id()).putExtra("category_name", response.b.get(1).getCategory_name()));
                }
                else {
                    // Index 3 is the first server category, not All at index 2. The size check
                    // made before inserting ensures this index exists; in the example above, News
                    // is selected.
                    response.b.get(3).setSelected(true);
                    GenreCategoryAdapter adapter = new GenreCategoryAdapter(null,response.b,context);
                    recyclerView.setAdapter(adapter);
                    v1.a_2.a(context).c(new Intent("live_category_receiver").putExtra("category_id", response.b.get(3).getCategory_id()).putExtra("category_name", response.b.get(3).getCategory_name()));
                }
            }
        }
    }

    @Override
    public final void a(b_2<ArrayList<category>> call, Throwable t) {
        AppUtils.showError(t, context, 1);
    }
}
