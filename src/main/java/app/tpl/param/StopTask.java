/*
 * When run, reports stopped progress through the owner's listener with onProgressChanged(false,
 * false).
 */
package app.tpl.param;

public final class StopTask implements Runnable {
    public final TplEditorPresenter owner;

    public StopTask(TplEditorPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.listener.onProgressChanged(false, false);
    }
}
