package app.util;

import android.graphics.PointF;

/** Plane geometry of touch points. */
public final class GeometryUtils {

    private GeometryUtils() {
    }

    public static double distance(float x1, float y1, float x2, float y2) {
        double dx = x2 - x1, dy = y2 - y1;
        return Math.sqrt(dx * dx + dy * dy);
    }

    /** Writes the point halfway between a and b into out. */
    public static PointF midPoint(PointF a, PointF b, PointF out) {
        out.set((a.x + b.x) / 2f, (a.y + b.y) / 2f);
        return out;
    }

    /** The angle in radians from (x1,y1) to (x2,y2) around the centre (cx,cy). */
    public static double calcAngleBetween(float x1, float y1, float cx, float cy, float x2, float y2) {
        double a1 = Math.atan2(y1 - cy, x1 - cx);
        double a2 = Math.atan2(y2 - cy, x2 - cx);
        return a2 - a1;
    }
}
