/*
 * Closes the re-choose-music dialog on click. It then attaches a ReChooseMusicNullCheckTask to the
 * handler that finishDefault returns, so the callback's onDeleteMusic is reached through the
 * finish step.
 */
package app.common.placeholder;

import android.view.View;

import selnelio.medialib.camera.record.ReChooseMusicDialog;

import app.pager.DialogPage;
import app.pager.FinishRunnable;

public final class ReChooseMusicCancelListener implements View.OnClickListener {
    public final ReChooseMusicDialog dialog;

    public ReChooseMusicCancelListener(ReChooseMusicDialog reChooseMusicDialog) {
        this.dialog = reChooseMusicDialog;
    }

    @Override
    public final void onClick(View v) {
        ReChooseMusicDialog dialog = this.dialog;
        int i = ReChooseMusicDialog.DIALOG_TYPE;
        // The task must be registered on this call's handler. A new task wrapping the same dialog
        // is created for every click.
        DialogPage.FinishHandler handler = dialog.finishDefault();
        ReChooseMusicNullCheckTask task = new ReChooseMusicNullCheckTask(dialog);
        handler.setOnFinish(task);
    }
}
