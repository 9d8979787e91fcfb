/*
 * Parses one text element's JSON into fixed layout flags and sizes plus writable drawing state,
 * and builds the Paint that layouts draw with. The constructor reads plain values first, then
 * derives the bounds and transform matrix from them, then collects strokes, shadow and gradient.
 * The background is attached later through createBackground, because its fallback reads textMatte
 * from this object. textColor and typeface stay writable so a drawer can change them after
 * parsing.
 */
package selnelio.venus.vector;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;

import selnelio.venus.helper.Hand;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TextAttrs {
    public final int width;
    public final int height;
    public final boolean vertical;
    public final boolean editable;
    public final boolean singleLine;
    public final boolean mutable;
    public final float scaleX;
    public final float scaleY;
    public final int deltaX;
    public final int deltaY;
    public final boolean textMatte;
    public final int hAlign;
    public final int vAlign;
    public final float angle;

    public TextShadow shadow;
    public TextBounds bounds;
    public Matrix matrix;
    public List<TextStroke> strokes = new ArrayList<>();
    public TextGradient gradient;
    public TextBackground background;
    public Typeface typeface;
    public float textSize;
    public int textColor;

    public TextAttrs(JSONObject json) {
        this.width = json.optInt("width");
        this.height = json.optInt("height");
        this.hAlign = json.optInt("hAlign");
        this.vAlign = json.optInt("vAlign");
        this.mutable = json.optBoolean("mutable");
        this.editable = json.optBoolean("editable");
        this.vertical = json.optBoolean("vertical");
        this.textMatte = json.optBoolean("textMatte");
        this.singleLine = json.optBoolean("singleLine");
        // A missing size, angle or scaleX gives NaN from optDouble, and that NaN flows into the
        // paint or the matrix.
        this.textSize = (float) json.optDouble("size");
        // Color must be present and parseable, because Color.parseColor throws on a missing or
        // malformed value and construction then fails.
        this.textColor = Color.parseColor(json.optString("color"));
        this.angle = (float) json.optDouble("angle");
        this.deltaX = json.optInt("deltaX", 0);
        this.deltaY = json.optInt("deltaY", 0);
        this.scaleX = (float) json.optDouble("scaleX");
        // scaleY falls back to scaleX, so {"scaleX":2} yields a uniform 2 x 2 scale.
        this.scaleY = (float) json.optDouble("scaleY", json.optDouble("scaleX"));
        this.bounds = new TextBounds(this.width, this.height);
        this.matrix = new Matrix();
        // Scaling is set first and rotation is post-applied, both about (deltaX, deltaY), so
        // points are scaled and then rotated around the same pivot.
        this.matrix.setScale(this.scaleX, this.scaleY, this.deltaX, this.deltaY);
        this.matrix.postRotate(this.angle, this.deltaX, this.deltaY);

        JSONArray strokes = json.optJSONArray("stroke");
        if (strokes != null) {
            for (int i = 0; i < strokes.length(); i++) {
                this.strokes.add(TextStroke.newInstance(strokes.optJSONObject(i)));
            }
            // The list is reversed so the last JSON stroke is drawn first; TextDrawer gives the
            // first-drawn stroke the largest cumulative width.
            Collections.reverse(this.strokes);
        }

        this.shadow = TextShadow.newInstance(json);
        // The gradient keeps the design width and height as the reference space for its endpoint
        // values.
        this.gradient = TextGradient.newInstance(json, this.width, this.height);
    }

    public void createBackground(JSONObject json) {
        this.background = TextBackground.newInstance(this, json);
    }

    public Paint createPaint() {
        Paint paint = Hand.newPaint();

        paint.setColor(this.textColor);
        paint.setTextSize(this.textSize);

        // Non-editable text is forced to the default bold face and recorded in typeface. Editable
        // text leaves typeface null until setTypeface supplies one.
        if (!this.editable) {
            this.typeface = Typeface.DEFAULT_BOLD;
            paint.setTypeface(this.typeface);
        }

        if (!this.vertical) {
            // hAlign 1 aligns left and 2 aligns right; any other value, including a missing 0,
            // centers. This matches TextBounds.makeX, so the anchor x and the paint's alignment
            // agree.
            switch (this.hAlign) {
                case 1:
                    paint.setTextAlign(Paint.Align.LEFT);
                    break;
                case 2:
                    paint.setTextAlign(Paint.Align.RIGHT);
                    break;
                default:
                    paint.setTextAlign(Paint.Align.CENTER);
                    break;
            }
        } else {
            // 0x1000：竖排文字标志
            paint.setFlags(paint.getFlags() | 0x1000);
            // Vertical layout computes each glyph's x itself, so it needs plain left alignment.
            paint.setTextAlign(Paint.Align.LEFT);
        }

        // Round caps and joins shape the outlines of strokes drawn with this paint.
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        return paint;
    }
}
