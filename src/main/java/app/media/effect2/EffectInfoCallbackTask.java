/*
 * Runnable that, when run, hands the task's task ids to the value callback; the ids are read at
 * run time, not when the runnable is built.
 */
package app.media.effect2;

import com.prilanor.android.data.ValueCallback;

import selnelio.medialib.http.EffectClient;

public final class EffectInfoCallbackTask implements Runnable {
    public final ValueCallback callback;
    public final EffectClient.EffectTaskData task;

    public EffectInfoCallbackTask(ValueCallback callback, EffectClient.EffectTaskData task) {
        this.callback = callback;
        this.task = task;
    }

    @Override
    public void run() {
        callback.onComplete(task.getTaskIds());
    }
}
