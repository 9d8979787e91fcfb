/*
 * Rasterizes mask outlines into 8-bit alpha bitmaps, using one Path and one Paint shared by every
 * cached canvas. prepare has to run before drawing, because the constructor leaves the paint and
 * path at their defaults.
 */
package selnelio.venus.venus;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;

/**
 * Draws mask shapes into alpha bitmaps, caching one canvas per size.
 */
public final class AECanvas {
    private final Path path;
    private final Paint paint;
    private final ArrayList<MaskCanvas> cache;

    public AECanvas() {
        path = new Path();
        paint = new Paint();
        cache = new ArrayList<>(8);
    }

    /**
     * Recycles every cached bitmap, so canvases handed out earlier can no longer be drawn into or
     * read.
     */
    public void destroy() {
        for (MaskCanvas canvas : cache) {
            canvas.bitmap.recycle();
        }

        cache.clear();
    }

    /**
     * Searches the cache for an exact size match. A second obtain(512, 512) returns the same
     * canvas, so its bitmap is overwritten by the next draw and must be used before then.
     */
    public MaskCanvas obtain(int width, int height){
        MaskCanvas target = null;

        for (MaskCanvas candidate : cache) {
            if (candidate.width == width && candidate.height == height) {
                target = candidate;
                break;
            }
        }

        if (target != null) {
            return target;
        }

        target = new MaskCanvas(width, height);
        cache.add(target);
        return target;
    }

    public void prepare() {
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        // Even-odd filling turns areas where contours overlap into holes in the mask.
        path.setFillType(Path.FillType.EVEN_ODD);
    }

    public static class MaskCanvas {
        private final int width;
        private final int height;
        public final Bitmap bitmap;
        private final Canvas canvas;

        public MaskCanvas(int width, int height) {
            this.width = width;
            this.height = height;
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
            canvas = new Canvas(bitmap);
        }

        public void draw(AECanvas vault, AEMaskShape mask, int frameIndex){
            vault.path.reset();
            mask.build(vault.path, frameIndex);
            // Clearing to zero alpha first keeps the previous shape from showing where the new one
            // does not cover.
            bitmap.eraseColor(0);
            canvas.drawPath(vault.path, vault.paint);
        }
    }
}
