/*
 * Runnable that dismisses the given matting dialog and then invokes the stored callback, so the
 * callback runs only after dismiss() has returned.
 */
package app.matting.dialog;

import app.dialog.BaseDialog;

import selnelio.medialib.common.matting.MattingDialog;

import kotlin.jvm.functions.Function0;

public final class DismissTask implements Runnable {
    public final MattingDialog dialog;
    public final Function0 callback;

    public DismissTask(MattingDialog mattingDialog, Function0 function0) {
        this.dialog = mattingDialog;
        this.callback = function0;
    }

    @Override
    public final void run() {
        BaseDialog baseDialog = this.dialog;
        baseDialog.dismiss();
        this.callback.invoke();
    }
}
