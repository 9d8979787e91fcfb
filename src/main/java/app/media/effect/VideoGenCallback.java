/*
 * Handles the end of the side-by-side video render in the merge flow: it records the rendered file
 * as the task's applied path, then checks that it matches the target frame rate held in rotation
 * before calling onFlowFinished. A matching rate finishes at once with tempPath equal to
 * appliedPath; otherwise the render is transcoded and VideoCompleteCallback finishes with the
 * converted file. Failure and cancellation both fall back through PathUpdateTask on the UI thread.
 */
package app.media.effect;

import com.prilanor.android.logcat.core.LoggerLevel;

import app.cache.MediaFileManager;
import app.media.effect.EffectProcessor.ConvertTask;
import app.media.effect.EffectProcessor.ProcessListener;
import app.media.maker.base.MakerListener;
import app.media.slice.MediaSlice;

public final class VideoGenCallback implements MakerListener {

    public final ConvertTask task;
    public final ProcessListener next;
    public final EffectProcessor processor;

    public VideoGenCallback(EffectProcessor processor, ConvertTask task, ProcessListener next) {
        this.processor = processor;
        this.task = task;
        this.next = next;
    }

    @Override
    public void reportState(int state, float progress, String currentPath) {
        EffectProcessor processor = this.processor;
        ConvertTask task = this.task;
        ProcessListener next = this.next;
        // 左右视频制作完成
        switch (state) {
            case -1:
                // 生成失败
                String failMessage = processor.failMessage;
                processor.viewComponent.postUI(new PathUpdateTask(next, failMessage));
                break;
            case 4:
                // Stored before the cancellation check, so appliedPath is set even when the result
                // is then discarded.
                task.appliedPath = currentPath;
                // When processor.transcoder was cancelled, a finished render is reported
                // through PathUpdateTask as failure instead of being converted.
                if (processor.transcoder.cancelled) {
                    String fail = processor.failMessage;
                    processor.viewComponent.postUI(new PathUpdateTask(next, fail));
                } else {
                    processor.logger.log(LoggerLevel.INFO, "------------------ 左右视频生成完毕，开始转换为原视频帧率：" + task.rotation);
                    MediaSlice transcoder = new MediaSlice(String.valueOf(System.currentTimeMillis()), task.appliedPath);
                    // rotation 字段保存目标帧率
                    int fps = task.rotation;
                    // Example: a 30 fps render with target 24 is transcoded to 24 fps at its own
                    // width and height into the temp directory; a 24 fps render skips transcoding.
                    if (fps == transcoder.metaData.fps) {
                        task.tempPath = task.appliedPath;
                        // tempPath is set before onFlowFinished here, as VideoCompleteCallback
                        // does on the transcoded route, so both routes hand over the same field.
                        processor.onFlowFinished(next, task);
                    } else {
                        final int bitrate = transcoder.outputBitrate;
                        transcoder.outputFps = fps;
                        transcoder.outputBitrate = bitrate;
                        final int width = transcoder.metaData.width;
                        final int height = transcoder.metaData.height;
                        transcoder.setOutputSize(width, height);
                        transcoder.setSurfaceSize(width, height);
                        processor.transcoder.clipToDirectory(MediaFileManager.get("temp"), transcoder, true, new VideoCompleteCallback(processor, task, next));
                    }
                }
                break;
        }
    }
}
