/*
 * Handles confirmation of the block alert: it dismisses the alert, then has the dialog's view
 * model add the user to the blacklist.
 */
package com.prilanor.android.module.personal.widget

import app.dialog.BaseDialog
import app.base.dialog.action.DialogDismissPolicy

class BlackListConfirmCallback(private val owner: PersonalMoreDialog) :
    DialogDismissPolicy() {
    override fun onConfirm(dialog: BaseDialog) {
        dialog.dismiss()
        owner.viewModel.addToBlacklist()
    }
}
