/*
 * When run, tells the engine listener that the viewer is ready by calling onViewerReady; it holds
 * only the engine reference.
 */
package tpl.edit.engine;

public final class PlayerStopTask implements Runnable {
    public final EditorEngine presenter;

    public PlayerStopTask(EditorEngine presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        this.presenter.listener.onViewerReady();
    }
}
