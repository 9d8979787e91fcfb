/*
 * Shares one white, anti-aliased fill Paint and one even-odd Path among mask drawers. It caches
 * ALPHA_8 bitmaps by size, so masks with equal dimensions reuse one bitmap. prepare configures the
 * paint and fill rule before drawing. Each MaskCanvas.draw resets the shared path, lets a shape
 * build it for a frame, clears its bitmap and fills the path into it.
 */
package selnelio.venus.venus;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;

/**
 * AdobeCanvas manager.
 */
public final class AdobeCanvas {
    private final ArrayList<MaskCanvas> cache;
    private final Paint paint;
    private final Path path;

    public AdobeCanvas() {
        cache = new ArrayList<>(8);
        paint = new Paint();
        path = new Path();
    }

    public void destroy() {
        // Every cached bitmap is recycled, so MaskCanvas objects handed out earlier hold recycled
        // bitmaps afterward.
        for (MaskCanvas ele : cache)
            ele.bitmap.recycle();
        cache.clear();
    }

    public MaskCanvas obtain(int width, int height) {
        // Linear search by exact size. The returned canvas is shared, so a second caller asking
        // for the same size draws into the same bitmap.
        for (MaskCanvas ele : cache) {
            if (ele.width == width && ele.height == height)
                return ele;
        }
        MaskCanvas mc = new MaskCanvas(width, height);
        cache.add(mc);
        return mc;
    }

    public void prepare() {
        this.paint.setAntiAlias(true);
        this.paint.setColor(Color.WHITE);
        this.paint.setStyle(Paint.Style.FILL);
        this.path.setFillType(Path.FillType.EVEN_ODD);
    }

    public static class MaskCanvas {
        private final Canvas canvas;
        private final int width, height;
        public final Bitmap bitmap;

        public MaskCanvas(int width, int height) {
            this.width = width;
            this.height = height;
            this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
            this.canvas = new Canvas(this.bitmap);
        }

        public void draw(AdobeCanvas base, AdobeMaskShape shape, int frame) {
            // Path.reset keeps the EVEN_ODD fill type set in prepare, so regions where outlines
            // overlap are left unfilled.
            base.path.reset();
            shape.build(base.path, frame);
            // Erasing first leaves only this shape's pixels in the shared bitmap.
            bitmap.eraseColor(Color.TRANSPARENT);
            canvas.drawPath(base.path, base.paint);
        }
    }
}
