/*
 * Dialog policy for body matting. Cancelling the dialog cancels the flow, while confirming clears
 * the matting's dialog reference and invokes its onCancelled handler.
 */
package tpl.rect.ui

import app.dialog.BaseDialog
import app.base.dialog.action.DialogDismissPolicy
import com.prilanor.android.data.Cancelable
import com.selvinor.module.tpl.v2.rect.BodyMatting

class MattingCancelAction(val flow: Cancelable.Flow, val matting: BodyMatting) : DialogDismissPolicy() {

    override fun onCancel(dialog: BaseDialog) {
        flow.cancel()
    }

    override fun onConfirm(dialog: BaseDialog) {
        matting.mattingDialog = null
        // onCancelled must be set before confirmation, because the !! throws a
        // NullPointerException otherwise.
        matting.onCancelled!!.invoke()
    }
}
