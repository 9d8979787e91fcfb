/*
 * A single path element: draw applies its optional transform, then fills and strokes the path from
 * its own attributes only, filling first so the stroke lies on top.
 */
package bhb.media.chaos.caption.svg;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class ChaosSVGShape extends ChaosSVGDefine {
    /**
     * Public so a group can draw it directly with the group's fallback paint.
     */
    public Path path;

    public ChaosSVGShape() {
        path = new Path();
    }

    @Override
    public boolean isPathObject() {
        return true;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (affine != null) {
            canvas.save();
            affine.transform(canvas);
        }
        if (haveFill) {
            makeFillPaint(paint, this);
            canvas.drawPath(path, paint);
        }
        if (haveStroke) {
            makeStrokePaint(paint, this);
            canvas.drawPath(path, paint);
        }
        if (affine != null) {
            canvas.restore();
        }
    }
}
