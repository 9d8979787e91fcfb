/*
 * Reports a failure with no message by calling the MakeCallback's onError with a null string.
 */
package tpl.edit.engine;

public final class NullCallbackTask implements Runnable {
    public final EditorEngine.MakeCallback callback;

    public NullCallbackTask(EditorEngine.MakeCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.onError((String) null);
    }
}
