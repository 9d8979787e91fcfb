/*
 * Geometry helpers: map a bitmap's four corners through a Matrix, and test whether a point lies
 * inside a quadrilateral using the signs of 2D cross products.
 */
package com.faceunity.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;

public final class PointUtils {

    /**
     * The corners must be given in order around the edge, p1→p2→p3→p4, so that opposite edges face
     * opposite ways; a point on an edge gives a zero product and counts as inside.
     */
    public static boolean IsPointInMatrix(PointF p1, PointF p2, PointF p3, PointF p4, PointF p) {
        return getCross(p1, p2, p) * getCross(p3, p4, p) >= 0 && getCross(p2, p3, p) * getCross(p4, p1, p) >= 0;
    }

    /**
     * @param mappedPoints 左上,右上,左下,右下
     */
    public static void getBitmapPoints(Bitmap bitmap, Matrix matrix, float[] mappedPoints) {
        float[] bitmapPoints = {
                0, 0,
                bitmap.getWidth(), 0,
                0, bitmap.getHeight(),
                bitmap.getWidth(), bitmap.getHeight()};
        getMappedPoints(bitmapPoints, mappedPoints, matrix);
    }


    // 判断 2DPoint2 是否在 2DPoint0->2DPoint1 向量的左侧
    // >0 在左侧 =0 在向量上 <0 在右侧
    private static float getCross(PointF p0, PointF p1, PointF p2) {
        // Z component of the cross product of p0→p1 and p0→p2. For example, p0=(0,0), p1=(1,0),
        // p2=(0,1) gives 1, which is the left side.
        return (p1.x - p0.x) * (p2.y - p0.y) - (p2.x - p0.x) * (p1.y - p0.y);
    }

    public static void getMappedPoints(float[] src, float[] dst, Matrix matrix) {
        matrix.mapPoints(dst, src);
    }

}
