/*
 * Defers work by one more hop: when run, it wraps the facade and the callback in a
 * ClosePanelThenRunTask and posts that to the provider's UI handler.
 */
package editing.design.host;

public final class DeferredRunnable implements Runnable {
    public final DesignFacade presenter;
    public final Runnable callback;

    @Override
    public final void run() {
        this.presenter.provider.getUiHandler().post(new ClosePanelThenRunTask(this.presenter, this.callback));
    }

    public DeferredRunnable(DesignFacade designFacade, Runnable runnable) {
        this.presenter = designFacade;
        this.callback = runnable;
    }
}
