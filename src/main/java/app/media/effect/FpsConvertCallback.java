/*
 * Relays a finished frame-rate conversion into an effect result. onConverted stores the converted
 * path as appliedPath, logs it, applies face detection to the renderer, then runs onDone.
 * onAllDone and onSkipped fall through to the interface's empty defaults.
 */
package app.media.effect;

import editor.matte.LayerRenderer;

import com.prilanor.android.logcat.core.LoggerLevel;

import selnelio.medialib.tpl.EffectResult;

public class FpsConvertCallback implements EffectProcessor.ConvertCallback {
    public final EffectProcessor processor;
    public final EffectResult result;
    public final LayerRenderer matteTask;
    public final Runnable onDone;

    public FpsConvertCallback(EffectProcessor processor, EffectResult result, LayerRenderer matteTask, Runnable onDone) {
        this.processor = processor;
        this.result = result;
        this.matteTask = matteTask;
        this.onDone = onDone;
    }

    @Override
    public void onConverted(String path, String convertPath) {
        // This must happen before applyFaceDetection, which measures the face against appliedPath
        // whenever it is set.
        this.result.appliedPath = convertPath;
        this.processor.logger.log(LoggerLevel.ERROR, "handleEffectResult changeVideoFps complete = " + this.result.appliedPath + ", rawPath = " + path);
        this.processor.applyFaceDetection(matteTask, this.result);
        this.onDone.run();
    }

    @Override
    public void onAllDone() {
        EffectProcessor.ConvertCallback.super.onAllDone();
    }

    @Override
    public void onSkipped() {
        EffectProcessor.ConvertCallback.super.onSkipped();
    }
}
