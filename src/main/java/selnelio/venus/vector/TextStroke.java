/*
 * Holds an outline width and color parsed from JSON and draws text as an outline, either in its
 * own color or with a caller-supplied shadow paint. Both draw methods switch the paint to STROKE
 * for one drawText call and then set it to FILL. A later fill pass with the same paint therefore
 * needs no style reset.
 */
package selnelio.venus.vector;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.json.JSONObject;

public class TextStroke {
    /**
     * 描边粗细
     */
    private final int width;
    /**
     * 描边色
     */
    private final int color;

    private TextStroke() {
        width = 0;
        color = 0;
    }

    /**
     * Unlike TextShadow, this does not look up a nested key: the caller passes the stroke object
     * itself. Null input gives null.
     */
    public static TextStroke newInstance(JSONObject json) {
        if (json != null) {
            return new TextStroke(json);
        }
        return null;
    }

    /**
     * The stroke width comes from the argument, not from the width field, which is exposed only
     * through getWidth. The paint's color is overwritten and not restored.
     */
    public void draw(Canvas canvas, String text, float textBasePointX, float textBasePointY, Paint paint, int strokeWidth) {
        paint.setColor(this.color);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawText(text, textBasePointX, textBasePointY, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    public void drawShadow(Canvas canvas, String text, float textStartX, float textStartY, Paint shadowPaint, int strokeWidth) {
        shadowPaint.setStrokeWidth(strokeWidth);
        shadowPaint.setStyle(Paint.Style.STROKE);
        canvas.drawText(text, textStartX, textStartY, shadowPaint);
        shadowPaint.setStyle(Paint.Style.FILL);
    }

    public int getWidth() {
        return width;
    }

    private TextStroke(JSONObject json) {
        width = json.optInt("width");
        color = TextParameterUtils.parseColor(json, "color");
    }
}
