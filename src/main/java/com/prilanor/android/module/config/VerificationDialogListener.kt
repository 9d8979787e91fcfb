/*
 * Clears AccountService's verification flag when the dialog shows or is confirmed. On confirm it
 * also dismisses the dialog and, if the sp_is_sns_login preference is true, starts non-forced
 * phone binding.
 */
package com.prilanor.android.module.config

import com.prilanor.android.app.core.ViewComponent
import app.dialog.BaseDialog
import app.dialog.PreferenceStore
import app.base.dialog.action.DialogDismissPolicy

internal class VerificationDialogListener(private val component: ViewComponent) :
    DialogDismissPolicy() {
    override fun onShow(r: BaseDialog) {
        AccountService.isVerificationing = false
    }

    override fun onConfirm(r: BaseDialog) {
        r.dismiss()
        AccountService.isVerificationing = false
        if (PreferenceStore.getValue("sp_is_sns_login", Boolean::class.java)) {
            AccountService.bindPhone(component, false)
        }
    }
}
