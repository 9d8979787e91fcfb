/*
 * Handles a callback from effect application: it takes a pair, replaces the controller's collected
 * path list with the pair's first element, and then runs the queued pending tasks once that list
 * is non-empty. It always returns Unit, so callers get no value back.
 */
package app.media.effect;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResultListConsumer implements Function1 {
    public final EffectHandler controller;

    public ResultListConsumer(EffectHandler effectUploadManager) {
        this.controller = effectUploadManager;
    }

    @Override
    public final Object invoke(Object obj) {
        EffectHandler effectUploadManager = this.controller;
        Pair pair = (Pair) obj;
        EffectHandler.PathCollector uploadConfig = effectUploadManager.sourceConfig;
        List list = (List) pair.getFirst();
        // Clearing before addAll makes the list mirror the latest callback instead of growing
        // across calls; an empty incoming list leaves it empty.
        uploadConfig.collectedPaths.clear();
        uploadConfig.collectedPaths.addAll(list);
        // Tasks stay queued while no paths have arrived; once some exist, each runnable is removed
        // from the front and run in order until the queue is drained, and null entries are
        // skipped.
        if (!uploadConfig.collectedPaths.isEmpty()) {
            while (!uploadConfig.pendingTasks.isEmpty()) {
                Runnable runnable = uploadConfig.pendingTasks.pollFirst();
                if (runnable != null) {
                    runnable.run();
                }
            }
        }
        return Unit.INSTANCE;
    }
}
