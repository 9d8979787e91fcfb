/*
 * When run, tells the engine listener that the viewer failed by calling onViewerFailed; it holds
 * no other state.
 */
package tpl.edit.engine;

public final class PlayerReleaseTask implements Runnable {
    public final EditorEngine presenter;

    public PlayerReleaseTask(EditorEngine presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        this.presenter.listener.onViewerFailed();
    }
}
