/*
 * Turns the crop view's current on-screen content into a standalone bitmap of the crop rectangle
 * and passes it on to be saved. It first draws the whole view into a bitmap the size of its
 * measured bounds. It then copies the cropRect region into a second bitmap of exactly that size.
 * Finally it posts to the view's thread, which starts SaveCropBitmapTask on the shared AsyncTask
 * thread pool. Any exception while drawing or copying is printed and reported with a short toast
 * instead.
 */
package app.crop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.widget.Toast;

import com.prilanor.android.view.common.crop.CropImageActivity;
import com.prilanor.android.view.common.crop.CropPhotoView;

public class CropBitmapTask implements Runnable {

    public final CropPhotoView view;
    public final CropPhotoView.Listener callback;

    public CropBitmapTask(CropPhotoView view, CropPhotoView.Listener listener) {
        this.view = view;
        this.callback = listener;
    }

    @Override
    public void run() {
        try {
            // The view must already be measured, because a zero measured width or height makes
            // createBitmap throw, which lands in the catch below.
            Bitmap viewBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(viewBitmap);
            canvas.clipRect(0, 0, viewBitmap.getWidth(), viewBitmap.getHeight());
            view.drawContent(canvas);
            // Detaching the bitmap from the canvas leaves viewBitmap free to be read and recycled
            // below.
            canvas.setBitmap(null);

            final Bitmap cropped;
            // The target has the crop rectangle's own size, so the copy below is 1:1 with no
            // scaling. For a 600x400 cropRect the output is 600x400 pixels.
            cropped = Bitmap.createBitmap(view.cropRect.width(), view.cropRect.height(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(cropped);
            Rect fromRect = new Rect();
            fromRect.set(view.cropRect);
            Rect toRect = new Rect();
            toRect.set(0, 0, cropped.getWidth(), cropped.getHeight());
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            canvas2.drawBitmap(viewBitmap, fromRect, toRect, paint);
            canvas2.setBitmap(null);
            // The full-view bitmap is no longer needed once the crop has been copied out.
            viewBitmap.recycle();

            view.post(new Runnable() {
                @Override
                public void run() {
                    // The listener passed in must be a CropCallback, because this is the only way
                    // the task reaches the activity for saving.
                    CropImageActivity activity = ((CropCallback) callback).activity;
                    AsyncTask.THREAD_POOL_EXECUTOR.execute(new SaveCropBitmapTask(activity, cropped));
                }
            });
        } catch (Exception e) {
            // Only failures in the drawing and copy steps are caught here. A failure inside the
            // posted save hand-off runs later and is not covered.
            e.printStackTrace();
            view.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(view.getContext(), "裁剪异常，请重试", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
