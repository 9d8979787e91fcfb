/*
 * Failure fallback for the video merge flow: resets the pending effect's result path to the
 * effect's own stored path and runs its completion.
 */
package app.media.effect;

import app.media.effect.EffectProcessor.ProcessListener;

public final class PathUpdateTask implements Runnable {

    public final ProcessListener target;
    public final String path;

    public PathUpdateTask(ProcessListener target, String path) {
        this.target = target;
        this.path = path;

    }

    @Override
    public void run() {
        // 生成失败
        PendingEffect effect = (PendingEffect) target;
        // The target is cast to PendingEffect, so any other ProcessListener throws
        // ClassCastException here.
        effect.result.path = effect.path;
        effect.onDone.run();
    }
}
