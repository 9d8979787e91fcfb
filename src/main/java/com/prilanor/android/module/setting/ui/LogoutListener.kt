/*
 * Dialog callback that logs out through the owning activity's loginApi when invoked.
 */
package com.prilanor.android.module.setting.ui

import app.dialog.BaseDialog

class LogoutListener(val activity: SettingCenterActivity) : Function1<BaseDialog, Unit> {
    override fun invoke(r: BaseDialog) {
        activity.loginApi.logout()
    }
}
