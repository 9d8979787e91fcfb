/*
 * Dialog policy whose confirm action dismisses the dialog and then exits the pager, passing the
 * Serializable result stored at construction.
 */
package app.ui.pager.task;

import androidx.annotation.NonNull;

import selnelio.medialib.common.base.MediaPagerBase;

import app.base.dialog.action.DialogDismissPolicy;
import app.dialog.BaseDialog;

import java.io.Serializable;

public class PagerExitConfirmTask extends DialogDismissPolicy {
    public final MediaPagerBase pager;
    public final Serializable result;

    public PagerExitConfirmTask(MediaPagerBase mediaPagerBase, Serializable serializable) {
        super();
        this.pager = mediaPagerBase;
        this.result = serializable;
    }

    @Override
    public void onConfirm(@NonNull BaseDialog dialog) {
        // The dialog is dismissed before exit runs, so it is closed before the pager leaves. Other
        // callbacks of DialogDismissPolicy are inherited unchanged.
        dialog.dismiss();
        this.pager.exit(result);
    }
}
