/*
 * Draws an image span so that the drawable's vertical center lines up with the midpoint of the
 * font's ascent and descent on the baseline y.
 */
package app.spannable.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * 自定义居中显示图片ImageSpan
 */
public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Example: ascent -20, descent 5, baseline 100 and bounds bottom 30 give (-15)/2 = -7,
        // then -7 + 100 - 15 = 78 as the drawable's top.
        int transY = (fm.descent + fm.ascent) / 2 + y - b.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
