/*
 * Final step of the gray-scale video flow after frame-rate conversion. A finished transcode's
 * output becomes the task's temp path, and the processor's onFlowFinished continues with the
 * listener. Failure posts the PathUpdateTask fallback to the UI thread.
 */
package app.media.effect;

import app.media.effect.EffectProcessor.ConvertTask;
import app.media.effect.EffectProcessor.ProcessListener;
import app.media.maker.base.MakerListener;

public final class VideoCompleteCallback implements MakerListener {

    public final ConvertTask task;
    public final ProcessListener next;
    public final EffectProcessor processor;

    public VideoCompleteCallback(EffectProcessor processor, ConvertTask task, ProcessListener next) {
        this.processor = processor;
        this.task = task;
        this.next = next;
    }

    @Override
    public void reportState(int state, float progress, String currentPath) {
        ConvertTask task = this.task;
        ProcessListener next = this.next;
        // States other than 4 and -1 are ignored.
        switch (state) {
            case 4:
                task.tempPath = currentPath;
                processor.onFlowFinished(next, task);
                break;
            case -1:
                // 生成失败
                String failMessage = processor.failMessage;
                processor.viewComponent.postUI(new PathUpdateTask(next, failMessage));
                break;
        }
    }
}
