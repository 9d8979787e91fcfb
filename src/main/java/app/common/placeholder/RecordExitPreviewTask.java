/*
 * Runnable that RecordExitConfirmListener registers as the finish action; it calls onRecordAgain
 * on the dialog's callback.
 */
package app.common.placeholder;

import selnelio.medialib.camera.record.RecordExitDialog;

import java.util.Objects;

public final class RecordExitPreviewTask implements Runnable {
    public final RecordExitDialog dialog;

    public RecordExitPreviewTask(RecordExitDialog recordExitDialog) {
        this.dialog = recordExitDialog;
    }

    @Override
    public final void run() {
        RecordExitDialog dialog = this.dialog;
        int i = RecordExitDialog.DIALOG_TYPE;
        // A null callback is skipped, so the task can run safely after the callback has been
        // cleared.
        if (dialog.getCallback() != null) dialog.getCallback().onRecordAgain();
    }
}
