/* Stand-in for com.tbuonomo.viewpagerdotsindicator.DotsIndicator: one dot per pager page, the current one highlighted. */
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

public class DotsIndicator extends LinearLayout {
    ViewPager pager;

    public DotsIndicator(Context context) {
        this(context, null);
    }

    public DotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        viewPager.b(new ViewPager.i_2() {
            // Scroll offsets are ignored, so the dots change only when a page is selected, whereas
            // the library's indicator moves its highlight as the page scrolls.
            @Override
            public void a(float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void b(int state) {
            }

            @Override
            public void c(int position) {
                refresh();
            }
        });
        refresh();
    }

    void refresh() {
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().c();
        // Size, spacing and colours are fixed here and the XML attributes are ignored, unlike the
        // library, which reads dotsSize and dotsColor.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < count) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, lp);
        }
        for (int i = 0; i < count; i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == pager.getCurrentItem() ? Color.WHITE : Color.GRAY);
            getChildAt(i).setBackground(shape);
            getChildAt(i).setSelected(i == pager.getCurrentItem());
        }
    }
}
