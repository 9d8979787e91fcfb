package app.media.effect;

import java.util.List;

/**
 * Defers one processEffectQueue call so that whichever executor or handler runs this task does the
 * queue work.
 */
public final class PrepareSourcesTask implements Runnable {
    public final EffectService loader;
    public final List sources;
    public final EffectUploadManager.UploadConfig callback;
    public final EffectService.EffectCallback completeListener;

    public PrepareSourcesTask(EffectService loader, List items, EffectUploadManager.UploadConfig callback, EffectService.EffectCallback completeListener) {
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
