/*
 * Draws an optional box behind text: an outline, a fill, or both, rounded when roundSize is
 * positive. newInstance returns a configured box when bgColor is present and enabled. Otherwise it
 * returns a fixed white rounded fill for matte text, and null in all other cases, so nothing is
 * drawn. draw reuses one RectF and one Paint, and each call overwrites both.
 */
package selnelio.venus.vector;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import selnelio.venus.helper.Hand;

import org.json.JSONObject;

public final class TextBackground {
    public static TextBackground newInstance(TextAttrs attrs, JSONObject json) {
        JSONObject bgAttrs = json.optJSONObject("bgColor");
        if (bgAttrs != null && bgAttrs.optBoolean("enabled", false)) {
            return new TextBackground(bgAttrs);
        } else if (attrs.textMatte) {
            return new TextBackground();
        }
        return null;
    }

    private final RectF rect = new RectF();
    private final Paint paint = Hand.newPaint();
    private final int roundSize;
    private final int fillColor;
    private final int strokeWidth;
    private final int strokeColor;

    /**
     * The rect is rebuilt from bounds on every call and inset by strokeWidth. For example, stroke
     * 4 on 200x80 bounds gives left 2, top 4, right 196, bottom 76. The outline is drawn before
     * the fill, so the fill covers the inner half of the outline.
     */
    public void draw(Canvas canvas, TextBounds bounds) {
        this.rect.top = this.strokeWidth;
        this.rect.left = this.strokeWidth * 0.5f;
        this.rect.right = bounds.w - this.strokeWidth;
        this.rect.bottom = bounds.h - this.strokeWidth;

        if (this.strokeWidth > 0) {
            this.paint.setColor(this.strokeColor);
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeWidth(this.strokeWidth);

            if (this.roundSize > 0) {
                canvas.drawRoundRect(this.rect, this.roundSize, this.roundSize, this.paint);
            } else {
                canvas.drawRect(this.rect, this.paint);
            }
        }

        // A fillColor of 0, which is also what a missing fillColor parses to, skips the fill.
        if (this.fillColor != Color.TRANSPARENT) {
            this.paint.setColor(this.fillColor);
            this.paint.setStyle(Paint.Style.FILL);

            if (this.roundSize > 0) {
                canvas.drawRoundRect(this.rect, this.roundSize, this.roundSize, this.paint);
            } else {
                canvas.drawRect(this.rect, this.paint);
            }
        }
    }

    private TextBackground(JSONObject json) {
        this.roundSize = json.optInt("roundSize");
        this.fillColor = TextParameterUtils.parseColor(json, "fillColor");
        this.strokeWidth = json.optInt("strokeWidth");
        this.strokeColor = TextParameterUtils.parseColor(json, "strokeColor");
    }

    /**
     * This is the matte default: a white fill with radius 6 and no outline. TextDrawer then gives
     * the text paint DST_OUT, so the glyphs cut through this fill.
     */
    private TextBackground() {
        this.roundSize = 6;
        this.fillColor = Color.WHITE;
        this.strokeWidth = 0;
        this.strokeColor = Color.TRANSPARENT;
    }
}
