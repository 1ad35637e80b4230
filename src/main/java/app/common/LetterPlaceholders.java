/*
 * Fills its bounds with one colour and draws a single white letter centred on top, scaled to the
 * box. One paint is reused for both the fill and the letter, so a colour filter set on the
 * drawable tints both. The builder does nothing but call the constructor.
 */
package app.common;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A channel logo placeholder: one letter in white on a coloured square.
 */
public class LetterPlaceholders extends Drawable {
    public final int color;
    public final String letter;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LetterPlaceholders(int color, String letter) {
        this.color = color;
        this.letter = letter;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        paint.setColor(color);
        canvas.drawRect(bounds, paint);
        paint.setColor(0xFFFFFFFF);
        paint.setTextAlign(Paint.Align.CENTER);
        // The text size is half the shorter side: a 100 by 60 box gives a 30 px letter.
        paint.setTextSize(Math.min(bounds.width(), bounds.height()) / 2f);
        // Ascent is negative, so subtracting half of descent plus ascent lowers the baseline until
        // the glyph's middle, not its baseline, sits on the vertical centre.
        canvas.drawText(letter, bounds.exactCenterX(), bounds.exactCenterY() - (paint.descent() + paint.ascent()) / 2, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // This is reported as opaque whatever alpha the fill colour carries.
        return PixelFormat.OPAQUE;
    }

    public static final class LetterPlaceholderBuilder {
        public LetterPlaceholders build(int color, String letter) {
            return new LetterPlaceholders(color, letter);
        }
    }
}
