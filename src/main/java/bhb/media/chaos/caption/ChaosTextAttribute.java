/*
 * Parses a caption's style and placement from JSON into one mutable object. This covers size,
 * color, alignment flags, a scale-then-rotate matrix about (deltaX, deltaY), strokes, shadow and
 * gradient. A background can be added later through createBackground. createPaint turns the text
 * fields into a Paint. The stroke and background getters and setters treat the last stroke and the
 * background color as single editable values, and the setters create them when they are absent.
 */
package bhb.media.chaos.caption;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;

import selnelio.venus.helper.Hand;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ChaosTextAttribute {

    public final int width, height;
    public final int hAlign;
    public final int vAlign;

    public final boolean mutable;
    public final boolean editable;
    public final boolean vertical;
    public final boolean textMatte;
    public final boolean singleLine;

    public float textSize;
    public int textColor;
    /**
     * Ranges from 0 to 255 and is taken from the alpha byte of the parsed color.
     */
    public int textAlpha;

    // asset attrs
    public final float angle;
    public final int deltaX;
    public final int deltaY;
    public final float scaleX;
    public final float scaleY;

    public ChaosTextBounds bounds;
    public Matrix matrix;

    public ChaosTextShadow shadow;
    public ChaosTextGradient gradient;
    public ChaosTextBackground background;
    public ChaosTextStroke[] strokes = null;

    public String fontName;
    public Typeface typeface;


    public ChaosTextAttribute(JSONObject json) {

        width = json.optInt("width");
        height = json.optInt("height");

        hAlign = json.optInt("hAlign");
        vAlign = json.optInt("vAlign");

        mutable = json.optBoolean("mutable");
        editable = json.optBoolean("editable");

        vertical = json.optBoolean("vertical");
        textMatte = json.optBoolean("textMatte");
        singleLine = json.optBoolean("singleLine");

        // optDouble yields NaN when "size" is absent, and textSize keeps that NaN.
        textSize = (float) json.optDouble("size");
        textColor = Color.parseColor(json.optString("color"));
        textAlpha = Color.alpha(textColor);

        angle = (float) json.optDouble("angle");
        deltaX = json.optInt("deltaX");
        deltaY = json.optInt("deltaY");
        scaleX = (float) json.optDouble("scaleX");
        scaleY = (float) json.optDouble("scaleY");

        bounds = new ChaosTextBounds(width, height);
        matrix = new Matrix();
        // Scales first, then rotates, both about (deltaX, deltaY), in the same way as the
        // background matrix.
        matrix.setScale(scaleX, scaleY, deltaX, deltaY);
        matrix.postRotate(angle, deltaX, deltaY);

        // strokes are stored in reverse order of the json array
        JSONArray strokes = json.optJSONArray("stroke");
        if (strokes != null) {
            this.strokes = new ChaosTextStroke[strokes.length()];
            // i counts down while j counts up. With three entries, j = 0, 1, 2 fills slots 2, 1,
            // 0, so the first JSON stroke becomes the last array element. The stroke getters and
            // setters work on that last element, and drawing treats it as the innermost stroke.
            for (int i = strokes.length() - 1, j = 0; j < strokes.length(); i--, j++) {
                this.strokes[i] = ChaosTextStroke.newInstance(strokes.optJSONObject(j));
            }
        }

        shadow = ChaosTextShadow.newInstance(json);
        // The gradient receives the caption's width and height.
        gradient = ChaosTextGradient.newInstance(json, width, height);
    }

    public void createBackground(JSONObject json) {
        // Passes this object to the factory, so call it only after the constructor has set the
        // bounds and sizes.
        background = ChaosTextBackground.newInstance(this, json);
    }

    public Paint createPaint() {
        Paint paint = Hand.newPaint();
        paint.setColor(textColor);
        paint.setTextSize(textSize);

        // Editable captions leave both the paint's typeface and the stored typeface as they were.
        // Non-editable ones always get default bold.
        if (!editable) {
            typeface = Typeface.DEFAULT_BOLD;
            paint.setTypeface(typeface);
        }

        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);

        return paint;
    }

    public ChaosTextBackground getBackground() {
        return background;
    }

    public int getBackgroundColor() {
        // Returns 0 when there is no background.
        return background != null ? background.getColor() : 0;
    }

    public int getStrokeColor() {
        // Returns 0 when there are no strokes; otherwise the color of the last array element,
        // which was the first JSON stroke.
        if (strokes == null || strokes.length == 0) {
            return 0;
        }
        return strokes[strokes.length - 1].color;
    }

    public int getStrokeWidth() {
        // Sums the widths of strokes with nonzero color only. Widths 4 with color 0 and 3 with a
        // red color give 3.
        if (strokes != null) {
            int width = 0;
            for (ChaosTextStroke stroke : strokes) {
                if (stroke.color != 0) {
                    width += stroke.width;
                }
            }
            return width;
        }

        return 0;
    }

    public boolean isGradientColor() {
        return gradient != null && gradient.enabled;
    }

    public void setBackgroundColor(int color) {
        if (background != null) {
            background.setColor(color);
        } else {
            // Creates a background from the color alone when none was parsed or created.
            background = new ChaosTextBackground(color);
        }

    }

    public void setStrokeColor(int color) {
        if (strokes != null && strokes.length > 0) {
            strokes[strokes.length - 1].setColor(color);

        } else {
            // Creates a single stroke of width 0. setStrokeWidth then edits this same slot, so
            // call order does not matter. The array is set whole: the designer's thread may be
            // drawing these strokes meanwhile.
            strokes = new ChaosTextStroke[]{new ChaosTextStroke(color, 0)};
        }

    }

    /**
     * Mirrors setStrokeColor. A missing array gets one stroke of color 0, which getStrokeWidth()
     * does not count until a color is set.
     */
    public void setStrokeWidth(int width) {
        if (strokes != null && strokes.length > 0) {
            strokes[strokes.length - 1].setWidth(width);

        } else {
            strokes = new ChaosTextStroke[]{new ChaosTextStroke(0, width)};
        }
    }

    /**
     * Returns the width of the first stroke whose color matches exactly, or 1 when none matches or
     * there are no strokes.
     */
    public int getStrokeWidth(int color) {
        if (strokes != null) {
            for (ChaosTextStroke stroke : strokes) {
                if (stroke.color == color) {
                    return stroke.width;
                }
            }
        }
        return 1;
    }

}
