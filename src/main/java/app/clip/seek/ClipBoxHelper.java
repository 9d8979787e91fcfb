/*
 * Holds the drawing state for a cursor over the clip seek bar: an opaque white fill paint, a
 * reusable rectangle, a visibility flag and a progress fraction in [0, 1]. Every field is public
 * and is meant to be read and set by outside code.
 */
package app.clip.seek;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import app.text.layout.TextRenderer;

public class ClipBoxHelper {

    public Context context;
    /** The bar's width, where the playhead starts, and the handle width (px). */
    public int viewWidth;
    public int handleWidth;
    public int startX;
    public Paint paint;
    public boolean visible;

    @FloatRange(from = 0.0, to = 1.0f)
    public float progress;

    public RectF cursorRect;

    public ClipBoxHelper(@NonNull final Context context) {
        this.paint = TextRenderer.createTextPaint();
        this.cursorRect = new RectF();
        // Keeps the application context instead of the passed one, so the helper does not hold on
        // to an Activity.
        this.context = context.getApplicationContext();
        this.paint.setStyle(Paint.Style.FILL);
        // -1 as an ARGB int is 0xFFFFFFFF, opaque white.
        this.paint.setColor(-1);
    }

}
