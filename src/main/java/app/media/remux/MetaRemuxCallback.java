/*
 * Second stage of a metadata-driven remux. It receives the MetaData loaded for a file and combines
 * it with the metadata source into a label string used as the remux parameters. It then queues an
 * AvRemuxPathTask on the pool, and that task's result reaches the wrapped callback on the main
 * thread.
 */
package app.media.remux;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.mediakits.entity.MetaData;

import app.player.task.ThreadPools;
import app.util.AppUtils;

import java.io.Serializable;

public final class MetaRemuxCallback implements ValueCallback, Serializable {

    public final ValueCallback callback;
    public final String sourcePath;
    public final String outputPath;
    public final String metadataSource;

    public MetaRemuxCallback(String sourcePath, String outputPath, String metadataSource, ValueCallback callback) {
        this.sourcePath = sourcePath;
        this.outputPath = outputPath;
        this.metadataSource = metadataSource;
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("CodeBlock2Expr")
    public final void onComplete(Object result) {
        String sourcePath = this.sourcePath;
        String outputPath = this.outputPath;
        String metadataSource = this.metadataSource;
        ValueCallback callback = this.callback;
        // The result must be a MetaData or null; any other type throws ClassCastException here, on
        // the caller's thread.
        MetaData metaData = (MetaData) result;
        String params = AppUtils.buildMetaLabel(metadataSource, metaData);
        // AvRemuxPathTask reports from the pool thread, so the adapter moves the final path or
        // null onto the main looper.
        StringCallbackAdapter adapter = new StringCallbackAdapter(callback);
        ThreadPools.execute2(new AvRemuxPathTask(sourcePath, adapter, outputPath, params));
    }
}
