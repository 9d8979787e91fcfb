/*
 * Turns a loaded drawable into a single bitmap callback: a plain bitmap drawable passes its
 * bitmap, and a GIF drawable passes its first frame.
 */
package app.glide.target;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * 将静态图片以及GIF、WebP图片的首帧作为Bitmap回调
 **/
abstract public class BitmapLoadTarget {
    public abstract void onBitmap(@Nullable Bitmap bitmap);

    /**
     * Any other drawable type is ignored, so onBitmap is not called at all.
     */
    public void dispatchDrawable(@NonNull Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            onBitmap(((BitmapDrawable) drawable).getBitmap());
        } else if (drawable instanceof GifDrawable) {
            onBitmap(((GifDrawable) drawable).getFirstFrame());
        }
    }
}
