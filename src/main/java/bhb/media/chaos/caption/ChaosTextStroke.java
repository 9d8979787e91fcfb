/*
 * Draws text outlines. Each draw call switches the given Paint to STROKE with the passed width fw,
 * draws, then sets the style back to FILL, so the caller's paint always ends in fill style. The
 * stored width field is not read by these calls; callers pass fw themselves and can read width
 * through getWidth.
 */
package bhb.media.chaos.caption;

import android.graphics.Canvas;
import android.graphics.Paint;

import selnelio.venus.vector.TextParameterUtils;

import org.json.JSONObject;

public class ChaosTextStroke {

    public int color;
    public int width;

    public ChaosTextStroke(int color, int width) {
        this.color = color;
        this.width = width;
    }

    /**
     * Returns null for a null JSON object; otherwise reads "width" and "color" from it.
     */
    public static ChaosTextStroke newInstance(JSONObject attrs) {
        if (attrs != null) {
            return new ChaosTextStroke(attrs);
        } else {
            return null;
        }
    }

    public void draw(Canvas canvas, String text, float x, float y, Paint paint, int fw) {
        paint.setColor(color);
        paint.setStrokeWidth(fw);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawText(text, x, y, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Unlike draw, this keeps whatever color the paint already has, so the caller sets the shadow
     * color beforehand.
     */
    public void drawShadow(Canvas canvas, String text, float x, float y, Paint paint, int fw)
    {
        paint.setStrokeWidth(fw);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawText(text, x, y, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    public int getColor() {
        return color;
    }

    public int getWidth() {
        return width;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    private ChaosTextStroke(JSONObject attrs) {
        width = attrs.optInt("width");
        color = TextParameterUtils.parseColor(attrs, "color");
    }

    /**
     * Same as the String overload, drawing the whole array from index 0 to text.length.
     */
    public void draw(Canvas canvas, char[] text, float x, float y, Paint paint, int fw)
    {
        paint.setColor(color);
        paint.setStrokeWidth(fw);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawText(text, 0, text.length, x, y, paint);
        paint.setStyle(Paint.Style.FILL);
    }
}
