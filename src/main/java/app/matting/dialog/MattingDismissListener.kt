/*
 * When the dialog is cancelled, runs the base policy's cancel handling first and then also cancels
 * the wrapped matting dialog.
 */
package app.matting.dialog

import app.base.dialog.action.DialogDismissPolicy
import app.dialog.BaseDialog
import selnelio.medialib.common.matting.MattingDialog

class MattingDismissListener(val dialog: MattingDialog) : DialogDismissPolicy() {

    override fun onCancel(baseDialog: BaseDialog) {
        super.onCancel(baseDialog)
        dialog.cancel()
    }
}
