/*
 * Shared bitmap and paint helpers. The loaders first check BitmapCacheManager's cache under a
 * string key. On a miss they decode from a file path, a raw resource or a video thumbnail, and put
 * any usable result back under the same key. The other helpers build or reset Paint and Canvas
 * objects for reuse and locate one face in a bitmap.
 */
package app.forward;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.media.FaceDetector;
import android.text.TextPaint;

import androidx.annotation.NonNull;

import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.font.manager.FontService;
import com.prilanor.android.module.api.FontAPI;

import app.file.util.FileUtils;
import app.log2.Logger;
import app.util.AppUtils;

import selnelio.medialib.R;

import java.util.HashSet;
import java.util.Set;

public final class BitmapUtils {

    public static final Logger LOG = new Logger(BitmapUtils.class.getSimpleName(), null);

    @AutoWired
    public static transient FontAPI fontApi = FontService.INSTANCE;

    public static final Xfermode srcInMode;

    public static final Xfermode dstInMode;

    public static final Xfermode dstOutMode2;

    /**
     * Holds six default template raw resource ids as decimal strings, the same form loadRawBitmap
     * uses for its cache keys.
     */
    public static final Set<String> defaultResIds = new HashSet<>(8);

    static {
        srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
        dstInMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        dstOutMode2 = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        defaultResIds.add(String.valueOf(R.raw.tpl_default_head));
        defaultResIds.add(String.valueOf(R.raw.tpl_default_pic_import));
        defaultResIds.add(String.valueOf(R.raw.tpl_hd_default_head));
        defaultResIds.add(String.valueOf(R.raw.tpl_hd_default_pic_import));
        defaultResIds.add(String.valueOf(R.raw.tpl_h5_default_head));
        defaultResIds.add(String.valueOf(R.raw.tpl_h5_default_pic_import));
    }

    /**
     * Each item's toString is followed by an underscore, so the result ends with one: join("a", 2)
     * gives "a_2_" and an empty call gives "".
     */
    public static String join(final Object... array) {
        StringBuilder builder = new StringBuilder();
        for (Object item : array) {
            builder.append(item.toString()).append("_");
        }
        return builder.toString();
    }

    /**
     * Checks the cache under the path first. On a miss it decodes the file if the file exists, or
     * else makes a blank ARGB_8888 bitmap of the requested size when newOnNotFound is set. Any
     * non-recycled result is cached. An exception returns whatever target held at that point,
     * which may be null.
     */
    public static Bitmap loadBitmap(@NonNull String path, int destWidth,
                                    int destHeight, boolean newOnNotFound) {
        Bitmap target = null;
        try {
            target = BitmapCacheManager.getCache()
                    .getCached(path);
            if (null == target) {
                if (FileUtils.pathExists(path)) {
                    target = app.image.BitmapUtils.decodeFile(path,
                            destWidth, destHeight, true, true,
                            BitmapCacheManager.getCache());
                } else if (newOnNotFound) {
                    target = Bitmap.createBitmap(destWidth, destHeight,
                            Bitmap.Config.ARGB_8888);
                }

                if (target != null && !target.isRecycled()) {
                    BitmapCacheManager.getCache().putBitmap(path, target);
                }
            }
        } catch (Exception e) {
        }
        return target;
    }

    public static TextPaint defaultTextPaint() {
        return createTextPaint(false);
    }

    /**
     * fastMode turns anti-aliasing, bitmap filtering and dithering off together; the default paint
     * keeps all three on.
     */
    public static TextPaint createTextPaint(boolean fastMode) {
        TextPaint mPaint = new TextPaint();
        mPaint.setAntiAlias(!fastMode);
        mPaint.setFilterBitmap(!fastMode);
        mPaint.setDither(!fastMode);
        mPaint.setTypeface(fontApi.getFontByName("DEFAULT", null));
        return mPaint;
    }

