/*
 * When run, reports playing progress through the owner's listener with onProgressChanged(true,
 * true).
 */
package app.tpl.param;

public final class PlayTask implements Runnable {
    public final TplEditorPresenter owner;

    public PlayTask(TplEditorPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.listener.onProgressChanged(true, true);
    }
}
