/*
 * Runnable that hands a PathCollector's collectedPaths to a ValueCallback's onComplete, so the
 * delivery can be scheduled on another thread or handler. Both references are fixed when the task
 * is constructed.
 */
package app.media.effect;

import com.prilanor.android.data.ValueCallback;

/**
 * Reads config.collectedPaths only when run, not when the task is constructed.
 */
public final class CompleteTask implements Runnable {
    public final EffectHandler.PathCollector listener;
    public final ValueCallback callback;

    @Override
    public final void run() {
        EffectHandler.PathCollector config = this.listener;
        this.callback.onComplete(config.collectedPaths);
    }

    public CompleteTask(EffectHandler.PathCollector listener, ValueCallback callback) {
        this.listener = listener;
        this.callback = callback;
    }
}
