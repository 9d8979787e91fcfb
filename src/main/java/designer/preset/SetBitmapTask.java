/*
 * Runnable that sets the coordinator's cover bitmap when run, making no call at all when the
 * bitmap is null.
 */
package designer.preset;

import android.graphics.Bitmap;

import com.selvinor.module.editing.designer.apis.impl.DesignNativeImpl;

public final class SetBitmapTask implements Runnable {
    /**
     * Captured at construction and may be null.
     */
    public final Bitmap bitmap;
    public final DesignNativeImpl designer;

    public SetBitmapTask(Bitmap bitmap, DesignNativeImpl designNativeImpl) {
        this.bitmap = bitmap;
        this.designer = designNativeImpl;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.bitmap != null) {
            this.designer.getCoordinator().setCoverBitmap(this.bitmap);
        }
    }
}
