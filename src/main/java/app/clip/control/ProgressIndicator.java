/*
 * Holds the drawing state for the playback cursor on the clip strip: a white fill paint, bounds, a
 * 0–1 progress fraction, a visibility flag, view size and edge offset. The presenter sets visible
 * and progress from player position updates.
 */
package app.clip.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import app.text.layout.TextRenderer;

public class ProgressIndicator {
    public Paint paint;
    public RectF bounds;
    public Context appContext;
    @FloatRange(from = 0f, to = 1f)
    public float progress;
    public boolean visible;
    public int viewWidth, viewHeight;
    /** Where the track starts and ends (the handle width). */
    public int edgeOffset;

    public ProgressIndicator(@NonNull Context context) {
        appContext = context.getApplicationContext();
        paint = TextRenderer.createTextPaint();
        bounds = new RectF();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
    }
}
