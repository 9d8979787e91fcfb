/*
 * Loads an SVG from a file path or a stream into a view box and a top-level list of shapes, then
 * replays those shapes onto the canvas of a ChaosVecContext. Both factories return null on
 * failure, and the stream is closed whether parsing succeeds or not. makeContext passes this
 * drawer's view box with the target size to ChaosVecContext, and draw shifts by the view-box
 * origin before drawing each shape in list order.
 */
package bhb.media.chaos.caption.svg;

import android.graphics.Canvas;
import android.graphics.Paint;

import bhb.media.chaos.caption.ChaosVecContext;

import selnelio.venus.helper.Hand;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

public class ChaosSVGDrawer {
    /**
     * One Paint is shared by every shape, and each shape reconfigures it before drawing.
     */
    private Paint paint;
    private ChaosSVGViewBox box;
    private ArrayList<ChaosSVGDefine> shapes;
    
    public static ChaosSVGDrawer newInstance(String path) {
        try {
            // The stream opened here is closed by the stream overload's finally block.
            return newInstance(new FileInputStream(path));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Any exception while parsing gives null rather than a partly filled drawer.
     */
    public static ChaosSVGDrawer newInstance(InputStream is) {
        ChaosSVGDrawer obj = null;
        try {
            obj = new ChaosSVGDrawer();
            ChaosSVGLoader.parse(obj.box, obj.shapes, is);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            Hand.closeStream(is);
        }
        return obj;
    }
    
    public ChaosSVGDrawer() {
        paint = Hand.newPaint();
        box = new ChaosSVGViewBox();
        shapes = new ArrayList<ChaosSVGDefine>();
    }
    
    public ChaosVecContext makeContext(float width, float height) {
        return ChaosVecContext.newInstance(box, width, height);
    }
    
    public void draw(ChaosVecContext context) {
        Canvas canvas = context.getCanvas();
        // Translating by the negative origin maps view-box point (x, y) to (0, 0); an origin of
        // (10, 20) moves a point at (15, 25) to (5, 5). Save and restore are skipped when the
        // origin is zero.
        if (box.x != 0 || box.y != 0) {
            canvas.save();
            canvas.translate(-box.x, -box.y);
        }
        for (ChaosSVGDefine shape : shapes) {
            shape.draw(canvas, paint);
        }
        if (box.x != 0 || box.y != 0) {
            canvas.restore();
        }
    }
}
