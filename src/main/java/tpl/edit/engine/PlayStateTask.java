/*
 * When run, tells the engine listener about a play-state change by calling onPlayStateChanged with
 * the playing flag captured at construction.
 */
package tpl.edit.engine;

public final class PlayStateTask implements Runnable {
    public final EditorEngine presenter;
    public final boolean playing;

    public PlayStateTask(EditorEngine presenter, boolean playing) {
        this.presenter = presenter;
        this.playing = playing;
    }

    @Override
    public final void run() {
        this.presenter.listener.onPlayStateChanged(this.playing);
    }
}
