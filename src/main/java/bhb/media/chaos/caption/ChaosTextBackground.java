/*
 * Draws a rectangle behind caption text on an Android Canvas, with an optional stroke outline and
 * a fill, and rounds its corners when the radius is above zero. newInstance chooses the
 * configuration. A "bgColor" JSON object with enabled set builds the background from its fields.
 * Otherwise a text-matte attribute gets a plain white fill, and anything else gets no background.
 * Each draw call re-sizes one reused RectF from the given bounds and draws with one reused Paint.
 */
package bhb.media.chaos.caption;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import selnelio.venus.helper.Hand;

import org.json.JSONObject;

/**
 * 基于Canvas的文本背景属性
 *
 * @see android.graphics.Canvas
 * @see android.graphics.Paint
 */
public final class ChaosTextBackground {

    private final RectF rect;
    private final int roundSize;
    private final int strokeWidth;
    private final int strokeColor;

    private final Paint paint;
    private int fillColor;
    private int fillAlpha;

    /**
     * Defaults are a corner radius of 6, no outline and full alpha, so only the fill pass runs in
     * draw.
     */
    public ChaosTextBackground(int fillColor0) {
        this.rect = new RectF();
        this.paint = Hand.newPaint();
        this.roundSize = 6;
        this.strokeWidth = 0;
        this.fillColor = fillColor0;
        this.strokeColor = 0;
        this.fillAlpha = 0xFF;
    }

    public static ChaosTextBackground newInstance(ChaosTextAttribute attribute, JSONObject json) {
        JSONObject bgJson = json.optJSONObject("bgColor");

        // optBoolean returns false when "enabled" is absent, so a bgColor object without it falls
        // through to the matte check.
        if (bgJson != null && bgJson.optBoolean("enabled")) {
            return new ChaosTextBackground(bgJson);
        } else if (attribute.textMatte) {
            return new ChaosTextBackground(Color.WHITE);
        } else return null;
    }

    /**
     * The rectangle starts at (0,0) and is inset by strokeWidth on every side; bounds.x and
     * bounds.y are ignored. For example, w=200, h=80 and strokeWidth=4 give (4,4)-(196,76). The
     * outline is drawn first and the fill goes over it in the same rectangle.
     */
    public void draw(Canvas canvas, ChaosTextBounds bounds) {
        rect.top = strokeWidth;
        rect.left = strokeWidth;
        rect.right = bounds.w - strokeWidth;
        rect.bottom = bounds.h - strokeWidth;

        if (strokeWidth > 0) {
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);

            if (roundSize > 0) {
                canvas.drawRoundRect(rect, roundSize, roundSize, paint);
            } else {
                canvas.drawRect(rect, paint);
            }
        }

        // A fully transparent fill colour skips the fill pass entirely.
        if (fillColor != Color.TRANSPARENT) {
            paint.setColor(fillColor);
            paint.setStyle(Paint.Style.FILL);

            if (roundSize > 0) {
                canvas.drawRoundRect(rect, roundSize, roundSize, paint);
            } else {
                canvas.drawRect(rect, paint);
            }
        }
    }

    public int getAlpha() {
        return fillAlpha;
    }

    public void setAlpha(int alpha) {
        fillAlpha = alpha;
    }

    public int getColor() {
        return fillColor;
    }

    public void setColor(int color) {
        fillColor = color;
    }

    /**
     * optInt yields 0 for missing keys, so a JSON without roundSize draws square corners and one
     * without strokeWidth skips the outline.
     */
    private ChaosTextBackground(JSONObject json) {
        this.rect = new RectF();
        this.paint = Hand.newPaint();
        this.roundSize = json.optInt("roundSize");
        this.fillColor = ChaosTextUtil.parseColor(json, "fillColor");
        this.strokeWidth = json.optInt("strokeWidth");
        this.strokeColor = ChaosTextUtil.parseColor(json, "strokeColor");
        this.fillAlpha = 0xFF;
    }
}
