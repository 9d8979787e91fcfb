/*
 * Builds a MediaFile for one path on the thread that runs the task and posts the outcome to the
 * supplied handler. On success the callback gets the MediaFile; if anything in the try block
 * throws, it gets null after the error is logged.
 */
package app.media.scan;

import android.os.Handler;

import app.log2.Logger;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.media.content.MediaFile;

public final class MediaFileLoader implements Runnable {

    public final String path;
    public final Handler handler;
    public final ValueCallback callback;

    public MediaFileLoader(String path, Handler handler, ValueCallback callback) {
        this.path = path;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    @SuppressWarnings({"unchecked", "ConstantConditions"})
    public final void run() {
        String path = this.path;
        Handler handler = this.handler;
        ValueCallback callback = this.callback;
        try {
            // Parsing happens before posting, so the handler thread only runs the callback and
            // never does the file work.
            MediaFile mediaFile = new MediaFile(path);
            handler.post(() -> callback.onComplete(mediaFile));
        } catch (Exception e) {
            new Logger(MediaFile.class.getSimpleName(), null).log(LoggerLevel.ERROR, e);
            // A failure still answers the callback, with null, so a caller waiting on the handler
            // always gets exactly one result.
            handler.post(new NullCallbackTask(callback));
        }
    }
}
