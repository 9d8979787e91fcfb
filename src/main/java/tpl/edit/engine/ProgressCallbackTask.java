/*
 * Reports intermediate progress: when run, it calls the MakeCallback's onProgress with false and
 * the stored double narrowed to float.
 */
package tpl.edit.engine;

public final class ProgressCallbackTask implements Runnable {
    public final EditorEngine.MakeCallback callback;
    public final double value;

    public ProgressCallbackTask(EditorEngine.MakeCallback callback, double value) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final void run() {
        this.callback.onProgress(false, (float) this.value);
    }
}
