/*
 * Follows the same check, remux and report flow as AvRemuxPathTask, but takes the remux parameters
 * as a Map that fastjson turns into a JSON string just before the native call.
 */
package app.media.remux;

import com.alibaba.fastjson.JSON;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.mediakits.entity.MetaData;

import app.util.AppUtils;

import selnelio.venus.vision.Vision;

import java.util.Map;

public final class AvRemuxTask implements Runnable {

    public final String sourcePath;
    public final ValueCallback callback;
    public final String outputPath;
    /**
     * Serialized only when run() executes, so changes made to this map before then show up in the
     * parameters.
     */
    public final Map params;

    public AvRemuxTask(String sourcePath, ValueCallback callback, String outputPath, Map params) {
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
        Map params = this.params;
        MetaData metaData = AppUtils.getMetaData(sourcePath);
        // Unusable metadata gives a null result; otherwise the callback receives the output path.
        if (!metaData.available()) {
            callback.onComplete(null);
            return;
        }
        Vision.avRemux(outputPath, sourcePath, JSON.toJSONString(params));
        callback.onComplete(outputPath);
    }
}
