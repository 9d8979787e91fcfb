/*
 * Scales the cropped bitmap to the requested output size and writes it to activity.savePath. First
 * the requested size is reduced to fit the screen if its area is larger. Then the bitmap is
 * stretched to exactly that size and compressed in the format selected by options.rotation. On
 * success ReturnResultTask is posted, and if compress returns false SaveFailToastTask is posted.
 */
package app.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.view.common.crop.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;

public final class SaveCropBitmapTask implements Runnable {
    public final CropImageActivity activity;
    public final Bitmap bitmap;

    public SaveCropBitmapTask(CropImageActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        // 1. 输出尺寸大于屏幕尺寸则进行压缩
        int fullWidth = activity.options.width;
        int fullHeight = activity.options.height;
        // The test compares areas. For a 3000x1000 request on a 1080x1920 screen, the ratio is
        // max(2.78, 0.52) = 2.78, giving about 1080x360. A 2000x500 request has an area of
        // 1,000,000, which is below 2,073,600, so it is left unchanged even though it is wider
        // than the screen.
        if (activity.screenWidth * activity.screenHeight < fullWidth * fullHeight) {
            float ratio = Math.max(fullWidth * 1.0F / activity.screenWidth,
                    fullHeight * 1.0F / activity.screenHeight);
            fullWidth = (int) (fullWidth / ratio);
            fullHeight = (int) (fullHeight / ratio);
        }

        // 2. 缩放图片并确定输出格式
        Bitmap bitmap = this.bitmap;
        int width = fullWidth;
        int height = fullHeight;
        Bitmap resultBitmap = null;
        if (bitmap != null) {
            int oldHeight = bitmap.getHeight();
            int oldWidth = bitmap.getWidth();
            // Width and height are scaled independently, so the output takes the requested
            // proportions even if the crop's proportions differ slightly.
            float scaleWidth = ((float) width) / oldWidth;
            float scaleHeight = ((float) height) / oldHeight;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            resultBitmap = Bitmap.createBitmap(bitmap, 0, 0, oldWidth, oldHeight, matrix, false);
        }

        Bitmap.CompressFormat format;
        // A value of 0 or any unlisted value selects JPEG, 1 selects PNG and 2 selects WEBP.
        switch (activity.options.rotation) {
            default:
            case 0:
                format = Bitmap.CompressFormat.JPEG;
                break;
            case 1:
                format = Bitmap.CompressFormat.PNG;
                break;
            case 2:
                format = Bitmap.CompressFormat.WEBP;
                break;
        }

        // 3. 保存图片
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(new File(activity.savePath));
            // Quality 100 is the maximum, and PNG ignores it because PNG is lossless.
            if (resultBitmap.compress(format, 100, outputStream)) {
                activity.cropView.post(new ReturnResultTask(activity));
            } else {
                activity.cropView.post(new SaveFailToastTask(activity));
            }
        } catch (Exception e) {
            // Exceptions here are only logged. No toast or result is posted for them.
            activity.helper.error("图片裁剪失败：" + e.toString());
            activity.helper.log(LoggerLevel.ERROR, e);
        } finally {
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
