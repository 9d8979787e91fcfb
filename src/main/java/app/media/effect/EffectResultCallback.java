package app.media.effect;

import com.prilanor.android.logcat.core.LoggerLevel;

import app.log2.Logger;

import java.util.Map;
import java.util.Objects;

/**
 * Passes completion and conversion events to CacheManager. A skipped run dispatches the merged
 * results itself.
 */
public class EffectResultCallback implements EffectService.EffectCallback {
    public final EffectUploadManager controller;
    public final Map resultMap;

    public EffectResultCallback(EffectUploadManager effectUploadManager, Map map) {
        this.controller = effectUploadManager;
        this.resultMap = map;
    }

    @Override
    public void onAllDone() {
        CacheManager.onAllDone(this);
    }

    @Override
    public void onConverted(String str, String str2) {
        CacheManager.onConverted(this, str, str2);
    }

    /**
     * When effect handling is skipped, the merged results are dispatched directly, bypassing
     * CacheManager.
     */
    @Override
    public void onSkipped() {
        Logger logger = this.controller.logger;
        Objects.requireNonNull(logger);
        logger.log(LoggerLevel.ERROR, "handle result complete");
        EffectUploadManager effectUploadManager = this.controller;
        effectUploadManager.dispatchResults(effectUploadManager.mergeByPath(this.resultMap));
    }
}
