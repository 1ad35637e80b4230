/*
 * Loads the category list for movies, series or live channels into a RecyclerView, choosing one of
 * two backends from the saved portal type. For a Stalker-type portal it passes
 * StreamLauncher.loadCategories a numeric kind plus the saved token, mac and url. Otherwise it
 * calls the XtreamApi built on the saved url with username and password, and a type-specific
 * callback fills the list from the reply. Only the live type shows the dividers and the header
 * labelled Groups. A type matching none of the three loads nothing and leaves the list empty.
 */
package app.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selberia.client.onair_client.R;

import app.portal.CategoryCallback;
import app.portal.LiveCategoryCallback;
import app.portal.MovieCategoryCallback;
import app.portal.StreamLauncher;
import app.portal.XtreamApi;
import portal.PortalUtils;

public final class CategoriesFragment extends androidx.fragment.app.n_2 {
    public String type;
    public SharedPreferences prefs;
    public RecyclerView list;
    public View upperDivider;
    public View bottomDivider;
    public TextView catName;

    /**
     * The type is compared ignoring case, so "Movies" and "movies" take the same path.
     */
    public CategoriesFragment(String type) {
        this.type = type;
    }

    @Override
    public View v(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cats_layout, container, false);
        // Every value read from these preferences defaults to an empty string when its key is
        // absent, so a missing login still produces a request.
        prefs = PortalUtils.getPrefs(h());
        list = view.findViewById(R.id.cats);
        upperDivider = view.findViewById(R.id.upper_divider);
        bottomDivider = view.findViewById(R.id.bottom_divider);
        catName = view.findViewById(R.id.cat_name);
        catName.setText("Groups");
        list.setLayoutManager(new LinearLayoutManager(1));

        // Stalker portals send token and mac, Xtream portals send username and password, and both
        // use the saved url.
        if (PortalUtils.isStalkerType(h())) {
            if (type.equalsIgnoreCase("movies"))
                StreamLauncher.loadCategories(2, h(), list, prefs.getString("token", ""), prefs.getString("mac", ""), prefs.getString("url", ""));
            else if (type.equalsIgnoreCase("series"))
                StreamLauncher.loadCategories(3, h(), list, PortalUtils.getPrefs(h()).getString("token", ""), PortalUtils.getPrefs(h()).getString("mac", ""), PortalUtils.getPrefs(h()).getString("url", ""));
            else if (type.equalsIgnoreCase("live")) {
                // Only live categories reveal the divider lines and the Groups header; the other
                // types leave them as the layout defines them.
                upperDivider.setVisibility(View.VISIBLE);
                bottomDivider.setVisibility(View.VISIBLE);
                catName.setVisibility(View.VISIBLE);
                StreamLauncher.loadCategories(1, h(), list, PortalUtils.getPrefs(h()).getString("token", ""), PortalUtils.getPrefs(h()).getString("mac", ""), PortalUtils.getPrefs(h()).getString("url", ""));
            }
        } else {
            if (type.equalsIgnoreCase("movies")) {
                SharedPreferences prefs = this.prefs;
                androidx.fragment.app.FragmentActivity mActivity = h();
                RecyclerView list = this.list;
                PortalUtils.getRetrofit(prefs.getString("url", "")).b(XtreamApi.class)
                        .getVodCategories(prefs.getString("username", ""), prefs.getString("password", ""))
                        .B(new MovieCategoryCallback(mActivity, list));
            } else if (type.equalsIgnoreCase("series")) {
                SharedPreferences prefs = PortalUtils.getPrefs(h());
                androidx.fragment.app.FragmentActivity mActivity = h();
                RecyclerView list = this.list;
                PortalUtils.getRetrofit(prefs.getString("url", "")).b(XtreamApi.class)
                        .getSeriesCategories(prefs.getString("username", ""), prefs.getString("password", ""))
                        .B(new CategoryCallback(mActivity, list));
            } else if (type.equalsIgnoreCase("live")) {
                upperDivider.setVisibility(View.VISIBLE);
                bottomDivider.setVisibility(View.VISIBLE);
                catName.setVisibility(View.VISIBLE);
                SharedPreferences prefs = PortalUtils.getPrefs(h());
                androidx.fragment.app.FragmentActivity mActivity = h();
                RecyclerView list = this.list;
                // Live categories go through the action-based endpoint with the
                // get_live_categories action, and their callback also receives the preferences.
                PortalUtils.getRetrofit(prefs.getString("url", "")).b(XtreamApi.class)
                        .getCategoriesByAction(prefs.getString("username", ""), prefs.getString("password", ""), "get_live_categories")
                        .B(new LiveCategoryCallback(mActivity, prefs, list));
            }
        }
        return view;
    }
}
