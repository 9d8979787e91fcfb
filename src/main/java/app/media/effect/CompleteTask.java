package app.media.effect;

import com.prilanor.android.data.ValueCallback;

/**
 * Reads config.result only when run, not when the task is constructed.
 */
public final class CompleteTask implements Runnable {
    public final EffectUploadManager.UploadConfig listener;
    public final ValueCallback callback;

    @Override
    public final void run() {
        EffectUploadManager.UploadConfig config = this.listener;
        this.callback.onComplete(config.result);
    }

    public CompleteTask(EffectUploadManager.UploadConfig listener, ValueCallback callback) {
        this.listener = listener;
        this.callback = callback;
    }
}
