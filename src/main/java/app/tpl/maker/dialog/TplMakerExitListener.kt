package app.tpl.maker.dialog

import app.base.dialog.action.DialogDismissPolicy
import app.dialog.BaseDialog
import tpl.rect.ui.TplListener
import com.selvinor.module.tpl.v2.maker.TplMaker

/**
 * Confirming dismisses the dialog and reports state 8. It also disables the pending callback's
 * handler (no more posted UI work) when one is set.
 */
class TplMakerExitListener(val tplMaker: TplMaker) : DialogDismissPolicy() {

    override fun onConfirm(dialog: BaseDialog) {
        dialog.dismiss()
        tplMaker.listener.reportState(8, 0f, null)
        // A non-null pending callback must be a TplListener, or the cast throws.
        if (null != tplMaker.param.pendingCallback) {
            (tplMaker.param.pendingCallback as TplListener).fragment.handler.setEnabled(false)
        }
    }
}
