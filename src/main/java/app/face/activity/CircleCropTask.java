/*
 * Loads the image for the current category, cuts a centered square out of it and masks that square
 * to a circle, then posts ChangeFaceTask to show it. FaceResultTask runs this on a pool thread, so
 * the decoding and drawing stay off the UI thread.
 */
package app.face.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import com.prilanor.android.module.face.DpFaceActivity;

import app.image.BitmapUtils;

public final class CircleCropTask implements Runnable {

    public final DpFaceActivity activity;

    public CircleCropTask(DpFaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final DpFaceActivity activity = this.activity;

        final DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // The larger screen side is passed to loadBitmap as the size bound.
        final int minValue = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        final Bitmap bitmapSrc = BitmapUtils.loadBitmap(activity.getCurrentCategoryId(), minValue);

        final int bitmapWidth = bitmapSrc.getWidth();
        final int bitmapHeight = bitmapSrc.getHeight();
        final int cropLength = Math.min(bitmapWidth, bitmapHeight);

        // Centers the square: for an 800x600 bitmap, cropLength is 600, left is 100 and top is 0,
        // which gives the rect 100,0 to 700,600.
        int left = (bitmapWidth - cropLength) / 2;
        int top = (bitmapHeight - cropLength) / 2;
        final Rect rect = new Rect();
        rect.set(0, 0, cropLength, cropLength);
        rect.offset(left, top);

        final Bitmap bitmapTmp = Bitmap.createBitmap(bitmapSrc, rect.left, rect.top, rect.width(), rect.height());
        final float roundPx = cropLength / 2.0f;

        final int width = bitmapTmp.getWidth();
        final int height = bitmapTmp.getHeight();
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        final Paint paint = new Paint();
        final Rect r = new Rect(0, 0, width, height);
        final RectF rf = new RectF(r);
        paint.setColor(0xff00ff00);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        // A corner radius of half the side turns the rounded square into a full circle.
        canvas.drawRoundRect(rf, roundPx, roundPx, paint);
        // SRC_IN keeps the photo only where the circle was drawn, so the green paint never shows,
        // and pixels outside the circle stay transparent from drawARGB.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmapTmp, r, r, paint);
        bitmapTmp.recycle();

        activity.postUI(new ChangeFaceTask(activity, bitmap));
    }
}
