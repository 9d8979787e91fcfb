/*
 * Shows the cancel confirmation alert for a MattingDialog when invoked by a click action. The
 * message comes from the dialog's effect type. The alert is handed to the dialog before it is
 * shown, and its listener is a MattingDismissListener on the same dialog.
 */
package selnelio.medialib.common.matting;

import com.prilanor.android.module.widget.CommonAlertDialog;

import selnelio.medialib.R;

import widget.click.MethodExecutor;

import app.matting.dialog.MattingDismissListener;

public class CancelAlertTask extends MethodExecutor {
    public final CancelClickListener clickListener;

    /**
     * The tag is passed up to MethodExecutor; the listener supplies the dialog to act on.
     */
    public CancelAlertTask(CancelClickListener clickListener, String tag) {
        super(tag);
        this.clickListener = clickListener;
    }

    @Override
    public Object invoke2() {
        MattingDialog dialog = clickListener.dialog;
        CommonAlertDialog commonAlertDialog = CommonAlertDialog.createFull(dialog.getComponent(),
                dialog.getEffectType().getCancelMsg(),
                "", dialog.getComponent().getAppString(R.string.tpl_edit_matte_wait_a_second),
                dialog.getComponent().getAppString(R.string.ok));
        // The listener is set before show so dismiss events reach the dialog.
        commonAlertDialog.listener = new MattingDismissListener(dialog);
        dialog.setAlertDialog(commonAlertDialog);
        commonAlertDialog.show();
        return null;
    }
}
