/*
 * Draws one vector shape into a new bitmap whose origin is moved to its centre. drawShape creates
 * the bitmap and canvas and calls createShape, which picks a routine from the first node's
 * shapeType. Each routine builds the geometry, positions it at offset minus anchor, applies
 * rotation, percentage scale and skew through changeCanvas, then draws the same geometry twice,
 * fill first and stroke second, so the stroke lies on top. Only Bézier shapes read nodes beyond
 * the first.
 */
package bhb.media.chaos;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Log;

import androidx.annotation.NonNull;

import selnelio.venus.helper.Hand;

/**
 * 图形绘制
 *
 * 1、Draw shape with vertex data
 * 2、Draw shape with simple avatar data
 */
public final class ChaosAdobeShape {

    /**
     * Must be non-empty, because createShape reads nodes[0] before anything else.
     */
    private final AdobeShapeNode[] nodes;

    /**
     * These codes match AdobeShapeNode.shapeType; any other value logs an error and leaves the
     * bitmap empty.
     */
    private static final int kAdobeShapeBezier = 1;
    private static final int kAdobeShapeRectangle = 2;
    private static final int kAdobeShapeEllipse = 3;
    private static final int kAdobeShapePolygon = 4;

    public ChaosAdobeShape(@NonNull AdobeShapeNode[] nodes) {
        this.nodes = nodes;
    }

    // 图形的变换
    // The change of shape
    // (-x, -y) is the pivot of the transform
    private void changeCanvas(Canvas canvas, AdobeShapeNode element, float x, float y) {
        // Rotation, scale and skew all pivot on (-x, -y) and are applied in that order; scale is a
        // percentage, so 100 leaves the size unchanged.
        canvas.rotate(element.rotation, -x, -y);
        canvas.scale(element.scalarX / 100F, element.scalarY / 100F, -x, -y);

        // Skew factors split the tangent of the skew angle along the axis direction; with
        // skewAngle 45 and skewAxis 0, tan is 1, so skewX is -1 and skewY is 0, a pure horizontal
        // shear.
        float makeSkewX = -tan(element.skewAngle) * cos(element.skewAxis);
        float makeSkewY = tan(element.skewAngle) * sin(element.skewAxis);

        Matrix matrix = new Matrix();
        matrix.setSkew(makeSkewX, makeSkewY, -x, -y);
        canvas.concat(matrix);
    }

