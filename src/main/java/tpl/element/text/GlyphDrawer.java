/*
 * Draws one glyph string, which TextLayout always makes one character, inside its cell rectangle.
 * draw starts at the cell's left edge and bottom edge, then adds a horizontal centring offset and
 * subtracts a baseline lift, both chosen by style.layoutType and the vertical and forceCenter
 * flags. textBounds is a scratch Rect reused for measuring, so one drawer should not be drawn from
 * two threads at once. For layoutType values other than 0 and 1, both offsets stay 0.
 */
package tpl.element.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

import androidx.annotation.NonNull;

public class GlyphDrawer {
    /**
     * Scratch buffer for getTextBounds, reused on every draw.
     */
    public final Rect textBounds = new Rect();

    @NonNull
    public final Rect rect;
    @NonNull
    public final Context context;
    public final Rect clipRect;
    public final boolean vertical;
    public final boolean forceCenter;
    public final int index;
    public char[] chars;
    @NonNull
    public final TextStyle style;


    public GlyphDrawer(@NonNull Context context, char[] chars, @NonNull Rect rect, @NonNull Rect clipRect, int index, boolean vertical, boolean force, @NonNull TextStyle style) {
        this.context = context;
        this.chars = chars;
        this.rect = rect;
        this.clipRect = clipRect;
        this.index = index;
        this.vertical = vertical;
        this.forceCenter = force;
        this.style = style;
    }

    public void draw(@NonNull Canvas canvas, @NonNull TextPaint paint) {
        char[] chars = this.chars;
        final Rect rect = this.rect;
        float x, y;

        x = rect.left;

        // 使用字符基底
        y = rect.bottom;

        // 字符居中偏移x
        int offsetX = 0;
        int maxWidth = 0;
        // Layout 0 never centres horizontally. Layout 1 centres when vertical or forced, and in
        // horizontal mode only a single digit; e.g. cell width 40 and ink width 20 give offsetX
        // (40-20)/2 = 10.
        switch (style.layoutType) {
            case 0:
                break;
            case 1:
                if ((!vertical) && (!forceCenter)) {
                    boolean digit = chars.length == 1 && Character.isDigit(chars[0]);
                    if (digit) {
                        maxWidth = this.rect.width();
                        paint.getTextBounds(chars, 0, chars.length, textBounds);
                        offsetX = (maxWidth - textBounds.width()) / 2;
                    }
                } else {
                    maxWidth = this.rect.width();
                    paint.getTextBounds(chars, 0, chars.length, textBounds);
                    offsetX = (maxWidth - textBounds.width()) / 2;
                }
                break;
        }

        // A column clipped past the left edge, which happens when vertical text overflows at the
        // minimum size, is pushed right by the overhang.
        if (vertical && clipRect.left < 0) {
            offsetX += (int) Math.abs(clipRect.left);
        }
        x += offsetX;

        // 字符基底偏移y
        int offsetY = 0;
        Paint.FontMetrics fm = paint.getFontMetrics();
        switch (style.layoutType) {
            case 0:
                // fm.bottom is the font's deepest extent below the baseline, so lifting by its
                // ceiling keeps descenders inside the cell.
                offsetY = (int) Math.ceil(fm.bottom);
                break;
            case 1:
                if (vertical) {
                    fm = paint.getFontMetrics();
                    String text = String.valueOf(this.chars);
                    // In vertical cells the letters y, q, p, g and j are lifted by descent plus
                    // leading, and any other string, including multi-character ones, by one
                    // density unit (pixels per dp).
                    switch (text) {
                        case "y":
                        case "q":
                        case "p":
                        case "g":
                        case "j":
                            offsetY = (int) (fm.descent + fm.leading);
                            break;
                        default:
                            offsetY = (int) context.getResources().getDisplayMetrics().density;
                            break;
                    }
                } else {
                    offsetY = (int) Math.ceil(fm.bottom);
                }
                break;
        }
        y -= offsetY;

        // Draws with the baseline at y, using whatever colour, style and shader the caller set on
        // the paint.
        canvas.drawText(chars, 0, chars.length, x, y, paint);
    }
}
