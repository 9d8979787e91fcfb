/*
 * Finishes the record-exit dialog on click. It then registers a RecordExitNullCheckTask on the
 * returned finish handler, which calls onQuit on the dialog's callback.
 */
package app.common.placeholder;

import android.view.View;

import selnelio.medialib.camera.record.RecordExitDialog;

import app.pager.DialogPage;
import app.pager.FinishRunnable;

public final class RecordExitCancelListener implements View.OnClickListener {
    public final RecordExitDialog dialog;

    public RecordExitCancelListener(RecordExitDialog recordExitDialog) {
        this.dialog = recordExitDialog;
    }

    @Override
    public final void onClick(View v) {
        RecordExitDialog dialog = this.dialog;
        int i = RecordExitDialog.DIALOG_TYPE;
        DialogPage.FinishHandler handler = dialog.finishDefault();
        RecordExitNullCheckTask task = new RecordExitNullCheckTask(dialog);
        // The handler from this finishDefault call is the only place the task is attached, and
        // each click creates its own task.
        handler.setOnFinish(task);
    }
}
