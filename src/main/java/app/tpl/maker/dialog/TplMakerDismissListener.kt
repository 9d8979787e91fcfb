/*
 * On confirm, dismisses the dialog first and then reports state 8 with 0f and null to the maker's
 * listener.
 */
package app.tpl.maker.dialog

import app.base.dialog.action.DialogDismissPolicy
import app.dialog.BaseDialog
import com.selvinor.module.tpl.v2.maker.TplMaker

class TplMakerDismissListener(val tplMaker: TplMaker) : DialogDismissPolicy() {
    override fun onConfirm(dialog: BaseDialog) {
        dialog.dismiss()
        tplMaker.listener.reportState(8, 0f, null)
    }
}
