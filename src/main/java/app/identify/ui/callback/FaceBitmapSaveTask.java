/*
 * Saves a bitmap to a media file in the "temp" group, named with the current time in milliseconds.
 * It then hands the path returned by FileUtils.saveBitmap to the delegate's onFaceSaved.
 */
package app.identify.ui.callback;

import android.graphics.Bitmap;

import com.prilanor.android.module.identification.delegate.IdentifyDelegate;

import app.cache.MediaFileManager;
import app.file.util.FileUtils;

public final class FaceBitmapSaveTask implements Runnable {
    
    @Override
    public final void run() {
        Bitmap bitmap = this.bitmap;
        IdentifyDelegate delegate = this.delegate;
        // Saving runs on whichever thread executes this task, and onFaceSaved is called on that
        // same thread right after.
        String path = FileUtils.saveBitmap(MediaFileManager.get("temp", String.valueOf(System.currentTimeMillis())), bitmap);
        delegate.onFaceSaved(path);
    }
    
    public final Bitmap bitmap;
    
    public final IdentifyDelegate delegate;
    
    public FaceBitmapSaveTask(Bitmap bitmap, IdentifyDelegate delegate) {
        this.bitmap = bitmap;
        this.delegate = delegate;
    }
}
