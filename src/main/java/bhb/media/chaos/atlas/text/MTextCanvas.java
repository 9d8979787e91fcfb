/*
 * Wraps an ARGB_8888 bitmap and a Canvas that draws into it, with the bitmap made SCALE times
 * taller than the height asked for. Text and rectangles go straight to the canvas. scale
 * multiplies a running factor, and resize applies that factor again after it swaps in a new
 * bitmap, so the zoom survives resizing.
 */
package bhb.media.chaos.atlas.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

public class MTextCanvas {

    /**
     * Multiplies only the bitmap height; the width is used as given.
     */
    public static final int SCALE = 3;

    private Canvas mCanvas;

    private Matrix mMatrix;

    private Bitmap mBitmap;

    private float mScale = 1.0f;

    public MTextCanvas(int width, int height) {
        mBitmap = Bitmap.createBitmap(width, height * SCALE, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);

        mMatrix = new Matrix();
        mMatrix.reset();
    }

    public void clear() {
        mBitmap.eraseColor(Color.TRANSPARENT);
    }

    public void drawRect(Rect rect, Paint paint) {
        mCanvas.drawRect(rect, paint);
    }

    public void drawText(String text, float x, float y, Paint paint) {
        mCanvas.drawText(text, x, y, paint);
    }


    /**
     * Recycles the old bitmap first, so no one may hold a reference to it after this call. The
     * identity matrix is set before scaling so the stored factor is applied once, not stacked.
     */
    public void resize(int width, int height) {
        mBitmap.recycle();
        mBitmap = Bitmap.createBitmap(width, height * SCALE, Bitmap.Config.ARGB_8888);
        mCanvas.setBitmap(mBitmap);
        mCanvas.setMatrix(mMatrix);
        mCanvas.scale(mScale, mScale);

    }

    public void scale(float scale) {
        // The factor accumulates: scale(2) then scale(1.5) leaves mScale at 3. The canvas is reset
        // to identity before that total is applied.
        mScale *= scale;

        mCanvas.setMatrix(mMatrix);
        mCanvas.scale(mScale, mScale);

    }

}
