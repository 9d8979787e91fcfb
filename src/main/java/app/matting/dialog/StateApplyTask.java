/*
 * Runnable that forwards its captured dialog, cancelable flag, action listener and refresh flag to
 * the static MattingDialog.applyState, so a state change can be posted or queued and applied later
 * with its construction-time values.
 */
package app.matting.dialog;

import selnelio.medialib.common.matting.MattingDialog;

public final class StateApplyTask implements Runnable {
    public final MattingDialog dialog;
    public final boolean cancelable;
    public final MattingDialog.ActionListener actionListener;
    public final boolean refresh;

    public StateApplyTask(MattingDialog mattingDialog, boolean cancelable, MattingDialog.ActionListener actionListener, boolean refresh) {
        this.dialog = mattingDialog;
        this.cancelable = cancelable;
        this.actionListener = actionListener;
        this.refresh = refresh;
    }

    @Override
    public final void run() {
        MattingDialog.applyState(this.dialog, this.cancelable, this.actionListener, this.refresh);
    }
}
