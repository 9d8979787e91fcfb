/*
 * Finishes the re-choose-music dialog on click. It then registers a ReChooseMusicPreviewTask on
 * the returned finish handler, which leads to the callback's onReChooseMusic.
 */
package app.common.placeholder;

import android.view.View;

import selnelio.medialib.camera.record.ReChooseMusicDialog;

import app.pager.DialogPage;
import app.pager.FinishRunnable;

public final class ReChooseMusicSelectListener implements View.OnClickListener {
    public final ReChooseMusicDialog dialog;

    public ReChooseMusicSelectListener(ReChooseMusicDialog reChooseMusicDialog) {
        this.dialog = reChooseMusicDialog;
    }

    @Override
    public final void onClick(View v) {
        ReChooseMusicDialog dialog = this.dialog;
        int i = ReChooseMusicDialog.DIALOG_TYPE;
        DialogPage.FinishHandler handler = dialog.finishDefault();
        ReChooseMusicPreviewTask task = new ReChooseMusicPreviewTask(dialog);
        // The task keeps only the dialog and looks up its callback when it runs, so a callback set
        // after this click is still the one used.
        handler.setOnFinish(task);
    }
}
