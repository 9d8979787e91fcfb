/*
 * Groups child elements under one optional transform and draws them in order. Child shapes are
 * drawn here rather than by their own draw, so they can fall back to the group's fill and stroke.
 * Nested groups draw themselves.
 */
package selnelio.venus.vector;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public final class SVGGroup extends SVGDefine {
    private ArrayList<SVGDefine> shapes;

    public SVGGroup() {
        shapes = new ArrayList<>();
    }

    /**
     * Because haveFill starts true, the group's fill is used only when the shape's own fill was
     * turned off, e.g. a shape with fill "none" under a red group is drawn red.
     */
    private void drawShape(Canvas canvas, Paint paint, SVGShape item) {
        if (null != item.affine) {
            canvas.save();
            item.affine.transform(canvas);
        }
        if (item.haveFill) {
            makeFillPaint(paint, item);
            canvas.drawPath(item.path, paint);

        } else if (this.haveFill) {
            makeFillPaint(paint, this);
            canvas.drawPath(item.path, paint);
        }

        // Stroke values fall back one by one through the child/parent form of makeStrokePaint, and
        // the stroke is drawn after the fill so it sits on top.
        if (item.haveStroke || this.haveStroke) {
            makeStrokePaint(paint, item, this);
            canvas.drawPath(item.path, paint);
        }
        if (null != item.affine) {
            canvas.restore();
        }
    }

    public void add(SVGDefine item) {
        shapes.add(item);
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (null != affine) {
            canvas.save();
            affine.transform(canvas);
        }

        for (SVGDefine element : shapes) {
            if (element.isPathObject()) {
                drawShape(canvas, paint, (SVGShape) element);
            } else {
                element.draw(canvas, paint);
            }
        }

        if (null != affine) {
            canvas.restore();
        }
    }

    @Override
    public boolean isPathObject() {
        return false;
    }
}
