/*
 * Reports a failure to a MakeCallback by passing the stored exception's message to onError, which
 * may be null when the exception carries no message.
 */
package tpl.edit.engine;

public final class ErrorCallbackTask implements Runnable {
    public final EditorEngine.MakeCallback callback;
    public final Exception error;

    public ErrorCallbackTask(EditorEngine.MakeCallback callback, Exception error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public final void run() {
        this.callback.onError(this.error.getMessage());
    }
}
