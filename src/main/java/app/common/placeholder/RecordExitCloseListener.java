/*
 * Finishes the record-exit dialog on click without attaching a finish task, so neither onQuit nor
 * onRecordAgain is called from this path.
 */
package app.common.placeholder;

import android.view.View;

import selnelio.medialib.camera.record.RecordExitDialog;

import app.pager.DialogPage;

public final class RecordExitCloseListener implements View.OnClickListener {
    public final RecordExitDialog dialog;

    public RecordExitCloseListener(RecordExitDialog recordExitDialog) {
        this.dialog = recordExitDialog;
    }

    @Override
    public final void onClick(View v) {
        DialogPage dialogPage = this.dialog;
        int i = RecordExitDialog.DIALOG_TYPE;
        dialogPage.finishDefault();
    }
}
