/*
 * Gradient settings for text fill: linear or radial, with two points and two colours. enabled
 * starts true and is the one mutable field; TextLayout.drawText clears it for the duration of its
 * cut-out pass and then restores it. Because enabled is part of equals and hashCode, the gradient
 * and any TextStyle holding it change hash while it is toggled, so they should not sit in hashed
 * collections during drawing.
 */
package tpl.element.text;

import android.graphics.PointF;

import java.util.Objects;

public class TextGradient {
    public final boolean linear;
    public final PointF startPoint;
    public final PointF endPoint;
    public final int startColor;
    public final int endColor;
    public boolean enabled;

    public TextGradient(boolean linear, PointF startPoint, PointF endPoint, int startColor, int endColor) {
        this.linear = linear;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.startColor = startColor;
        this.endColor = endColor;
        // drawLayout applies the shader only while this is true.
        this.enabled = true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TextGradient.class != o.getClass()) return false;
        TextGradient that = (TextGradient) o;
        return linear == that.linear && startColor == that.startColor && endColor == that.endColor && enabled == that.enabled && Objects.equals(startPoint, that.startPoint) && Objects.equals(endPoint, that.endPoint);
    }

    @Override
    public int hashCode() {
        return Objects.hash(linear, startPoint, endPoint, startColor, endColor, enabled);
    }
}
