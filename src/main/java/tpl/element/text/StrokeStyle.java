/*
 * Immutable stroke settings; TextLayout.drawText uses width and colour, and rounded chooses round
 * caps and joins over butt caps and mitre joins. equals and hashCode cover all five fields so that
 * TextStyle equality includes the stroke.
 */
package tpl.element.text;

import androidx.annotation.ColorInt;

import java.util.Objects;

public class StrokeStyle {
    public final int width;
    public final boolean fill;
    public final boolean overFill;
    @ColorInt
    public final int color;
    public final boolean rounded;

    public StrokeStyle(int width, boolean hasFill, boolean overFill, int color, boolean rounded) {
        this.width = width;
        this.fill = hasFill;
        this.overFill = overFill;
        this.color = color;
        this.rounded = rounded;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || StrokeStyle.class != o.getClass()) return false;
        StrokeStyle that = (StrokeStyle) o;
        return width == that.width && fill == that.fill && overFill == that.overFill && color == that.color && rounded == that.rounded;
    }

    @Override
    public int hashCode() {
        return Objects.hash(width, fill, overFill, color, rounded);
    }
}
