/*
 * Loads the source image named by the activity's options into activity.bitmap, ready for cropping.
 * It opens the URI through the content resolver and reads the image bounds first. Images under
 * 2500 pixels in area are rejected. Large images are decoded with a sample size derived from the
 * screen size, and the result is rotated to match its EXIF orientation. Every outcome is posted
 * back on the crop view. Success posts SetCropRatioTask, and each failure posts a matching toast
 * task that leaves the screen. The descriptor is closed in all cases.
 */
package app.crop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.widget.Toast;

import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.view.common.R;
import com.prilanor.android.view.common.crop.CropImageActivity;

import app.util.strings.MessageFormatter;

import java.io.FileDescriptor;
import java.io.IOException;

public final class LoadImageTask implements Runnable {
    public final CropImageActivity activity;

    public LoadImageTask(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ParcelFileDescriptor descriptor = null;
        try {
            final Uri uri = activity.options.sourceUri;
            descriptor = activity.getContentResolver().openFileDescriptor(uri, "r");
            // Some content providers return null instead of throwing. That case is treated as
            // "picture not found".
            if (null == descriptor) {
                activity.cropView.post(new EmptyPicToastTask(activity));
                return;
            }
            FileDescriptor fileDescriptor = descriptor.getFileDescriptor();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only pass fills in outWidth and outHeight without allocating pixels. The
            // same options object is then reused for the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);

            int iWidth = options.outWidth;
            int iHeight = options.outHeight;
            // The check uses area, not each side. For example, 40x60 gives 2400 and is rejected,
            // while 30x100 gives 3000 and passes. If the bounds could not be read, both sizes are
            // -1, so the product is 1 and the image is also rejected here.
            if (iWidth * iHeight < 50 * 50) {
                activity.cropView.post(new SmallPicToastTask(activity));
                return;
            }

            int widthSample = 1;
            int heightSample = 1;
            int sampleSize = 1;
            // Sampling starts only when a side exceeds the screen. For a 4000x3000 image on a
            // 1080x1920 screen, 3000/1920 rounds to 2 and 4000/1080 rounds to 4. The smaller
            // value, 2, is used, so the decode keeps more detail than the larger ratio would.
            if (iHeight > activity.screenHeight || iWidth > activity.screenWidth) {
                widthSample = Math.round((float) iHeight / activity.screenHeight);
                heightSample = Math.round((float) iWidth / activity.screenWidth);
                sampleSize = Math.min(widthSample, heightSample);
            }

            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            // A null result means the data could not be decoded as an image. A parse-failure toast
            // is posted instead of continuing.
            activity.bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
            if (null == activity.bitmap) {
                activity.cropView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!activity.isFinishing()) {
                            Toast.makeText(activity, activity.getApplicationContext().getString(R.string.personal_empty_parse_pic_fail), Toast.LENGTH_LONG).show();
                            activity.goBack(null);
                        }
                    }
                });
                return;
            }

            // EXIF is read from the URI's path as a plain file. If that path is not readable, the
            // IOException branch leaves the image unrotated.
            String path = uri.getPath();

            int degree;
            ExifInterface exif;
            try {
                exif = new ExifInterface(path);
                int orc = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
                if (orc == ExifInterface.ORIENTATION_ROTATE_90) {
                    degree = 90;
                } else if (orc == ExifInterface.ORIENTATION_ROTATE_180) {
                    degree = 180;
                } else if (orc == ExifInterface.ORIENTATION_ROTATE_270) {
                    degree = 270;
                } else {
                    degree = 0;
                }
            } catch (IOException e) {
                e.printStackTrace();
                degree = 0;
            }
            Bitmap bitmap = this.activity.bitmap;
            // Only the three rotated orientations create a new bitmap. Flipped or unknown
            // orientations keep the decoded bitmap as is.
            if (degree == 90 || degree == 180 || degree == 270) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }

            this.activity.bitmap = bitmap;
            // The finished bitmap is handed to the UI through SetCropRatioTask, which applies it
            // to the crop view.
            this.activity.cropView.post(new SetCropRatioTask(activity));
        } catch (Exception e) {
            // Any other failure, including SecurityException or FileNotFoundException from opening
            // the URI, shows the load-failure toast and is logged.
            activity.cropView.post(new LoadFailToastTask(activity));
            activity.helper.error(MessageFormatter.newBuilderWith("资源图片加载失败：").append(e.toString()).toString());
            activity.helper.log(LoggerLevel.ERROR, e);
        } finally {
            if (descriptor != null) {
                try {
                    descriptor.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
