/*
 * Serves as a FinishHandler's onFinish: runs the optional action first, then the handler's
 * onDismiss.
 */
package app.pager;

public final class FinishRunnable implements Runnable {

    public final DialogPage.FinishHandler handler;

    public final Runnable action;

    @Override
    public final void run() {
        DialogPage.FinishHandler finishHandler = handler;
        Runnable runnable = action;
        if (runnable != null) {
            runnable.run();
        }
        // onDismiss is read when this runs, not at construction, so a later reassignment on the
        // handler is honored.
        finishHandler.onDismiss.run();
    }


    public FinishRunnable(DialogPage.FinishHandler handler, Runnable runnable) {
        this.handler = handler;
        this.action = runnable;
    }
}
