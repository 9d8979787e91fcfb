/*
 * Turns a finished effect result into the file paths later stages use, and picks a route by the
 * result's kind: single-hold, image (media type 1) or video (media type 2). The image and
 * single-hold routes do their file work inline and then call the PrepareSourcesTask built at the
 * start. The video routes hand that task to PendingEffect or FpsConvertCallback, so it runs once
 * frame-rate conversion or merging finishes. Gray-scale results are first merged with the
 * processed source into an ".applied" PNG. Gesture-following results replace the applied path with
 * a frame captured from the renderer.
 */
package app.media.effect;

import android.graphics.Bitmap;

import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.mediakits.entity.MetaData;

import app.cache.MediaFileManager;
import app.file.util.FileUtils;
import app.image.BitmapUtils;
import app.image.ImageInfo;
import app.log2.Logger;
import app.media.effect.EffectProcessor.ConvertCallback;
import app.media.effect.EffectProcessor.ConvertTask;
import app.media.effect.EffectHandler.EffectTask;
import app.media.effect.EffectHandler.PathCollector;
import app.media.slice.MediaSlice;
import app.media.slice.Transformation2;
import app.util.AppUtils;
import app.util.strings.MessageFormatter;
import editor.matte.ClipData2;
import editor.matte.LayerRenderer;

import selnelio.medialib.tpl.EffectResult;

import java.util.List;

/**
 * The pair's key must be an EffectTask and its value an EffectResult; run() casts both and writes
 * appliedPath back into the result in place.
 */
public final class EffectResultTask implements Runnable {

    public final KeyValuePair pair;
    public final PathCollector config;
    public final List tasks;
    public final ConvertCallback listener;
    public final EffectProcessor processor;

    public EffectResultTask(EffectProcessor processor, KeyValuePair pair, PathCollector config, List tasks, ConvertCallback listener) {
        this.processor = processor;
        this.pair = pair;
        this.config = config;
        this.tasks = tasks;
        this.listener = listener;
    }

