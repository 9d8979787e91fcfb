/*
 * Runnable that calls setupContainer on the held DialogPage each time it runs.
 */
package app.pager;

public final class DeferredCallTask implements Runnable {
    public final DialogPage fragment;

    public DeferredCallTask(DialogPage fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.setupContainer();
    }
}
