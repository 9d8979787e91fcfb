/*
 * Static media helpers shared by this package's callbacks. They cover a main-looper Handler, a
 * logger and two device model sets. Sizes account for rotation: any rotation not a multiple of 180
 * swaps width and height. loadThumb runs a ThumbReader and posts one frame request to its worker
 * handler. It then polls the caller's thread until a bitmap appears or about 1.5 seconds pass, so
 * it blocks for up to that long.
 */
package app.media2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.Size2D;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.mediakits.thumb.ThumbConfig;

import app.log2.Logger;
import app.media.thumb.SingleFrameTask;
import app.media.thumb.ThumbReader;
import app.toast.ToastManager;

import selnelio.venus.helper.Hand;
import selnelio.venus.helper.Size2i;

import java.util.HashSet;
import java.util.Set;

public final class MediaUtils {
    /**
     * Handler bound to the main looper, which MainThreadCallback posts through.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    public static final Logger LOGGER = new Logger(MediaUtils.class.getSimpleName(), null);
    public static final Set<String> SPECIAL_MODELS;
    public static final Set<String> BLACKLIST_MODELS;

    static {
        // The model sets are mutable HashSets filled once when the class loads.
        BLACKLIST_MODELS = new HashSet<>();
        BLACKLIST_MODELS.add("HM 2A");
        BLACKLIST_MODELS.add("ALE-TL00");
        SPECIAL_MODELS = new HashSet<>();
        SPECIAL_MODELS.add("vivo X5L");
    }

    @NonNull
    public static Size2D calcSize(@NonNull MediaFile mediaFile, Size2D size2D) {
        int width, height;

        if (isSideways(mediaFile.getRotation())) {
            width = mediaFile.getHeight();
            height = mediaFile.getWidth();
        } else {
            width = mediaFile.getWidth();
            height = mediaFile.getHeight();
        }

        // With no given size, height becomes width divided by width/height, passed through
        // DataKits.even. For example, 1080x1920 gives ratio 0.5625 and 1080/0.5625 = 1920.
        if (size2D == null) {
            float ratio = (width * 1f) / height;
            return new Size2D(width, DataKits.even((int) (width / ratio), false));
        } else {
            return size2D;
        }
    }

    public static boolean isBitmapValid(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    public static Bitmap loadThumb(@NonNull String path, int time) {
        // Only video paths produce a thumbnail, and other paths return null at once.
        boolean video = app.media.MediaUtils.isVideo(path);
        if (!video) {
            return null;
        }

        ThumbReader thumbReader = new ThumbReader();
        ThumbConfig config = new ThumbConfig(path);
        Size2D size2D = app.media.MediaUtils.getVideoSize(path);
        Size2i sizes = new Size2i(size2D.getWidth(), size2D.getHeight());
        // Scales the longer side down to at most 1080. For example, 3840x2160 gives scale 0.28125,
        // so the long side becomes 1080. Smaller videos keep their size.
        float scale = 1080f / sizes.max();
        if (scale < 1f) {
            sizes = new Size2i(sizes.mutiply(scale));
        }

        // A sideways rotation from the path's ThumbConfig swaps the requested width and height.
        if (isSideways((int) config.getRotate())) {
            config.update(time, sizes.height, sizes.width, 0);
        } else {
            config.update(time, sizes.width, sizes.height, 0);
        }

        thumbReader.thumbConfig = config;
        thumbReader.start(null);
        // The wait loop reads the bitmap from this BitmapHolder, so it is assigned before the
        // frame task is posted.
        thumbReader.callback = new ThumbReader.BitmapHolder();
        thumbReader.start(thumbReader.callback);

        // wait up to 1.5s for the frame to be produced
        long startTime = System.currentTimeMillis();
        thumbReader.workerHandler.post(new SingleFrameTask(thumbReader, time));
        long produceTime = (System.currentTimeMillis() - startTime);
        // Polls every 10 ms until a bitmap arrives or more than 1500 ms have elapsed. On timeout
        // the method returns null.
        while (((int) produceTime) <= 1500 && ((ThumbReader.BitmapHolder) thumbReader.callback).bitmap == null) {
            Hand.blockMillis(10L);
            produceTime = (System.currentTimeMillis() - startTime);
        }

        Bitmap bitmap = ((ThumbReader.BitmapHolder) thumbReader.callback).bitmap;
        // The reader is released on both outcomes before returning.
        thumbReader.release();
        return bitmap;
    }

    public static boolean isSideways(int rotate) {
        // For example, 90, 270 and -90 count as sideways, but 0 and 180 do not.
        return rotate % 180 != 0;
    }

    public static void showToast(@NonNull Context context, @StringRes int resId) {
        ToastManager.showDefault(context, Gravity.CENTER, context.getResources().getString(resId));
    }
}
