/*
 * Holds one pooled bitmap and counts how often it was taken for reuse. getBitmap and isUsable lock
 * on the holder, the same lock ReusableCache takes to change refCount or recycle.
 */
package app.image.cache;

import android.graphics.Bitmap;

import app.log2.Logger;

public final class PooledBitmap {

    public final static Logger LOG = new Logger(PooledBitmap.class.getSimpleName(), null);

    /**
     * 被取出复用的次数，大于0时移出复用池不会回收
     */
    public int refCount = 0;
    public Bitmap bitmap;

    public PooledBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public synchronized Bitmap getBitmap() {
        return bitmap;
    }

    public synchronized boolean isUsable() {
        Bitmap bitmap = this.bitmap;
        return bitmap != null && !bitmap.isRecycled();
    }
}
