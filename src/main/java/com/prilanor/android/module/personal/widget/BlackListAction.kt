package com.prilanor.android.module.personal.widget

import com.prilanor.android.module.personal.R
import shared.kit.ext.showAlertDialog

class BlackListAction(private val dialog: PersonalMoreDialog) : () -> Unit {
    override fun invoke() {
        // Unblocking is immediate. Blocking waits for the alert's confirm callback.
        if (dialog.viewModel.isBlocked()) {
            dialog.viewModel.removeFromBlackList()
        } else {
            val alertDialog = dialog.component.showAlertDialog(
                message = dialog.component.getAppString(R.string.author_balcklist)
            )
            alertDialog.callback = BlackListConfirmCallback(dialog)
            alertDialog.show()
        }
    }
}
