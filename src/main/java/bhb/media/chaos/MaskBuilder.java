/*
 * Renders one of four preset shapes as an alpha-only mask into a single reused bitmap. The
 * constructor allocates it, resize reallocates it only when the size changes or it was recycled,
 * and drawMask clears and redraws it. Each drawMask call returns the same Bitmap object, so an
 * earlier result is overwritten by the next call.
 */
package bhb.media.chaos;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import selnelio.venus.helper.Hand;
import selnelio.venus.helper.Size2i;

public final class MaskBuilder {
    private Bitmap bitmap;
    private Canvas canvas;
    private Path path;
    private Size2i size2i;
    private Matrix identity;
    private Paint paint;


    public MaskBuilder(int width, int height) {
        paint = Hand.newPaint();
        path = new Path();
        identity = new Matrix();
        size2i = new Size2i(width, height);
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        canvas = new Canvas(bitmap);
    }

    /**
     * 1 is a rounded rectangle of radius 8, 2 a centred circle of half the shorter side, 3 a
     * top-left oval 0.777 of the width tall, and 4 one 0.777 of the height wide; other codes draw
     * nothing. Example: 200×100 with type 2 gives radius 50 at (100, 50).
     */
    private void drawInternal(int which, int width, int height) {
        switch (which) {
            case 1:
                canvas.drawRoundRect(0, 0, width, height, 8, 8, paint);
                break;
            case 2:
                canvas.drawCircle(width * 0.5f, height * 0.5f, Math.min(width, height) * 0.5f, paint);
                break;
            case 3:
                canvas.drawOval(0, 0, width, width * 0.777f, paint);
                break;
            case 4:
                canvas.drawOval(0, 0, height * 0.777f, height, paint);
                break;
        }
    }

    public Bitmap drawMask(int type) {
        bitmap.eraseColor(0);
        drawInternal(type, size2i.width, size2i.height);
        return bitmap;
    }

    public void resize(int width, int height) {
        // The new bitmap is attached to the existing canvas with its matrix reset, so later draws
        // start untransformed.
        if (bitmap.isRecycled() || size2i.width != width || size2i.height != height) {
            size2i = new Size2i(width, height);
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
            canvas.setBitmap(bitmap);
            canvas.setMatrix(identity);
        }
    }

}