    public static Bitmap loadRawBitmap(@NonNull Resources resources,
                                       int resourceId,
                                       int destWidth,
                                       int destHeight,
                                       boolean newOnNotFound) {

        Bitmap target = BitmapCacheManager.getCache()
                .getCached(String.valueOf(resourceId));

        if (null == target) {
            // Id 0 means no resource, so nothing is opened; only in this case does newOnNotFound
            // apply.
            if (resourceId != 0) {
                target = app.image.BitmapUtils.decodeStreamSafely(
                        resources.openRawResource(resourceId),
                        destWidth,
                        destHeight,
                        true,
                        true,
                        null);
            } else {
                if (newOnNotFound) {
                    target = Bitmap.createBitmap(destWidth,
                            destHeight, Bitmap.Config.ARGB_8888);
                }
            }

            if (target != null && !target.isRecycled()) {
                BitmapCacheManager.getCache()
                        .putBitmap(String.valueOf(resourceId), target);
            } else {
                // A null or recycled result is replaced by an uncached blank bitmap of the
                // requested size. A cache miss therefore never returns null, and a later call
                // tries decoding again.
                target = Bitmap.createBitmap(destWidth,
                        destHeight, Bitmap.Config.ARGB_8888);
            }
        }

        return target;
    }

    /**
     * The result is cached under the video path. With wide set, the thumbnail is cut into left and
     * right halves of width/2 each; a 1920-wide frame gives 0..960 and 960..1920. Both halves go
     * to saveMergedPng at path + ".snap", which is decoded back, or the left half is used if
     * saving fails.
     */
    public static Bitmap loadSnapBitmap(@NonNull String path, boolean wide) {
        Bitmap bitmap = BitmapCacheManager.getCache().getCached(path);
        if (null == bitmap) {
            bitmap = AppUtils.getVideoThumbnail(path,
                    1000);
            if (wide && null != bitmap) {
                Bitmap src = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth() / 2, bitmap.getHeight());

                Bitmap dest = Bitmap.createBitmap(bitmap, src.getWidth(),
                        0, src.getWidth(), src.getHeight());

                if (app.image.BitmapUtils.saveMergedPng(src, dest, path + ".snap")) {
                    bitmap = BitmapFactory.decodeFile(path + ".snap");
                } else {
                    bitmap = src;
                }
            }

            if (bitmap != null && !bitmap.isRecycled()) {
                BitmapCacheManager.getCache().putBitmap(path, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * Detaches the bitmap and clears the matrix so the canvas can be pointed at another bitmap
     * from a clean state.
     */
    public static void resetCanvas(@NonNull Canvas canvas) {
        canvas.setBitmap(null);
        canvas.setMatrix(null);
    }

    /**
     * Puts back fill style, no shader, shadow or transfer mode, unit text scale, and zero skew and
     * letter spacing. Colour, alpha and text size are left unchanged.
     */
    public static void resetPaint(@NonNull Paint mPaint) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setShader(null);
        mPaint.clearShadowLayer();
        mPaint.setXfermode(null);
        mPaint.setTextScaleX(1);
        mPaint.setTextSkewX(0);
        mPaint.setLetterSpacing(0);
    }

    public static RectF detectFaceRect(@NonNull Bitmap bitmap) {
        RectF face = new RectF();
        if (null != bitmap && !bitmap.isRecycled()) {
            // FaceDetector works only on RGB_565 bitmaps, so any other config is copied first and
            // the caller's bitmap stays as it is.
            if (bitmap.getConfig() != Bitmap.Config.RGB_565) {
                bitmap = bitmap.copy(Bitmap.Config.RGB_565, false);
            }
            FaceDetector mFaceDetector = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), 1);
            FaceDetector.Face[] mFaces = new FaceDetector.Face[1];
            int count = mFaceDetector.findFaces(bitmap, mFaces);
            if (count > 0) {
                PointF pointF = new PointF();
                for (int i = 0, size = mFaces.length; i < size; i++) {
                    FaceDetector.Face it = mFaces[i];
                    it.getMidPoint(pointF);
                    float space = it.eyesDistance();
                    // The rect is as wide as the eye distance, centred on the midpoint, with
                    // height 1 at the midpoint's y. Midpoint (100, 80) with eye distance 40 gives
                    // left 80, top 80, right 120 and bottom 81. With no face found, an empty rect
                    // at 0,0 is returned.
                    face.set(0, 0, space, 1f);
                    face.offset(pointF.x - space / 2f, pointF.y);
                }
            }
        }
        return face;
    }
}
