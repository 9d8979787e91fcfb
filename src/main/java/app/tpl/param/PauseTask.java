/*
 * When run, reports paused progress through the owner's listener with onProgressChanged(false,
 * true).
 */
package app.tpl.param;

public final class PauseTask implements Runnable {
    public final TplEditorPresenter owner;

    public PauseTask(TplEditorPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.listener.onProgressChanged(false, true);
    }
}
