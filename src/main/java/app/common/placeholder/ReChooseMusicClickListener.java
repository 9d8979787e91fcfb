/*
 * Handles a click by finishing the re-choose-music dialog with finishDefault and attaching no
 * task, so no method of the dialog's callback is reached from here.
 */
package app.common.placeholder;

import android.view.View;

import selnelio.medialib.camera.record.ReChooseMusicDialog;

import app.pager.DialogPage;

public final class ReChooseMusicClickListener implements View.OnClickListener {
    public final ReChooseMusicDialog dialog;

    public ReChooseMusicClickListener(ReChooseMusicDialog reChooseMusicDialog) {
        this.dialog = reChooseMusicDialog;
    }

    @Override
    public final void onClick(View v) {
        DialogPage dialogPage = this.dialog;
        int i = ReChooseMusicDialog.DIALOG_TYPE;
        // The returned handler is discarded, so nothing runs on finish.
        dialogPage.finishDefault();
    }
}
