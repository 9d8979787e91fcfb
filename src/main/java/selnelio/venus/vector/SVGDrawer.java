/*
 * Loads an SVG stream through SVGLoader into a view box and a list of top-level elements, then
 * draws those elements in order on a VecContext's canvas, shifted by the view box origin. One
 * Paint is shared by all elements and reset for each fill or stroke.
 */
package selnelio.venus.vector;

import android.graphics.Canvas;
import android.graphics.Paint;

import selnelio.venus.helper.Hand;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

public final class SVGDrawer {

    private SVGViewBox box;
    private Paint paint = Hand.newPaint();
    private ArrayList<SVGDefine> shapes;

    public SVGDrawer() {
        box = new SVGViewBox();
        shapes = new ArrayList<>();
    }

    /**
     * Returns null after logging when the file cannot be opened; the stream overload closes the
     * stream it is given.
     */
    public static SVGDrawer newInstance(String file) {
        try {
            return newInstance(new FileInputStream(file));

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 使用最外层转换画布
     */
    public void draw(VecContext svg) {
        Canvas canvas = svg.getCanvas();

        // save and restore run only when an offset is applied, so this check and the one below
        // must stay identical to keep them balanced.
        if (box.x != 0 || box.y != 0) {
            canvas.save();
            canvas.translate(-box.x, -box.y);
        }

        for (SVGDefine element : shapes) {
            element.draw(canvas, paint);
        }

        if (box.x != 0 || box.y != 0) {
            canvas.restore();
        }
    }

    public VecContext makeContext(float fps) {
        return VecContext.newInstance(this.box, fps);
    }

    /**
     * Any failure while parsing yields null instead of a partly filled drawer, and the stream is
     * closed whether parsing succeeds or not.
     */
    public static SVGDrawer newInstance(InputStream inputStream) {
        SVGDrawer svg;

        try {
            svg = new SVGDrawer();
            SVGLoader.parse(svg.box, svg.shapes, inputStream);

        } catch (Exception e) {
            e.printStackTrace();
            svg = null;
        } finally {
            Hand.closeStream(inputStream);
        }

        return svg;
    }
}
