package app.identify.ui.callback;

import android.graphics.Bitmap;

import com.prilanor.android.module.identification.delegate.IdentifyDelegate;
import com.prilanor.android.module.identification.delegate.IdentifyDelegate$onFaceDetectSuccess$1$1;
import com.prilanor.android.module.identification.delegate.IdentifyDelegate$onFaceDetectSuccess$1$2;

import app.cache.MediaFileManager;
import app.coroutine.ComponentCoroutines;
import app.file.util.FileUtils;

public final class FaceBitmapSaveTask implements Runnable {
    
    @Override
    public final void run() {
        Bitmap bitmap = this.bitmap;
        IdentifyDelegate delegate = this.delegate;
        // The file is named after the current time in milliseconds, e.g. "1700000000000", under
        // the "temp" area.
        String path = FileUtils.saveBitmap(MediaFileManager.get("temp", String.valueOf(System.currentTimeMillis())), bitmap);
        // The coroutine is tied to the delegate's view component; the completion handler runs
        // whether it finishes, fails or is cancelled.
        ComponentCoroutines.launchOnComponent(delegate.viewComponent, null, null,
                new IdentifyDelegate$onFaceDetectSuccess$1$1(delegate, path, null), 3
        ).invokeOnCompletion(new IdentifyDelegate$onFaceDetectSuccess$1$2(delegate));
    }
    
    public final Bitmap bitmap;
    
    public final IdentifyDelegate delegate;
    
    public FaceBitmapSaveTask(Bitmap bitmap, IdentifyDelegate delegate) {
        this.bitmap = bitmap;
        this.delegate = delegate;
    }
}
