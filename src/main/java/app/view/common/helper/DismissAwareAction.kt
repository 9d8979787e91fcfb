/*
 * On confirm, dismisses the dialog first, then runs the supplied action with that same dialog.
 */
package app.view.common.helper

import app.dialog.BaseDialog
import app.base.dialog.action.DialogDismissPolicy

class DismissAwareAction(
    private val action: (BaseDialog)->Unit,
) : DialogDismissPolicy() {
    override fun onConfirm(dialog: BaseDialog) {
        dialog.dismiss()
        action(dialog)
    }
}
