/*
 * Marks the DialogPage's transition as done before running its finish handler, so onFinish already
 * sees transitionDone set.
 */
package app.pager;

public final class StartPendingTask implements Runnable {
    public final DialogPage fragment;

    public StartPendingTask(DialogPage fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.transitionDone = true;
        this.fragment.finishHandler.onFinish.run();
    }
}
