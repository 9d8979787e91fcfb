/*
 * Immutable shadow parameters that TextLayout passes straight to setShadowLayer. equals compares
 * floats with Float.compare, so NaN equals NaN and 0.0 differs from -0.0; hashCode boxes the same
 * fields, keeping the two consistent for TextStyle's own equality.
 */
package tpl.element.text;

import androidx.annotation.ColorInt;

import java.util.Objects;

public class ShadowStyle {

    public final float radius;
    public final float dx;
    public final float dy;
    @ColorInt
    public final int color;

    public ShadowStyle(float radius, float dx, float dy, int color) {
        this.radius = radius;
        this.dx = dx;
        this.dy = dy;
        this.color = color;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ShadowStyle.class != o.getClass()) return false;
        ShadowStyle that = (ShadowStyle) o;
        return Float.compare(that.radius, radius) == 0 && Float.compare(that.dx, dx) == 0 && Float.compare(that.dy, dy) == 0 && color == that.color;
    }

    @Override
    public int hashCode() {
        return Objects.hash(radius, dx, dy, color);
    }
}
