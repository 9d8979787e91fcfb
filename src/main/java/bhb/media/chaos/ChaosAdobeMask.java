/*
 * Renders a closed mask outline into one ALPHA_8 bitmap held by the instance. drawMask stores the
 * nodes, rebuilds the path from them, clears the bitmap and fills the path in white. The bitmap,
 * canvas, path and paint are reused, so the bitmap returned by one call is overwritten by the
 * next.
 */
package bhb.media.chaos;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import selnelio.venus.helper.Hand;

public final class ChaosAdobeMask {

    private final Path path;
    private final Paint paint;
    private final Bitmap bitmap;
    private final Canvas canvas;

    private AdobeMaskNode[] nodes;

    public ChaosAdobeMask(int width, int height) {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        canvas = new Canvas(bitmap);
        path = new Path();

        paint = Hand.newPaint();
    }

    /**
     * Adds one segment from prev to node: a straight line when both facing tangents are zero,
     * otherwise a cubic curve whose control points are each tangent added to its vertex.
     */
    private void createCurve(Path path, AdobeMaskNode node, AdobeMaskNode prev) {
        if (prev.tangentOutX == 0F &&
                prev.tangentOutY == 0F &&
                node.tangentInX == 0F &&
                node.tangentInY == 0F) {
            path.lineTo(node.vertexX, node.vertexY);
        } else {
            path.cubicTo(
                    prev.tangentOutX + prev.vertexX, prev.tangentOutY + prev.vertexY,
                    node.tangentInX + node.vertexX, node.tangentInY + node.vertexY,
                    node.vertexX, node.vertexY);
        }
    }

    /**
     * Needs at least one node, since nodes[0] is read first. After the forward segments, a final
     * segment from the last node back to the first closes the outline, curved if those tangents
     * are set.
     */
    private void createPath(Path path) {
        AdobeMaskNode previous = nodes[0];
        path.moveTo(previous.vertexX, previous.vertexY);

        for (int i = 1; i < nodes.length; i++) {
            createCurve(path, nodes[i], nodes[i - 1]);
        }

        AdobeMaskNode first = nodes[0];
        AdobeMaskNode last = nodes[nodes.length - 1];
        createCurve(path, first, last);
    }

    public Bitmap drawMask(AdobeMaskNode[] nodes) {
        this.nodes = nodes;
        // Without the reset the outlines of earlier calls would stay in the path and be drawn
        // again.
        path.reset();
        paint.setColor(Color.WHITE);
        createPath(path);

        // Cleared before drawing so no pixels of the previous mask remain in the reused bitmap.
        bitmap.eraseColor(Color.TRANSPARENT);
        canvas.drawPath(path, paint);
        return bitmap;
    }
}
