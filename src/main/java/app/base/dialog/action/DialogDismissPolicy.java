package app.base.dialog.action;

import androidx.annotation.NonNull;

import app.dialog.BaseDialog;

/**
 * By default show does nothing, and both cancel and confirm just dismiss. Subclasses override to
 * differ.
 */
public abstract class DialogDismissPolicy {

    public void onShow(@NonNull BaseDialog dialog) {
    }

    /**
     * 取消动作
     * */
    public void onCancel(@NonNull BaseDialog dialog) {
        dialog.dismiss();
    }

    /**
     * 确认动作
     * */
    public void onConfirm(@NonNull BaseDialog dialog) {
        dialog.dismiss();
    }

    /** The dialog was dismissed; nothing to do by default. */
    public void onDismiss(@NonNull BaseDialog dialog) {
    }
}
