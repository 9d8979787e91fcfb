/*
 * Handles a progress report given as a fraction of the editor's duration: it updates the engine's
 * stored position and then tells the listener.
 */
package tpl.edit.engine;

public final class PlayerSeekTask implements Runnable {
    public final EditorEngine presenter;
    public final double progress;

    public PlayerSeekTask(EditorEngine presenter, double progress) {
        this.presenter = presenter;
        this.progress = progress;
    }

    @Override
    public final void run() {
        EditorEngine presenter = this.presenter;
        double progress = this.progress;
        // The position is only recomputed while a render surface exists and playback is running;
        // for example, progress 0.25 with a duration of 8000 gives position 2000. Otherwise the
        // old position stays.
        if (presenter.editor.hasRenderSurface() && presenter.editor.isPlaying()) {
            presenter.position = (long) (progress * ((double) presenter.editor.getDuration()));
        }
        // The listener is told in both branches, with the progress narrowed to float.
        presenter.listener.onPlayProgress((float) progress);
    }
}
