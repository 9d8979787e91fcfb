package app.common.core.image.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Images for sharing: thumbnails small enough for the platforms' size limits, and the cover of a
 * video share with a play mark drawn on it.
 */
public final class AdIdResolver {

    /** Folder for share images; empty means next to the source image. */
    public static String shareImageDir = "";

    private AdIdResolver() {
    }

    /**
     * Writes to outPath a JPEG of src whose longer side is at most maxSide pixels, lowering the
     * quality until it is under maxKb kilobytes (or the lowest quality is reached).
     */
    public static boolean compressImage(String src, int maxSide, int maxKb, String outPath) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, bounds);
        int side = Math.max(bounds.outWidth, bounds.outHeight);
        if (side <= 0) return false;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (side / (options.inSampleSize * 2) >= maxSide) options.inSampleSize *= 2;
        Bitmap bitmap = BitmapFactory.decodeFile(src, options);
        if (bitmap == null) return false;
        float scale = Math.min(1f, maxSide / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) bitmap.recycle();
            bitmap = scaled;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        do {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > maxKb * 1024 && quality > 10);
        bitmap.recycle();
        try (FileOutputStream fos = new FileOutputStream(outPath)) {
            out.writeTo(fos);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Draws the drawable (the play mark) in the middle of the image, at 1/scale of the image's
     * shorter side, with the text under it when not empty; writes "mask_<name>" beside the image
     * (or in shareImageDir) and returns its path, or the image itself when it cannot be read.
     */
    public static String createMaskImage(Context context, String imageFile, int drawableRes, String text, float scale) {
        Bitmap source = BitmapFactory.decodeFile(imageFile);
        if (source == null) return imageFile;
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        source.recycle();
        Canvas canvas = new Canvas(bitmap);
        Drawable mark = ContextCompat.getDrawable(context, drawableRes);
        if (mark != null) {
            int size = Math.round(Math.min(bitmap.getWidth(), bitmap.getHeight()) / scale);
            int left = (bitmap.getWidth() - size) / 2;
            int top = (bitmap.getHeight() - size) / 2;
            mark.setBounds(left, top, left + size, top + size);
            mark.draw(canvas);
        }
        if (text != null && !text.isEmpty()) {
            android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0xFFFFFFFF);
            paint.setTextSize(bitmap.getHeight() / 16f);
            paint.setTextAlign(android.graphics.Paint.Align.CENTER);
            canvas.drawText(text, bitmap.getWidth() / 2f, bitmap.getHeight() * 0.8f, paint);
        }
        File image = new File(imageFile);
        File dir = shareImageDir == null || shareImageDir.isEmpty() ? image.getParentFile() : new File(shareImageDir);
        File out = new File(dir, "mask_" + image.getName());
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return imageFile;
        } finally {
            bitmap.recycle();
        }
    }
}
