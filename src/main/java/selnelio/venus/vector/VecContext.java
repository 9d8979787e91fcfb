/*
 * Owns an ARGB bitmap and a Canvas drawing into it. The canvas is scaled so that drawing in
 * logical bounds units fills a bitmap of bounds times scalar pixels. The factories size the
 * context from explicit dimensions, an SVG view box, or measured text plus a 20-unit margin. Both
 * resize overloads swap in a new bitmap and reapply a scale on top of the identity matrix. After
 * destroy the bitmap is null and the context must not be used.
 */
package selnelio.venus.vector;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;

import selnelio.venus.helper.Size2i;

public final class VecContext {
    private Bitmap bitmap;     // texture buffer
    private Canvas canvas;     // software rendering buffer
    private float scalar;      // model scalar
    private Size2i bounds;     // canvas bounds
    /**
     * Stays an identity matrix. resize sets it on the canvas to drop the previous scale before
     * applying the new one.
     */
    private Matrix matrix;

    public static VecContext newInstance(int w, int h, float s) {
        // Example: w 200, h 100, s 1.5 gives a 300 by 150 pixel bitmap, while bounds stay 200 by
        // 100.
        Bitmap bitmap = Bitmap.createBitmap(
                Math.round(w * s), Math.round(h * s), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(s, s);
        return new VecContext(bitmap, canvas, new Size2i(w, h), s);
    }

    private VecContext(Bitmap bitmap, Canvas canvas, Size2i bounds, float scalar) {
        this.bitmap = bitmap;
        this.canvas = canvas;
        this.bounds = bounds;
        this.scalar = scalar;
        this.matrix = new Matrix();
        this.matrix.reset();
    }

    public void destroy() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        canvas = null;
    }

    public void erase() {
        bitmap.eraseColor(Color.TRANSPARENT);
    }

    public Size2i getBounds() {
        return bounds;
    }

    public Canvas getCanvas() {
        return canvas;
    }

    public Bitmap getImage() {
        return bitmap;
    }

    public Size2i getImageSize() {
        return new Size2i(bitmap);
    }

    /**
     * get scalar to draw shape on bitmap
     * @return scalar
     */
    public float getScalar() {
        return scalar;
    }

    public void resize(Size2i bounds) {
        if (bounds == null) {
            return;
        }

        // This overload takes bounds as the new pixel size and derives scalar from the width ratio
        // to the stored logical bounds, which stay unchanged. For a stored width of 200 and a new
        // width of 400, scalar becomes 2 and the height ratio is ignored.
        final float scale = 1.0F * bounds.width / this.bounds.width;
        this.bitmap.recycle();
        this.bitmap = Bitmap.createBitmap(bounds.width, bounds.height, Bitmap.Config.ARGB_8888);
        this.canvas.setBitmap(this.bitmap);
        this.canvas.setMatrix(matrix);
        this.canvas.scale(scale, scale);
        this.scalar = scale;
    }

    public static VecContext newInstance(SVGViewBox box, float scale) {
        return newInstance(box.w, box.h, scale);
    }

    public static VecContext newInstance(TextAttrs attrs, Size2i sizeHint, String text, float scale) {
        // A non-mutable layout uses the size hint as given; otherwise the text is measured with
        // TextLayout.
        if (!attrs.mutable) {
            return newInstance(sizeHint.width, sizeHint.height, scale);
        }

        if (attrs.vertical) {
            Rect sampleBounds = new Rect();
            TextLayout layout = TextLayout.newInstance(attrs);
            layout.make(text, sampleBounds);
            return newInstance(sampleBounds.width() + 20, sampleBounds.height() + 20, scale);
        }

        Rect sampleBounds1 = new Rect();
        Rect sampleBounds2 = new Rect();
        TextLayout layout = TextLayout.newInstance(attrs);
        layout.make(text, sampleBounds1);
        // Horizontal text is also measured against a fixed sample string, and the larger value of
        // each dimension is used, so short text still gets at least the sample's space.
        layout.make("星期一", sampleBounds2);
        int width = Math.max(sampleBounds1.width(), sampleBounds2.width());
        int height = Math.max(sampleBounds1.height(), sampleBounds2.height());
        return newInstance(width + 20, height + 20, scale);
    }

    // 需要保留额外范围一边字体能够完全被绘制出来，所以需要向外扩展
    public void resize(Rect clipBounds) {
        int width = clipBounds.width() + 20;
        int height = clipBounds.height() + 20;
        // Reallocation happens only when the padded logical size changes. Pixel size is that size
        // times the current scalar: a 100 by 40 clip at scalar 2 becomes 120 by 60 logical and 240
        // by 120 pixels. A non-positive pixel size leaves the canvas without a bitmap.
        if (width != this.bounds.width || height != this.bounds.height) {
            int newBitmapWidth = Math.round(width * this.scalar);
            int newBitmapHeight = Math.round(height * this.scalar);
            this.bitmap.recycle();
            if (newBitmapWidth > 0 && newBitmapHeight > 0) {
                this.bitmap = Bitmap.createBitmap(newBitmapWidth, newBitmapHeight, Bitmap.Config.ARGB_8888);
                this.canvas.setBitmap(this.bitmap);
            } else {
                this.canvas.setBitmap(null);
            }

            this.canvas.setMatrix(matrix);
            this.canvas.scale(scalar, scalar);
            // The bounds object is changed in place, so a Size2i obtained earlier from getBounds
            // also shows the new size.
            this.bounds.width = width;
            this.bounds.height = height;
        }
    }
}
