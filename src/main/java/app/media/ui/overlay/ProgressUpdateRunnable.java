package app.media.ui.overlay;

import selnelio.medialib.media.widget.MediaProgressDialog;

final class ProgressUpdateRunnable implements Runnable {
    private final MediaProgressDialog dialog;
    private final float progress;

    ProgressUpdateRunnable(MediaProgressDialog dialog, float progress) {
        this.dialog = dialog;
        this.progress = progress;
    }

    @Override
    public void run() {
        // Loading is switched off before the progress value is shown.
        dialog.setLoading(false);
        dialog.progressView.setProgress(progress);
    }
}
