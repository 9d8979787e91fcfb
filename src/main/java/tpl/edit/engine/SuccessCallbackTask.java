/*
 * Signals completion to a MakeCallback by calling onProgress with true and a fixed progress of
 * 0.0, instead of a computed value.
 */
package tpl.edit.engine;

public final class SuccessCallbackTask implements Runnable {
    public final EditorEngine.MakeCallback callback;

    public SuccessCallbackTask(EditorEngine.MakeCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.onProgress(true, 0.0f);
    }
}
