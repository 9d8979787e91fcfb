package selnelio.venus.vision;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;

import selnelio.venus.helper.Size2i;

/**
 * Draws one lyric line at a time into a bitmap of the viewer's lyric size (white text, centred),
 * which VideoEditor hands to the viewer.
 */
public final class LyricBuilder {

    public Bitmap bitmap;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LyricBuilder(Size2i size) {
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        makeBitmap(size);
    }

    /** A new, empty bitmap of that size (the text size follows its height). */
    public void makeBitmap(Size2i size) {
        bitmap = Bitmap.createBitmap(Math.max(1, size.width), Math.max(1, size.height), Bitmap.Config.ARGB_8888);
        paint.setTextSize(bitmap.getHeight() * 0.6f);
    }

    /** Clears the bitmap and draws the line's text in it. */
    public void drawLine(LyricLine line) {
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if (line == null || line.text == null) {
            return;
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baseline = bitmap.getHeight() / 2f - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(line.text, bitmap.getWidth() / 2f, baseline, paint);
    }
}
