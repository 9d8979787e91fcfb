/*
 * Runnable that puts the dialog into bar mode and then sets the bar's progress.
 */
package app.media.ui.overlay;

import selnelio.medialib.media.widget.MediaProgressDialog;

public final class ProgressUpdateRunnable implements Runnable {
    private final MediaProgressDialog dialog;
    private final float progress;

    public ProgressUpdateRunnable(MediaProgressDialog dialog, float progress) {
        this.dialog = dialog;
        this.progress = progress;
    }

    @Override
    public void run() {
        // Run inline, not posted, so the loading view is hidden and the bar shown before its value
        // is set.
        new ToggleViewsRunnable(dialog, false).run();
        dialog.progressView.setProgress(progress);
    }
}
