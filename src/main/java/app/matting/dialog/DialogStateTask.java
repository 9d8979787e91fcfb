/*
 * Runnable that applies a captured state to the matting dialog: it shows or hides the cancel
 * button, installs the action listener as the dialog's callback, then asks the dialog to refresh
 * its state. All four values are fixed when the task is built, so a delayed run applies them as
 * they were at that time.
 */
package app.matting.dialog;

import android.view.View;

import selnelio.medialib.common.matting.MattingDialog;

import java.util.Objects;

public final class DialogStateTask implements Runnable {
    public final MattingDialog dialog;
    public final boolean cancelable;
    public final MattingDialog.ActionListener actionListener;
    public final boolean refresh;

    public DialogStateTask(MattingDialog mattingDialog, boolean cancelable, MattingDialog.ActionListener actionListener, boolean refresh) {
        this.dialog = mattingDialog;
        this.cancelable = cancelable;
        this.actionListener = actionListener;
        this.refresh = refresh;
    }

    @Override
    public final void run() {
        MattingDialog mattingDialog = this.dialog;
        boolean cancelable = this.cancelable;
        MattingDialog.ActionListener actionListener = this.actionListener;
        boolean refresh = this.refresh;
        // tvCancel must already be inflated when this runs.
        Objects.requireNonNull(mattingDialog.tvCancel).setVisibility(cancelable ? View.VISIBLE : View.GONE);
        // Replaces any earlier listener; a null listener leaves the dialog with no callback.
        mattingDialog.callback = actionListener;
        mattingDialog.refreshState(refresh);
    }
}
