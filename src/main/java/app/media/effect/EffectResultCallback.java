package app.media.effect;

import com.prilanor.android.logcat.core.LoggerLevel;

import app.log2.Logger;

import java.util.Map;
import java.util.Objects;

/**
 * Leaves completion and conversion events to the interface defaults. A skipped run dispatches the merged
 * results itself.
 */
public class EffectResultCallback implements EffectProcessor.ConvertCallback {
    public final EffectHandler controller;
    public final Map resultMap;

    public EffectResultCallback(EffectHandler effectUploadManager, Map map) {
        this.controller = effectUploadManager;
        this.resultMap = map;
    }

    @Override
    public void onAllDone() {
        EffectProcessor.ConvertCallback.super.onAllDone();
    }

    @Override
    public void onConverted(String path, String convertPath) {
        EffectProcessor.ConvertCallback.super.onConverted(path, convertPath);
    }

    /**
     * When effect handling is skipped, the merged results are dispatched directly, bypassing
     * the interface default.
     */
    @Override
    public void onSkipped() {
        Logger logger = this.controller.logger;
        Objects.requireNonNull(logger);
        logger.log(LoggerLevel.ERROR, "handle result complete");
        EffectHandler effectUploadManager = this.controller;
        effectUploadManager.dispatchResults(effectUploadManager.mergeByPath(this.resultMap));
    }
}
