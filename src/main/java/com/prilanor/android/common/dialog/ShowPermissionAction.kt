/*
 * Click action for an alert dialog that closes the alert first, then requests the stored
 * permissions with the mic-seat dialog as host, ignoring the outcome through PermissionListener.
 */
package com.prilanor.android.common.dialog

import com.prilanor.android.app.LocalPermissionManager
import com.prilanor.android.module.widget.CommonAlertDialog

class ShowPermissionAction(dialog: LiveRequestMicSeatDialog, permissions: Array<LocalPermissionManager.Permission>) : (CommonAlertDialog) -> Unit {
    private val dialog = dialog
    private val permissions = permissions

    override fun invoke(it: CommonAlertDialog) {
        it.dismiss()
        LocalPermissionManager.requestPermissions2(dialog, PermissionListener(), *permissions)
    }

}
