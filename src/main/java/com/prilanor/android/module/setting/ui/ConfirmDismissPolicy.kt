/*
 * Handles the two outcomes of a dialog about the allow-download switch. Cancelling turns the
 * switch back on and restores its tip text, while confirming dismisses the dialog and sends the
 * switch's current state to the server.
 */
package com.prilanor.android.module.setting.ui

import androidx.appcompat.widget.SwitchCompat

import com.prilanor.android.module.setting.R

import app.base.dialog.action.DialogDismissPolicy
import app.dialog.BaseDialog

class ConfirmDismissPolicy(private val activity: PrivacySettingActivity) : DialogDismissPolicy() {
    override fun onCancel(baseDialog: BaseDialog) {
        super.onCancel(baseDialog)
        activity.findViewById<SwitchCompat>(R.id.switchAllowDownload).isChecked = true
        activity.updateDownloadTip(true)
    }

    override fun onConfirm(baseDialog: BaseDialog) {
        baseDialog.dismiss()
        // The switch's state is read after dismissal; if the request fails, YesCallback turns the
        // switch back on.
        PrivacySettingActivity.sendRequest(activity, null, null, activity.findViewById<SwitchCompat>(R.id.switchAllowDownload).isChecked, YesCallback(activity))
    }
}
