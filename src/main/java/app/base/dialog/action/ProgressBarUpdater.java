/*
 * Runnable that sets a DefaultProgressDialog's progress view to the value captured at
 * construction, so that a progress update can be queued and run later.
 */
package app.base.dialog.action;

import com.prilanor.android.app.common.dialog.DefaultProgressDialog;

public final class ProgressBarUpdater implements Runnable {

    public final DefaultProgressDialog dialog;

    public final float progress;

    public ProgressBarUpdater(DefaultProgressDialog dialog, float progress) {
        this.dialog = dialog;
        this.progress = progress;
    }

    @Override
    public final void run() {
        dialog.progressView.setProgress(progress);
    }
}
