package app.media2.curve;

import android.graphics.PointF;

/**
 * One cubic Bezier piece of a template curve: it continues from the previous piece's end through
 * the two control points to its own end.
 */
public final class CubicSegment {
    public final PointF control1;
    public final PointF control2;
    public final PointF end;

    public CubicSegment(double control1X, double control1Y, double control2X, double control2Y, double endX, double endY) {
        this.control1 = new PointF((float) control1X, (float) control1Y);
        this.control2 = new PointF((float) control2X, (float) control2Y);
        this.end = new PointF((float) endX, (float) endY);
    }
}
