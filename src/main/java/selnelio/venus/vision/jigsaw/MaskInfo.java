/*
 * Describes one polygon cell whose points are fractions of the surface size: the constructor
 * derives the cell's pixel bounding box and centre, and isInMyArea2 tests a pixel position against
 * the polygon.
 */
package selnelio.venus.vision.jigsaw;

import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import selnelio.venus.helper.Pointf;
import selnelio.venus.helper.Size2i;

import java.util.List;

public class MaskInfo {
    //mask center
    public Pointf origin;
    //mask size
    public Size2i size;
    public List<Pointf> points;
    public int padding;
    public int radius;
    private Size2i surfaceSize;
    public Pointf bitmapOrigin;
    private Size2i rectSize = new Size2i(0, 0);

    /**
     * Scales the points to pixels, with scale 1 and zero translation because the view size equals
     * the surface size, closes the polygon and rasterises it into a Region clipped to its bounds
     * truncated to ints; the query point is truncated too.
     */
    public boolean isInMyArea2(float pt_x, float pt_y) {
        Path path = new Path();
        //scale
        float scale_x = 1.0f;
        float scale_y = 1.0f;
        int viewWidth = this.surfaceSize.width;
        int viewHeight = this.surfaceSize.height;
        int translate_x = (this.surfaceSize.width - viewWidth) / 2;
        int translate_y = (this.surfaceSize.height - viewHeight) / 2;
        for (int i = 0; i < points.size(); i++) {
            float x = points.get(i).x * surfaceSize.width * scale_x + translate_x;
            float y = points.get(i).y * surfaceSize.height * scale_y + translate_y;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        RectF rectF = new RectF();
        path.computeBounds(rectF, true);
        int rect_left = (int) rectF.left;
        int rect_top = (int) rectF.top;
        int rect_right = (int) rectF.right;
        int rect_bottom = (int) rectF.bottom;
        Region region = new Region();
        region.setPath(path, new Region(rect_left, rect_top, rect_right, rect_bottom));
        return region.contains((int) pt_x, (int) pt_y);
    }


    /**
     * points must be non-empty. E.g. on a 1000 by 800 surface with x from 0.25 to 0.75 and y from
     * 0 to 0.5, size is 500 by 400 and origin, the box centre, is (500, 200); bitmapOrigin equals
     * origin since ratio is 1.
     */
    public MaskInfo(List<Pointf> points, int padding, int radius, Size2i surfaceSize, float scale) {
        this.surfaceSize = surfaceSize;
        this.points = points;
        this.padding = padding;
        this.radius = radius;
        float max_x = points.get(0).x;
        float min_x = points.get(0).x;
        float max_y = points.get(0).y;
        float min_y = points.get(0).y;
        for (int i = 1; i < points.size(); i++) {
            max_x = Math.max(max_x, points.get(i).x);
            min_x = Math.min(min_x, points.get(i).x);
            max_y = Math.max(max_y, points.get(i).y);
            min_y = Math.min(min_y, points.get(i).y);
        }
        float w = Math.abs(max_x - min_x);
        float h = Math.abs(max_y - min_y);

        size = new Size2i(surfaceSize.width * w, surfaceSize.height * h);
        origin = new Pointf(surfaceSize.width * (min_x + w / 2), surfaceSize.height * (min_y + h / 2));
        float ratio = 1.0f;
        bitmapOrigin = new Pointf(origin.x / ratio, origin.y / ratio);
    }

}
