/*
 * Parses a file's contents into a SparseArray of strings through AppUtils.parseStringArray. It
 * then hands the result to the callback, either on the given handler's thread or directly on the
 * thread running this task.
 */
package app.media;

import android.os.Handler;
import android.util.SparseArray;

import com.prilanor.android.data.ValueCallback;

import app.util.AppUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public final class FileDecodeTask implements Runnable {
    public final String path;
    public final boolean option;
    public final Handler handler;
    public final ValueCallback callback;

    @Override // java.lang.Runnable
    public final void run() {
        String path = this.path;
        boolean option = this.option;
        Handler handler = this.handler;
        ValueCallback callback = this.callback;
        SparseArray<String> array;
        try {
            array = AppUtils.parseStringArray(new FileInputStream(path), option);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A missing file is reported only by a stack trace; the callback then receives null.
            array = null;
        }
        if (handler != null) {
            // Copied into a local that never changes, so the lambda can capture it.
            SparseArray result = array;
            handler.post(() -> callback.onComplete(result));
        } else {
            callback.onComplete(array);
        }
    }

    public FileDecodeTask(String path, boolean option, Handler handler, ValueCallback callback) {
        this.path = path;
        this.option = option;
        this.handler = handler;
        this.callback = callback;
    }
}
