/*
 * On confirm, dismisses the dialog and then starts video output preparation for the stored path.
 */
package app.tpl.edit

import app.base.dialog.action.DialogDismissPolicy
import app.dialog.BaseDialog
import com.selvinor.module.tpl.edit.EditFragment

class ExportDialogCallback(val fragment: EditFragment, val path: String) : DialogDismissPolicy() {

    override fun onConfirm(dialog: BaseDialog) {
        dialog.dismiss()
        EditFragment.prepareVideoOutput(fragment, path)
    }
}
