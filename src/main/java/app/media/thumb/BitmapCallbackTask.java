/*
 * Delivers a bitmap to the owning ThumbReader's callback, which is read when the task runs rather
 * than when it was posted.
 */
package app.media.thumb;

import android.graphics.Bitmap;

public final class BitmapCallbackTask implements Runnable {
    
    public final ThumbReader owner;
    
    public final Bitmap bitmap;
    
    public BitmapCallbackTask(ThumbReader owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }
    
    @Override
    public final void run() {
        owner.callback.onBitmap(bitmap);
    }
}
