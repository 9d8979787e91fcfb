/*
 * Reads a file's metadata on the thread that runs the task, then hands the MetaData object to the
 * callback on the Android main thread.
 */
package app.media.remux;

import android.os.Handler;
import android.os.Looper;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.mediakits.entity.MetaData;

import app.util.AppUtils;

public final class MetaDataLoadTask implements Runnable {

    public final String sourcePath;
    public final ValueCallback callback;

    public MetaDataLoadTask(String sourcePath, ValueCallback callback) {
        this.sourcePath = sourcePath;
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("CodeBlock2Expr")
    public final void run() {
        String sourcePath = this.sourcePath;
        ValueCallback callback = this.callback;
        // Only the delivery moves to the main looper, so the callback may touch UI while the file
        // read stays off the main thread.
        MetaData data = AppUtils.getMetaData(sourcePath);
        (new Handler(Looper.getMainLooper())).post(() -> {
            callback.onComplete(data);
        });
    }
}
