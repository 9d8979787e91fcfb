/*
 * Runs an optional face liveness check on the configured source image and blocks its thread until
 * the check's callback releases a latch. It then either reports failure or posts a
 * SourceFilterTask to the presenter's handler. The check runs only for face swap when the remote
 * config supports it. Large images are first compressed to a temp file, and a stored true under a
 * path-based preference key skips the upload.
 */
package app.media.effect;

import com.prilanor.android.data.Cancelable;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.media.bitmap.compress.CompressParams;

import app.cache.MediaFileManager;
import app.dialog.PreferenceStore;
import app.file.util.FileUtils;
import app.image.BitmapUtils;
import app.image.ImageInfo;
import app.image.compress.StreamProbe;
import app.image.compress.SmartCompressor;
import h.d.a.d0.upload.FileEntity;
import app.upload.UploadManager;
import app.media.effect2.FaceAliveChecker;

import selnelio.medialib.R;
import selnelio.medialib.http.EffectClient;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class FaceAliveCheckTask implements Runnable {

    public final Cancelable.Flow flow;

    public final List items;

    public final EffectHandler presenter;

    public FaceAliveCheckTask(EffectHandler presenter, Cancelable.Flow flow, List items) {
        this.presenter = presenter;
        this.flow = flow;
        this.items = items;
    }

    @Override
    public final void run() {
        EffectHandler presenter = this.presenter;
        Cancelable.Flow parentFlow = this.flow;
        List items = this.items;
        EffectProcessor processor = presenter.mediaCache;
        EffectHandler.PathCollector config = presenter.sourceConfig;
        // Starts true, so the result passes when the check is skipped, the cache already holds
        // true, or no client is available. Otherwise the holder goes to the callback, and its
        // value after the wait decides the result.
        EffectProcessor.ValueHolder<Boolean> holder = new EffectProcessor.ValueHolder<>(Boolean.TRUE);
        CountDownLatch latch = new CountDownLatch(1);
        boolean supportSwapFaceAliveCheck = processor.configAPI.getConfig().isSupportSwapFaceAliveCheck();

        boolean aliveCheckResult;
        check:
        {
            if (config.swapFace && supportSwapFaceAliveCheck) {
                processor.viewComponent.showForceLoading(R.string.tpl_edit_matte_detect_face);
                String path = config.path;
                // 2,097,152 bytes is 2 MiB. A file above that size, or with a longer side over
                // 2000 px, is compressed to those limits before upload.
                long maxBytes = 2097152;
                boolean tooLarge = FileUtils.getTotalSize(path) > maxBytes;
                ImageInfo info = BitmapUtils.readImageInfo(path);
                boolean tooBig = Math.max(info.width, info.height) > 2000;
                // 图片过大时先压缩到临时文件，压缩失败视为检测不通过
                if (tooLarge || tooBig) {
                    processor.logger.log(LoggerLevel.ERROR, "\u56fe\u7247\u5c3a\u5bf8\u8fc7\u5927\uff1a" + path);
                    String tempPath = MediaFileManager.get("temp", String.valueOf(System.currentTimeMillis()));
                    CompressParams params = new CompressParams();
                    params.baseDimension = 2000;
                    params.compressedBytes = maxBytes;
                    StreamProbe compressed = SmartCompressor.compressSmart(path, params);
                    // If compression fails, misses the limits or the temp file can't be written,
                    // the result is false and the block exits, skipping both the upload and the
                    // holder read.
                    if (compressed == null || !compressed.isWithinLimits(params) || !FileUtils.writeStream(compressed.stream, tempPath)) {
                        aliveCheckResult = false;
                        break check;
                    }
                    path = tempPath;
                }
                // After compression, path is the timestamped temp file, so the key differs from
                // the key of the original file.
                String cacheKey = String.format("alive_check_%s", path);
                if (PreferenceStore.shared.get(cacheKey, Boolean.class, Boolean.FALSE).booleanValue()) {
                    processor.viewComponent.hideLoading();
                } else {
                    EffectClient client = processor.clientRef.get();
                    if (client != null) {
                        CountDownCallback callback = new CountDownCallback(processor, cacheKey, holder, latch);
                        Cancelable.Flow uploadFlow = new Cancelable.Flow();
                        FileEntity entity = new FileEntity(path, "image", "effect");
                        uploadFlow.compose(UploadManager.getInstance(client.context).startUpload(client.handler, entity, new FaceAliveChecker(client, callback)));
                        // 等待检测回调
                        try {
                            // Blocks this thread until the callback counts the latch down. An
                            // interrupt is only printed, and the current holder value is then
                            // used.
                            latch.await();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            aliveCheckResult = holder.value;
        }

        if (!aliveCheckResult) {
            // Failure reports an empty map with the human-focus message, flag false and code 101.
            presenter.listener.onResult(new HashMap<>(), new EffectHandler.TaskOption(presenter.component.getAppString(R.string.tpl_edit_focus_human), false, 101));
        } else {
            // Filtering continues on the presenter's handler under a new flow that is composed
            // into the parent flow.
            Cancelable.Flow filterFlow = new Cancelable.Flow();
            presenter.handler.post(new SourceFilterTask(presenter, items, filterFlow));
            parentFlow.compose(filterFlow);
        }
    }
}
