/*
 * Runnable that makes the loading indicator and the progress bar mutually exclusive: true shows
 * loading and hides the bar with GONE, false shows the bar and hides loading.
 */
package app.media.ui.overlay;

import android.view.View;

import selnelio.medialib.media.widget.MediaProgressDialog;

public final class ToggleViewsRunnable implements Runnable {
    private final MediaProgressDialog dialog;
    private final boolean visible;

    public ToggleViewsRunnable(MediaProgressDialog dialog, boolean visible) {
        this.dialog = dialog;
        this.visible = visible;
    }

    @Override
    public void run() {
        dialog.loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        dialog.progressView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
}
