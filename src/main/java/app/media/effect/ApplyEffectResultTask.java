/*
 * Hands a finished conversion to the matte-apply step. It writes the conversion's temp path into
 * the pending effect's result and sets isLRVideo. It then passes the listener, its file task,
 * result and completion runnable to a MatteApplyTask queued on ThreadPools.execute2.
 */
package app.media.effect;

import app.player.task.ThreadPools;
import selnelio.medialib.tpl.EffectResult;

public final class ApplyEffectResultTask implements Runnable {
    public final EffectProcessor.ProcessListener target;
    public final EffectProcessor.ConvertTask item;

    public ApplyEffectResultTask(EffectProcessor.ProcessListener target, EffectProcessor.ConvertTask item) {
        this.target = target;
        this.item = item;
    }

    @Override
    public final void run() {
        EffectProcessor.ProcessListener target = this.target;
        EffectProcessor.ConvertTask item = this.item;
        // The target must be a PendingEffect; any other ProcessListener fails this cast with
        // ClassCastException.
        PendingEffect listener = (PendingEffect) target;
        listener.result.path = item.tempPath;
        listener.result.isLRVideo = true;
        EffectHandler.EffectTask fileTask = listener.fileTask;
        Runnable onDone = listener.onDone;
        EffectResult result = listener.result;
        ThreadPools.execute2(new MatteApplyTask(listener, fileTask, result, onDone));
    }
}
