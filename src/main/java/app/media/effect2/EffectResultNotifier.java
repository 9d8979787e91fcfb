/*
 * Runnable that delivers the task's result message to the effect callback's onSuccess, reading the
 * message only when run, so it reflects whatever was set on the task before then.
 */
package app.media.effect2;

import selnelio.medialib.http.EffectClient;

public final class EffectResultNotifier implements Runnable {

    public final EffectClient.EffectCallback listener;
    public final EffectClient.EffectTaskData task;

    public EffectResultNotifier(EffectClient.EffectCallback listener, EffectClient.EffectTaskData task) {
        this.listener = listener;
        this.task = task;
    }

    @Override
    public void run() {
        listener.onSuccess(task.getResultMessage());
    }
}
