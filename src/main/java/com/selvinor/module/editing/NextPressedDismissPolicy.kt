/*
 * On confirm, dismisses the dialog first and only then runs the wrapped action.
 */
package com.selvinor.module.editing

import app.base.dialog.action.DialogDismissPolicy
import app.dialog.BaseDialog

class NextPressedDismissPolicy(private val action: () -> Unit) : DialogDismissPolicy() {
    override fun onConfirm(dialog: BaseDialog) {
        dialog.dismiss()
        action()
    }
}
