/*
 * Mutable set of settings read by TextLayout and GlyphDrawer: box size, layout type, fitting
 * limits, alignment codes, fill and optional decorations. applyTo sets only fill style, fillColor,
 * textSize and typeface, so colour, bold, spacing, lineHeight and strikethrough reach the paint
 * only through other code. equals and hashCode cover every field, including nested styles, so
 * mutating a style, or toggling its gradient's enabled flag, changes its hash.
 */
package tpl.element.text;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public class TextStyle {

    public int width;
    public int height;
    @ColorInt
    public int color;
    /**
     * TextLayout lays out 0 horizontally and 1 as vertical columns, and lays out nothing for any
     * other value.
     */
    public int layoutType;

    public int spacing;
    public int lineHeight;
    public int textSize;
    /**
     * Zero or less means no limit; in vertical layout it counts columns, not lines.
     */
    public int maxLines;
    public boolean bold;
    public Typeface typeface;
    /**
     * Read by TextLayout as an alignment code (0 start, 1 centre, 2 end), not as pixels.
     */
    public int leftPadding;
    public int topPadding;
    @ColorInt
    public int fillColor;
    public boolean strikethrough;

    @Nullable
    public ShadowStyle shadow;
    @Nullable
    public StrokeStyle stroke;
    @Nullable
    public TextGradient gradient;

    public void applyTo(@NonNull TextPaint paint) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        // This is only the starting size; TextLayout.drawLayout replaces it with the fitted size
        // from textLine.
        paint.setTextSize(textSize);
        // A null typeface leaves the paint on the default font.
        paint.setTypeface(typeface);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TextStyle.class != o.getClass()) return false;
        TextStyle that = (TextStyle) o;
        return width == that.width && height == that.height && color == that.color && layoutType == that.layoutType && spacing == that.spacing && lineHeight == that.lineHeight && textSize == that.textSize && maxLines == that.maxLines && bold == that.bold && leftPadding == that.leftPadding && topPadding == that.topPadding && fillColor == that.fillColor && strikethrough == that.strikethrough && Objects.equals(typeface, that.typeface) && Objects.equals(shadow, that.shadow) && Objects.equals(stroke, that.stroke) && Objects.equals(gradient, that.gradient);
    }

    @Override
    public int hashCode() {
        return Objects.hash(width, height, color, layoutType, spacing, lineHeight, textSize, maxLines, bold, typeface, leftPadding, topPadding, fillColor, strikethrough, shadow, stroke, gradient);
    }
}
