/* Stand-in for com.google.android.material.progressindicator.CircularProgressIndicator: draws the progress as an arc over a track circle. */
package com.google.android.material.progressindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CircularProgressIndicator extends ProgressBar {
    final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint indicator = new Paint(Paint.ANTI_ALIAS_FLAG);
    final RectF oval = new RectF();

    public CircularProgressIndicator(Context context) {
        this(context, null);
    }

    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(false);
        float stroke = 4 * getResources().getDisplayMetrics().density;
        for (Paint p : new Paint[]{track, indicator}) {
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(stroke);
        }
        track.setColor(Color.LTGRAY);
        indicator.setColor(Color.BLUE);
    }

    public void setTrackColor(int color) {
        track.setColor(color);
        invalidate();
    }

    public void setIndicatorColor(int... colors) {
        // Only the first colour is kept; the Material indicator cycles through several colours in
        // indeterminate mode.
        if (colors.length > 0) {
            indicator.setColor(colors[0]);
            invalidate();
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float inset = track.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawOval(oval, track);
        int range = getMax() - getMin();
        float sweep = range <= 0 ? 0 : 360f * (getProgress() - getMin()) / range;
        canvas.drawArc(oval, -90, sweep, false, indicator);
    }
}
