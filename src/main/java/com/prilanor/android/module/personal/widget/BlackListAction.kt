/*
 * Toggles the viewed user's blacklist state: a blocked user is removed at once, while blocking
 * first shows a confirmation alert whose callback does the adding.
 */
package com.prilanor.android.module.personal.widget

import com.prilanor.android.module.personal.R
import app.util.AppUtils

class BlackListAction(private val dialog: PersonalMoreDialog) : () -> Unit {
    override fun invoke() {
        if (dialog.viewModel.isBlocked()) {
            dialog.viewModel.removeFromBlackList()
        } else {
            val alertDialog = AppUtils.showAlertDialog(
                dialog.component, null, dialog.component.getAppString(R.string.author_balcklist), null, null, null, 0
            )
            // Blocking happens only if the user confirms this alert.
            alertDialog.listener = BlackListConfirmCallback(dialog)
            alertDialog.show()
        }
    }
}
