/*
 * Inflates the grid screen and sets the list's layout manager for the given type. Live and
 * series_info use a LinearLayoutManager. Other types use a GridLayoutManager built with 4 in
 * landscape, where the spacing decoration is also passed to the list, and with 3 in portrait,
 * where it is not. Live also reveals the dividers and the category name and count labels.
 */
package app.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selberia.client.onair_client.R;

import portal.GridSpacingItemDecoration;

public final class GridFragment extends androidx.fragment.app.n_2 {
    public String type;
    public RecyclerView list;
    public GridSpacingItemDecoration adapter;

    public View upperDivider;
    public View bottomDivider;
    /**
     * Static, so these labels hold the views of the most recently created GridFragment and are
     * shared by every instance and by any code that reads them.
     */
    public static TextView catName;
    public static TextView catCount;

    public GridFragment(String type) {
        this.type = type;
    }

    @Override
    public View v(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gridview_layout, container, false);
        list = view.findViewById(R.id.movies_list);
        upperDivider = view.findViewById(R.id.upper_divider);
        bottomDivider = view.findViewById(R.id.bottom_divider);
        catName = view.findViewById(R.id.cat_name);
        catCount = view.findViewById(R.id.cat_count);
        androidx.fragment.app.q_2 mActivity = h();
        // The decoration is built for every type but only handed to the list in landscape.
        adapter = new GridSpacingItemDecoration(mActivity);

        if (type.equalsIgnoreCase("live")) {
            upperDivider.setVisibility(View.VISIBLE);
            bottomDivider.setVisibility(View.VISIBLE);
            catName.setVisibility(View.VISIBLE);
            catCount.setVisibility(View.VISIBLE);
        }

        if (type.equalsIgnoreCase("series_info") || type.equalsIgnoreCase("live"))
            list.setLayoutManager(new LinearLayoutManager(1));
        else if (o().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            list.setLayoutManager(new GridLayoutManager(4));
            list.g(adapter);
        } else
            list.setLayoutManager(new GridLayoutManager(3));

        return view;
    }
}
