/*
 * Runnable that shows numeric progress: it posts a switch back to percent mode, writes a
 * whole-number percentage and passes the value to the bar.
 */
package app.media.ui.overlay;

import selnelio.medialib.media.widget.MonkeyProgressDialog;

final class MonkeyProgressRunnable implements Runnable {
    private final MonkeyProgressDialog dialog;
    private final float progress;

    MonkeyProgressRunnable(MonkeyProgressDialog dialog, float progress) {
        this.dialog = dialog;
        this.progress = progress;
    }

    @Override
    public void run() {
        dialog.post(new MonkeyProgressToggleRunnable(dialog, false));
        // Values above 1 are capped before rounding, so 0.456 shows 46% and 1.3 shows 100%; the
        // bar still gets the uncapped value.
        dialog.percentView.setText(new StringBuilder().append(Math.round((progress > 1 ? 1 : progress) * 100)).append("%").toString());
        dialog.progressView.setProgress(progress);
    }
}
