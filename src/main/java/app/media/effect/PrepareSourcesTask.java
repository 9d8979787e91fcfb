/*
 * Defers an EffectProcessor.processEffectQueue call. The processor, item list, path collector and
 * convert callback are captured when the task is built and passed unchanged when run() executes,
 * so the call can be queued on another thread.
 */
package app.media.effect;

import java.util.List;

public final class PrepareSourcesTask implements Runnable {
    public final EffectProcessor loader;
    public final List sources;
    public final EffectHandler.PathCollector callback;
    public final EffectProcessor.ConvertCallback completeListener;

    public PrepareSourcesTask(EffectProcessor loader, List items, EffectHandler.PathCollector callback, EffectProcessor.ConvertCallback completeListener) {
        this.loader = loader;
        sources = items;
        this.callback = callback;
        this.completeListener = completeListener;
    }

    @Override
    public final void run() {
        loader.processEffectQueue(sources, callback, completeListener);
    }
}
