/*
 * Draws a list of child elements inside its own optional transform. Path children are drawn here
 * rather than through their own draw, so this group's fill and stroke can stand in for whatever
 * the child leaves unset. Nested groups are drawn through their own draw, which recurses in the
 * same way.
 */
package bhb.media.chaos.caption.svg;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public class ChaosSVGGroup extends ChaosSVGDefine {
    private ArrayList<ChaosSVGDefine> shapes;
    
    public ChaosSVGGroup() {
        shapes = new ArrayList<ChaosSVGDefine>();
    }
    
    @Override
    public boolean isPathObject() {
        return false;
    }
    
    public void add(ChaosSVGDefine shape) {
        shapes.add(shape);
    }
    
    /**
     * The child's own transform is applied inside the group's, so the two combine.
     */
    private void drawShape(Canvas canvas, Paint paint, ChaosSVGShape shape) {
        if (shape.affine != null) {
            canvas.save();
            shape.affine.transform(canvas);
        }
        // The child's fill is used if the child fills, otherwise the group's if the group fills; a
        // child with fill "none" in a filled group is therefore filled in the group's colour.
        if (shape.haveFill) {
            ChaosSVGDefine.makeFillPaint(paint, shape);
            canvas.drawPath(shape.path, paint);
        } else if (haveFill) {
            ChaosSVGDefine.makeFillPaint(paint, this);
            canvas.drawPath(shape.path, paint);
        }
        
        // The stroke is drawn when either the child or the group sets one; the three-argument
        // helper then takes colour, miter and dash from the child first.
        if (shape.haveStroke || haveStroke) {
            ChaosSVGDefine.makeStrokePaint(paint, shape, this);
            canvas.drawPath(shape.path, paint);
        }
        if (shape.affine != null) {
            canvas.restore();
        }
    }
    
    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (affine != null) {
            canvas.save();
            affine.transform(canvas);
        }
        for (ChaosSVGDefine node : shapes) {
            if (node.isPathObject()) {
                ChaosSVGShape shape = (ChaosSVGShape) node;
                drawShape(canvas, paint, shape);
            } else {
                node.draw(canvas, paint);
            }
        }
        if (affine != null) {
            canvas.restore();
        }
    }
}
