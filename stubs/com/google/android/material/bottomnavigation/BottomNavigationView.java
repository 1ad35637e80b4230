/* Stand-in for com.google.android.material.bottomnavigation.BottomNavigationView: a row of buttons, one per menu item, with a selected item and an item-selected listener. */
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class BottomNavigationView extends LinearLayout {
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    final PopupMenu holder;
    OnNavigationItemSelectedListener listener;
    int selectedId;

    public BottomNavigationView(Context context) {
        this(context, null);
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        holder = new PopupMenu(context, this);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("menu".equals(attrs.getAttributeName(i))) {
                    inflateMenu(attrs.getAttributeResourceValue(i, 0));
                }
            }
        }
    }

    /**
     * Any number of items is shown here; the Material view throws once the menu holds more than
     * five.
     */
    public void inflateMenu(int menuRes) {
        holder.getMenuInflater().inflate(menuRes, holder.getMenu());
        rebuild();
    }

    public Menu getMenu() {
        return holder.getMenu();
    }

    /** One button per visible item, the selected one marked. */
    void rebuild() {
        removeAllViews();
        Menu menu = getMenu();
        if (selectedId == 0 && menu.size() > 0) {
            selectedId = menu.getItem(0).getItemId();
        }
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            TextView button = new TextView(getContext());
            button.setText(item.getTitle());
            button.setGravity(Gravity.CENTER);
            // Icons and labels get no tint or selected-state colours here, unlike the Material
            // view, which tints them by default.
            button.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
            button.setFocusable(true);
            button.setClickable(true);
            button.setSelected(item.getItemId() == selectedId);
            button.setOnClickListener(v -> select(item));
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    void select(MenuItem item) {
        if (listener == null || listener.onNavigationItemSelected(item)) {
            selectedId = item.getItemId();
            item.setChecked(true);
            rebuild();
        }
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedItemId() {
        return selectedId;
    }

    public void setSelectedItemId(int itemId) {
        MenuItem item = getMenu().findItem(itemId);
        if (item != null) {
            select(item);
        }
    }
}