    @Override
    public void run() {
        final EffectTask key = (EffectTask) pair.key;
        final EffectResult value = (EffectResult) pair.value;
        // Built once and shared by every branch, so each route ends by running or forwarding this
        // same continuation with the same tasks, config and listener.
        final PrepareSourcesTask onDone = new PrepareSourcesTask(processor, tasks, config, listener);

        boolean isFollowGesture = value.isFollowGesture;
        // Gesture following needs both the collector's switch and the result's own flag; if either
        // is false, none of the captureViewFrame calls below run.
        isFollowGesture = config.gestureEnabled && isFollowGesture;
        // The collector's maxCount serves as the theme frame rate that non-gray-scale videos are
        // compared against below.
        int targetFps = config.maxCount;

        final LayerRenderer renderer = key.renderer;
        boolean isSingleHold = value.isSingleHold();
        int mediaType = value.getMediaType();
        final String filePath = key.originFile.getAbsolutePath();

        Logger logger = processor.logger;
        logger.log(LoggerLevel.ERROR, "handleEffectResult singleHold = " + isSingleHold + ", rawPath = " + filePath);
        if (isSingleHold) {
            if (value.isGrayScale) {
                // The processed source is loaded with the flag true and the effect output with
                // false. Both must load for a merge; otherwise appliedPath is left unchanged and
                // onDone still runs.
                Bitmap origin = BitmapUtils.loadBitmapPreserving(key.processedFile.getAbsolutePath(), 2000, true);
                Bitmap effect = BitmapUtils.loadBitmapPreserving(value.path, 2000, false);
                if (origin != null && effect != null) {
                    // Example: a result path of out.png gives out.png.applied as the merged output
                    // file.
                    String compressPath = MessageFormatter.appendTwoStrings(new StringBuilder(), value.path, ".applied");
                    if (BitmapUtils.saveMergedPng(origin, effect, compressPath)) {
                        if (isFollowGesture) {
                            compressPath = processor.captureViewFrame(renderer, compressPath);
                        }
                        value.appliedPath = compressPath;
                    } else {
                        FileUtils.deleteQuietly(value.path);
                    }
                }
                onDone.run();
            } else {
                // Without gray-scale data the effect file is used directly, or a renderer capture
                // of it when gestures are followed.
                if (isFollowGesture) {
                    value.appliedPath = processor.captureViewFrame(renderer, value.path);
                } else {
                    value.appliedPath = value.path;
                }

                onDone.run();
            }
        }
        // 是图片
        else if (mediaType == 1) {
            if (value.isFace()) {
                ClipData2 source = renderer.source;
                // Example: a 1080x1920 source gives 0.5625 and a 720x1280 result gives the same
                // ratio, so no capture happens. A 1080x1080 result gives 1.0 and is recaptured
                // through the renderer to match the source shape.
                float sourceRatio = source.width * 1f / source.height;
                ImageInfo info = BitmapUtils.readImageInfo(value.path);
                float resultRatio = info.width * 1f / info.height;
                // The comparison is exact float equality, so sizes whose ratios differ only by
                // rounding also lead to a capture.
                if (sourceRatio != resultRatio) {
                    value.appliedPath = processor.captureViewFrame(renderer, value.path);
                }
                onDone.run();
            } else {
                boolean isMatte = value.isMatte();
                boolean isHead = value.isHeadSegment();
                boolean matteOrHead = isMatte || isHead;
                // 灰度图
                if (value.isGrayScale) {
                    Bitmap origin = BitmapUtils.loadBitmapPreserving(key.processedFile.getAbsolutePath(), 2000, true);
                    Bitmap effect = BitmapUtils.loadBitmapPreserving(value.path, 2000, false);
                    if (origin != null && effect != null) {
                        String compressPath = MessageFormatter.appendTwoStrings(new StringBuilder(), value.path, ".applied");
                        if (BitmapUtils.saveMergedPng(origin, effect, compressPath)) {
                            // For matte or head segmentation the merged PNG is resolved against
                            // the original file first; that resolved path survives only when
                            // gestures are off.
                            if (matteOrHead) {
                                value.appliedPath = processor.resolveMatte(filePath, compressPath, isHead, value);
                            }

                            if (isFollowGesture) {
                                compressPath = processor.captureViewFrame(renderer, compressPath);
                            }

                            // Example: a matte result with gestures off keeps the resolveMatte
                            // path, and with gestures on the captured frame wins. A plain
                            // gray-scale result always takes compressPath.
                            if (isFollowGesture || !matteOrHead) {
                                value.appliedPath = compressPath;
                            }
                        } else {
                            FileUtils.deleteQuietly(value.path);
                        }
                    }
                    onDone.run();
                } else /* 非灰度图 */ {
                    if (matteOrHead) {
                        // The matte is resolved from the raw effect path, then face detection runs
                        // on the renderer with the result. A gesture capture afterwards overwrites
                        // the resolved matte path.
                        value.appliedPath = processor.resolveMatte(filePath, value.path, isHead, value);
                    }

                    processor.applyFaceDetection(renderer, value);

                    if (isFollowGesture) {
                        value.appliedPath = processor.captureViewFrame(renderer, value.path);
                    }

                    onDone.run();
                }
            }
        }
        // 是视频
        else if (mediaType == 2) {
            if (value.isGrayScale) {
                String effectPath = value.path;
                String sourcePath = key.originFile.getAbsolutePath();
                // PendingEffect holds onDone, so on this route completion waits until the merge
                // flow reports back instead of running here.
                PendingEffect pendingEffect = new PendingEffect(processor, value, key, onDone, sourcePath);
                processor.logger.log(LoggerLevel.INFO,
                        "------------------ \u5f00\u59cb\u8f6c\u6362\u8d44\u6e90\u89c6\u9891\u5e27\u7387 -> \u7070\u5ea6\u89c6\u9891\u5e27\u7387 ------------------");
                String.valueOf(System.currentTimeMillis());
                MetaData effectData = AppUtils.getMetaData(effectPath);
                effectData.hasAudioTrack();
                new Transformation2(0, 0);
                MediaSlice slice = new MediaSlice(String.valueOf(System.currentTimeMillis()), sourcePath);
                // The task starts with the source's own frame rate and names both the source video
                // and the gray-scale effect video to be merged.
                ConvertTask task = new ConvertTask(slice.metaData.fps, new MediaFile(sourcePath), sourcePath, effectPath);
                int fps = effectData.fps;
                // The higher of the two rates is the target kept in the task's rotation field,
                // which on this flow carries a frame rate rather than an angle.
                int maxFps = Math.max(fps, slice.metaData.fps);
                MetaData sourceData = slice.metaData;
                // Matching rates merge at once. Example: an effect at 30 fps and a source at 24
                // fps take the else branch, so the source is transcoded to 30 fps at its own size
                // into the temp directory, and FpsChangeCallback later merges with target 30.
                if (fps == sourceData.fps) {
                    task.rotation = maxFps;
                    processor.mergeWithOriginal(task, pendingEffect);
                } else {
                    int bitrate = slice.outputBitrate;
                    slice.outputFps = fps;
                    slice.outputBitrate = bitrate;
                    int width = sourceData.width;
                    int height = sourceData.height;
                    slice.setOutputSize(width, height);
                    slice.setSurfaceSize(width, height);
                    processor.transcoder.clipToDirectory(MediaFileManager.get("temp"), slice, true,
                            new FpsChangeCallback(processor, task, maxFps, pendingEffect));
                }
            } else {
                MetaData metaData = AppUtils.getMetaData(value.path);
                logger.log(LoggerLevel.ERROR, "handleEffectResult metaData.fps = " + metaData.fps + ", themeFps = " + targetFps);
                // Example: a 25 fps effect video against a theme rate of 30 is first converted to
                // 30, and FpsConvertCallback receives onDone to run when that finishes. Equal
                // rates go straight to face detection and onDone.
                if (metaData.fps != targetFps) {
                    logger.log(LoggerLevel.ERROR, "handleEffectResult changeVideoFps result.path = " + value.path);
                    FpsConvertCallback next
                            = new FpsConvertCallback(processor, value, renderer, onDone);
                    processor.changeFrameRate(targetFps, value.path, next);
                } else {
                    processor.applyFaceDetection(renderer, value);
                    onDone.run();
                }
            }
        }
    }
}
