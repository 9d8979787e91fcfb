/*
 * Leaf element holding one Path. draw applies its own transform, then fills and strokes the path
 * using only its own style. The fill is drawn first so the stroke lies on top.
 */
package selnelio.venus.vector;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public final class SVGShape extends SVGDefine {

    public Path path;

    public SVGShape() {
        path = new Path();
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (null != affine) {
            canvas.save();
            affine.transform(canvas);
        }

        if (this.haveFill) {
            makeFillPaint(paint, this);
            canvas.drawPath(path, paint);
        }

        if (this.haveStroke) {
            makeStrokePaint(paint, this);
            canvas.drawPath(path, paint);
        }

        if (null != affine) {
            canvas.restore();
        }
    }

    @Override
    public boolean isPathObject() {
        return true;
    }
}