    // 设置画笔Fill
    private void setFill(Paint paint, AdobeShapeNode element) {
        // With no fill colour the paint is only made transparent, and the caller still draws the
        // path with it.
        if (element.fColor == null) {
            Log.e("ChaosAdobeShape.java", "This Shape had not Fill !!!");
            paint.setColor(Color.TRANSPARENT);
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        // The parsed colour carries its own alpha, so setAlpha must follow setColor to replace it
        // with fAlpha; 100 gives 255 and 40 gives 102.
        paint.setColor(Color.parseColor(element.fColor));
        paint.setAlpha((int) (element.fAlpha * 255 / 100));
    }

    // 设置画笔Stroke
    private void setStroke(Paint paint, AdobeShapeNode element) {
        if (element.sColor == null) {
            Log.e("ChaosAdobeShape.java", "This Shape had not Stroke !!!");
            paint.setColor(Color.TRANSPARENT);
            return;
        }
        // Style and width are set on every call because the same paint object was just configured
        // for the fill.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(element.sWidth);
        paint.setColor(Color.parseColor(element.sColor));
        paint.setAlpha((int) (element.sAlpha * 255 / 100));
    }

    /**
     * Takes degrees, as the nodes store them, and converts to radians for Math; cos(60) gives 0.5.
     */
    private float cos(float x) {
        return (float) Math.cos(x * 3.141592653589793D / 180.0D);
    }

    private float sin(float x) {
        return (float) Math.sin(x * 3.141592653589793D / 180.0D);
    }

    private float tan(float x) {
        return (float) Math.tan(x * 3.141592653589793D / 180.0D);
    }

    /**
     * Same segment rule as the mask: a line when prev's out tangent and node's in tangent are all
     * zero, otherwise control points at each vertex plus its tangent.
     */
    private void createAdobeBezier(Path path, AdobeShapeNode node, AdobeShapeNode prev) {
        if (prev.tangentOutX == 0F &&
                prev.tangentOutY == 0F &&
                node.tangentInX == 0F &&
                node.tangentInY == 0F) {
            path.lineTo(node.vertexX, node.vertexY);
        } else {
            // Cubic bezier
            path.cubicTo(
                    prev.tangentOutX + prev.vertexX, prev.tangentOutY + prev.vertexY,
                    node.tangentInX + node.vertexX, node.tangentInY + node.vertexY,
                    node.vertexX, node.vertexY);
        }
    }

    // 创建图形
    private void createShape(Canvas canvas, Paint paint, Path path) {
        // Type, style and transform come only from this first node; for Bézier shapes the
        // remaining nodes supply geometry alone.
        AdobeShapeNode first = nodes[0];

        switch (first.shapeType) {
            case kAdobeShapeBezier:
                path.moveTo(first.vertexX, first.vertexY);

                // Draw path
                for (int i = 1; i < nodes.length; i++) {
                    createAdobeBezier(path, nodes[i], nodes[i - 1]);
                }

                AdobeShapeNode next = nodes[0];
                AdobeShapeNode last = nodes[nodes.length - 1];

                // The closing segment from the last node back to the first is curved too when its
                // tangents are set; path.close then seals the contour.
                createAdobeBezier(path, next, last);
                path.close();   // 最后封闭

                // E.g. offset (100, 40) with anchor (20, 10) moves the path 80 right and 30 down
                // from the bitmap centre.
                float offsetX = first.offsetX - first.anchorX;
                float offsetY = first.offsetY - first.anchorY;

                canvas.translate(offsetX, offsetY);
                // Because the canvas is already translated, the pivot (-offsetX, -offsetY) in this
                // frame is the bitmap centre in the original frame.
                changeCanvas(canvas, first, offsetX, offsetY);

                setFill(paint, first);  // Paint-Fill
                canvas.drawPath(path, paint);

                setStroke(paint, first);  // Paint-Stroke
                canvas.drawPath(path, paint);
                break;

            case kAdobeShapeRectangle:
                createAdobeRectangle(canvas, paint, first);
                break;

            case kAdobeShapeEllipse:
                createAdobeEllipse(canvas, paint, first);
                break;

            case kAdobeShapePolygon:
                // Miter joins keep the stroke's corners sharp at each polygon vertex.
                paint.setStrokeJoin(Paint.Join.MITER);
                createAdobePolygon(canvas, path, paint, first);
                break;

            default:
                Log.e("ChaosAdobeShape.java", "ShapeType is Null! : " + first.shapeType);
                break;
        }
    }

    // 创建矩形图形
    private void createAdobeRectangle(Canvas canvas, Paint paint, AdobeShapeNode node) {
        // The rect is centred on offset minus anchor without moving the canvas; e.g. width 200,
        // height 100, zero offset and anchor span -100 to 100 by -50 to 50 around the bitmap
        // centre.
        RectF rect = new RectF(
                node.offsetX - node.anchorX - node.width / 2.0f,
                node.offsetY - node.anchorY - node.height / 2.0f,
                node.offsetX - node.anchorX + node.width / 2.0f,
                node.offsetY - node.anchorY + node.height / 2.0f);

        // Passing the negated offsets makes changeCanvas pivot on (offsetX, offsetY), unlike the
        // Bézier and polygon routines.
        changeCanvas(canvas, node, -node.offsetX, -node.offsetY);

        // Zero or negative roundness falls back to a square-cornered rectangle.
        if (node.roundness > 0) {
            setFill(paint, node);            // Paint-Fill
            canvas.drawRoundRect(rect, node.roundness, node.roundness, paint);

            setStroke(paint, node);            // Paint-Stroke
            canvas.drawRoundRect(rect, node.roundness, node.roundness, paint);
        } else {
            setFill(paint, node);            // Paint-Fill
            canvas.drawRect(rect, paint);

            setStroke(paint, node);            // Paint-Stroke
            canvas.drawRect(rect, paint);
        }
    }

    // 创建椭圆图形
    private void createAdobeEllipse(Canvas canvas, Paint paint, AdobeShapeNode node) {
        // Built the same way as the rectangle's; drawOval fits the ellipse inside this bounding
        // box.
        RectF rect = new RectF(
                node.offsetX - node.anchorX - node.width / 2.0f,
                node.offsetY - node.anchorY - node.height / 2.0f,
                node.offsetX - node.anchorX + node.width / 2.0f,
                node.offsetY - node.anchorY + node.height / 2.0f);

        changeCanvas(canvas, node, -node.offsetX, -node.offsetY);

        setFill(paint, node);            // Paint-Fill
        canvas.drawOval(rect, paint);

        setStroke(paint, node);            // Paint-Stroke
        canvas.drawOval(rect, paint);
    }

    // 创建多边形图形
    private void createAdobePolygon(Canvas canvas, Path path, Paint paint, AdobeShapeNode node) {

        // Geometry is built around the origin and moved into place later by the canvas translate.
        final float center_x = 0F, center_y = 0F;
        final float outerRadius = node.outerRadius, innerRadius = node.innerRadius;

        final int points = node.points;
        final boolean convex = node.convex;

        // Starts at the first outer vertex, angle 0 on the positive x axis; the loop's first
        // lineTo revisits that point.
        path.moveTo(center_x + outerRadius, center_y);

        for (int i = 0; i < points; i++) {
            // Outer vertices are 360/points degrees apart and each inner vertex sits half a step
            // later; points 5 gives outer vertices at 0, 72, 144 and inner ones at 36, 108, 180.
            float degree = 360f / points * i;
            path.lineTo(center_x + cos(degree) * outerRadius, center_y + sin(degree) * outerRadius);

            if (!convex) {
                degree += (180f / points);
                path.lineTo(center_x + cos(degree) * innerRadius, center_y + sin(degree) * innerRadius);
            }
        }

        path.close();   // 最后封闭

        float offsetX = node.offsetX - node.anchorX;
        float offsetY = node.offsetY - node.anchorY;
        canvas.translate(offsetX, offsetY);
        changeCanvas(canvas, node, offsetX, offsetY);
        // This puts the first outer vertex, built on the positive x axis, straight above the
        // centre.
        canvas.rotate(-90F);    // 补偿初始方向，逆时针旋转90度

        setFill(paint, node);            // Paint-Fill
        canvas.drawPath(path, paint);

        setStroke(paint, node);            // Paint-Stroke
        canvas.drawPath(path, paint);
    }

    /**
     * Returns a new bitmap on every call; gray picks ALPHA_8, which keeps only an alpha channel,
     * otherwise ARGB_8888.
     */
    public Bitmap drawShape(int width, int height, boolean gray) {
        Bitmap bitmap;

        // 需要输出 ALPHA_8 图
        if (gray) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);

        } else {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // Moving the origin to the centre makes all offsets relative to the bitmap middle; width
        // 400 and height 300 put (0, 0) at pixel (200, 150).
        canvas.translate(width / 2F, height / 2F);

        Path path = new Path();
        Paint paint = Hand.newPaint();

        bitmap.eraseColor(Color.TRANSPARENT);
        createShape(canvas, paint, path);
        return bitmap;
    }
}
