package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selberia.client.onair_client.R;

import portal.PortalUtils;

public class EpgFragment extends androidx.fragment.app.n_2 {

    /**
     * These fields are static, so they hold the views of the most recently created instance.
     */
    public static View dividerView;
    public static RelativeLayout noGuideLayout;
    public ExpandableListView epgList;
    /**
     * -1 means no group is expanded; the expand listener below keeps this current.
     */
    public int expandedGroup = -1;
    public RecyclerView categoriesList;

    public EpgFragment() {
    }

    @Override
    public final View v(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.live_section_epg_bottom_part, container, false);

        // Initialize shared preferences
        PortalUtils.getPrefs(h());

        epgList = root.findViewById(R.id.epg_list);
        noGuideLayout = root.findViewById(R.id.no_tv_guide_available);
        dividerView = root.findViewById(R.id.bottom_divider);
        categoriesList = root.findViewById(R.id.cats);

        // Disable default child indicator set for list view group items
        epgList.setChildIndicator(null);
        // Group arrows are removed as well, so rows show no default expand indicator.
        epgList.setGroupIndicator(null);
        // Keep only one group expanded at a time
        epgList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public final void onGroupExpand(int groupPosition) {
                // Try block for preventing application crash if it occur in this block of code
                try {
                    // Collapsing previously expanded group items
                    if (expandedGroup != -1 && expandedGroup != groupPosition) {
                        // Expanding the group that is already open skips the collapse, so it stays
                        // open.
                        epgList.collapseGroup(expandedGroup);
                    }
                    // Get current expanded group index
                    expandedGroup = groupPosition;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Categories scroll sideways in a single row.
        categoriesList.setLayoutManager(new LinearLayoutManager(h(), RecyclerView.HORIZONTAL, false));
        return root;
    }
}
