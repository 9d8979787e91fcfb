/*
 * Holds a four-corner quadrilateral ordered top-left, top-right, bottom-right, bottom-left, with a
 * closed Path built from the corners at construction. The corners can be mapped through a Matrix
 * in place. Centre, edge-length and point-containment queries all read a fresh coordinate array
 * produced by getVertices.
 */
package app.editor.layer;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.NonNull;

import app.util.AppUtils;

/**
 * 位置信息
 */
public final class TplRectF implements Cloneable {
    /**
     * These hold the PointF objects passed in, not copies, so transform also moves points the
     * caller still holds.
     */
    public final PointF vertexLT, vertexRT, vertexRB, vertexLB;
    public final Path path;

    public TplRectF(PointF lt, PointF rt, PointF rb, PointF lb) {
        vertexLT = lt;
        vertexRT = rt;
        vertexRB = rb;
        vertexLB = lb;
        path = new Path();
        path.moveTo(lt.x, lt.y);
        path.lineTo(rt.x, rt.y);
        path.lineTo(rb.x, rb.y);
        path.lineTo(lb.x, lb.y);
        path.close();
    }

    /**
     * An array shorter than 8 fails with an index error while the corners are read, before the
     * check below runs; only longer arrays reach the length check.
     */
    public TplRectF(float[] src) {
        this(new PointF(src[0], src[1]),
            new PointF(src[2], src[3]),
            new PointF(src[4], src[5]),
            new PointF(src[6], src[7]));

        if (8 != src.length) {
            throw new IllegalArgumentException("length must be equals 8");
        }
    }

    // 不会改变传入的矩阵
    public TplRectF transform(@NonNull Matrix m) {
        float[] dst = new float[8];
        // Maps the current corners into a new array and writes the results back into the same
        // PointF objects.
        m.mapPoints(dst, getVertices());
        vertexLT.set(dst[0], dst[1]);
        vertexRT.set(dst[2], dst[3]);
        vertexRB.set(dst[4], dst[5]);
        vertexLB.set(dst[6], dst[7]);
        return this;
    }

    public PointF getCenter() {
        return AppUtils.lineIntersection(getVertices());
    }

    /**
     * Adds the triangleArea of the point with each of the four edges and compares the sum with the
     * quad split along the LT-RB diagonal. The point counts as inside when the difference is below
     * the tenth root of the mean of the two sums. Example: sums of 10000 and 10000.5 give a
     * tolerance of about 2.51, so a difference of 0.5 passes.
     */
    public boolean containsPoint(final float x, final float y) {
        final float[] vertices = getVertices();
        final double t2 = AppUtils.triangleArea(vertices[0], vertices[1], vertices[2], vertices[3], x, y)
            + AppUtils.triangleArea(vertices[2], vertices[3], vertices[4], vertices[5], x, y)
            + AppUtils.triangleArea(vertices[4], vertices[5], vertices[6], vertices[7], x, y)
            + AppUtils.triangleArea(vertices[0], vertices[1], vertices[6], vertices[7], x, y)
            ;
        final double t1 = AppUtils.triangleArea(vertices[0], vertices[1], vertices[2], vertices[3], vertices[4], vertices[5])
            + AppUtils.triangleArea(vertices[0], vertices[1], vertices[4], vertices[5], vertices[6], vertices[7])
            ;
        return Math.abs(t2 - t1) < Math.pow((t2 + t1) / 2.0, .1);
    }

    /**
     * Returns the length of the top edge, not a bounding width; getHeight likewise returns the
     * length of the left edge.
     */
    public float getWidth() {
        return (float) AppUtils.distance(vertexLT.x, vertexLT.y, vertexRT.x, vertexRT.y);
    }

    public float getHeight() {
        return (float) AppUtils.distance(vertexLT.x, vertexLT.y, vertexLB.x, vertexLB.y);
    }

    /**
     * Returns a new array on each call, in LT, RT, RB, LB x/y order, which transform and
     * containsPoint rely on.
     */
    public float[] getVertices() {
        final float[] out;
        out = new float[8];
        out[0] = vertexLT.x;
        out[1] = vertexLT.y;
        out[2] = vertexRT.x;
        out[3] = vertexRT.y;
        out[4] = vertexRB.x;
        out[5] = vertexRB.y;
        out[6] = vertexLB.x;
        out[7] = vertexLB.y;
        return out;
    }

    /**
     * Builds a new instance with new PointF objects instead of calling super.clone, so the copy
     * shares no points with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return new TplRectF(getVertices());
    }

    @NonNull
    @Override
    public String toString() {
        return "TplRectF{" +
            "vertexLT=" + vertexLT +
            ", vertexRT=" + vertexRT +
            ", vertexRB=" + vertexRB +
            ", vertexLB=" + vertexLB +
            '}';
    }
}
