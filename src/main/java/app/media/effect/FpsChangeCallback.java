/*
 * Listens to the transcoder that converts a source video to the gray-scale effect's frame rate,
 * then continues into the merge with the converted file or reports failure.
 */
package app.media.effect;

import app.media.effect.EffectProcessor.ConvertTask;
import app.media.effect.EffectProcessor.ProcessListener;
import app.media.maker.base.MakerListener;

public final class FpsChangeCallback implements MakerListener {

    public final int fps;
    public final ProcessListener next;
    public final ConvertTask task;
    public final EffectProcessor processor;

    public FpsChangeCallback(EffectProcessor processor, ConvertTask task, int fps, ProcessListener next) {
        this.processor = processor;
        this.task = task;
        this.fps = fps;
        this.next = next;
    }

    @Override
    public void reportState(int state, float progress, String currentPath) {
        ConvertTask task = this.task;
        int fps = this.fps;
        ProcessListener next = this.next;
        switch (state) {
            // Failure posts a PathUpdateTask to the UI thread, which resets the pending effect's
            // result to its own path and completes it.
            case -1:
                // 生成失败
                String failMessage = processor.failMessage;
                processor.viewComponent.postUI(new PathUpdateTask(next, failMessage));
                break;
            // On completion the converted file replaces the task's source path and the target
            // frame rate is stored in rotation before merging; any other state is ignored.
            case 4:
                task.sourcePath = currentPath;
                task.rotation = fps;
                processor.mergeWithOriginal(task, next);
                break;
        }
    }
}
