/*
 * A ProcessListener that only holds the processor, the effect result, the file task, a completion
 * runnable and the photo path stored as path. It declares no behaviour of its own.
 */
package app.media.effect;

import selnelio.medialib.tpl.EffectResult;

public class PendingEffect implements EffectProcessor.ProcessListener {
    public final EffectProcessor processor;
    public final EffectResult result;
    public final EffectHandler.EffectTask fileTask;
    public final Runnable onDone;
    public final String path;

    public PendingEffect(EffectProcessor processor, EffectResult result, EffectHandler.EffectTask fileTask, Runnable onDone, String photo) {
        this.processor = processor;
        this.result = result;
        this.fileTask = fileTask;
        this.onDone = onDone;
        this.path = photo;
    }
}
