/*
 * Runs on a worker thread: checks that the source media file has usable metadata, remuxes it into
 * the output path with a ready-made parameter string, and reports the result through the callback.
 */
package app.media.remux;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.mediakits.entity.MetaData;

import app.util.AppUtils;

import selnelio.venus.vision.Vision;

public final class AvRemuxPathTask implements Runnable {

    public final String sourcePath;
    public final ValueCallback callback;
    public final String outputPath;
    public final String params;

    public AvRemuxPathTask(String sourcePath, ValueCallback callback, String outputPath, String params) {
        this.sourcePath = sourcePath;
        this.callback = callback;
        this.outputPath = outputPath;
        this.params = params;
    }

    @Override
    public final void run() {
        String sourcePath = this.sourcePath;
        ValueCallback callback = this.callback;
        String outputPath = this.outputPath;
        String params = this.params;
        MetaData metaData = AppUtils.getMetaData(sourcePath);
        // Unusable metadata ends the task with a null result, so callers tell failure from success
        // only by null versus the output path.
        if (!metaData.available()) {
            callback.onComplete(null);
            return;
        }
        Vision.avRemux(outputPath, sourcePath, params);
        // Reports the requested output path once avRemux returns; nothing here checks that the
        // remux wrote a file.
        callback.onComplete(outputPath);
    }
}
