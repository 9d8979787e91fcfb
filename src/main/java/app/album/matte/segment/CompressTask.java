/*
 * Compresses a source image toward a size target and hands back a temporary copy. run asks
 * SmartCompressor for a compressed stream and writes it under the owner's output directory. When
 * the source is already in the shared CompressRegistry, it records the copy there, and it then
 * passes the temp path to the callback. If any step fails, the owner's data source is told stage 1
 * directly, and the callback is not called.
 */
package app.album.matte.segment;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.media.bitmap.compress.CompressParams;

import app.file.util.FileUtils;
import app.image.compress.SmartCompressor;
import app.image.compress.StreamProbe;
import app.upload.compress.CompressRegistry;
import app.upload.compress.CompressibleSourceItem;
import app.upload.compress.SizedSourceItem;
import app.upload.compress.SourceItem;

import java.util.Objects;

public final class CompressTask implements Runnable {

    public final BodyMatter owner;

    public final int baseDimension;

    public final String sourcePath;

    public final ValueCallback callback;

    public CompressTask(BodyMatter owner, int baseDimension, String sourcePath, ValueCallback callback) {
        this.owner = owner;
        this.baseDimension = baseDimension;
        this.sourcePath = sourcePath;
        this.callback = callback;
    }

    @Override
    public final void run() {
        BodyMatter bodyMatter = this.owner;
        int i = this.baseDimension;
        String sourcePath = this.sourcePath;
        ValueCallback valueCallback = this.callback;
        Objects.requireNonNull(bodyMatter);
        CompressParams compressParams = new CompressParams();
        compressParams.baseDimension = i;
        // Target of 1048576 bytes (1 MiB); the probe's result is checked against these same params
        // below.
        compressParams.compressedBytes = 1048576L;
        StreamProbe compressSmart = SmartCompressor.compressSmart(sourcePath, compressParams);
        // The name is built from the current millisecond even when compression fails, but the file
        // is written only inside the check below.
        String tempPath = bodyMatter.outputDir + "/temp_compress_" + System.currentTimeMillis();
        // All three must hold: a probe exists, it fits the params, and the stream was written.
        // Short-circuiting keeps the write from running on a null or oversized probe.
        if (compressSmart != null && compressSmart.isWithinLimits(compressParams) && FileUtils.writeStream(compressSmart.stream, tempPath)) {
            CompressRegistry composed = CompressRegistry.Holder.INSTANCE;
            // Register the compressed copy for the already known source
            synchronized (composed) {
                SourceItem sourceItem = composed.sources.get(sourcePath);
                if (sourceItem != null) {
                    // A sized item is re-added with its original width and height, and a
                    // compressible item with this task's params. Sources that are not registered,
                    // or are of another kind, are skipped, but the callback still runs.
                    if (sourceItem instanceof SizedSourceItem) {
                        SizedSourceItem sizedSourceItem = (SizedSourceItem) sourceItem;
                        composed.addSizedSource(sizedSourceItem.getPath(), tempPath, sizedSourceItem.getWidth(), sizedSourceItem.getHeight());
                    } else if (sourceItem instanceof CompressibleSourceItem) {
                        CompressibleSourceItem compressibleSourceItem = (CompressibleSourceItem) sourceItem;
                        String itemPath = compressibleSourceItem.getPath();
                        compressibleSourceItem.getCompressParams();
                        composed.addFileSource(itemPath, tempPath, compressParams);
                    }
                }
            }
            valueCallback.onComplete(tempPath);
        } else {
            // SegmentStageOneTask reports the same stage when posted to a handler; here it is
            // reported on the thread running this task.
            bodyMatter.dataSource.notifyStage(1);
        }
    }
}
