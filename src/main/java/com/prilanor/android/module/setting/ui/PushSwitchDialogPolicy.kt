/*
 * Dismiss policy for the push-switch dialog. Cancel re-checks the switch. Confirm dismisses the
 * dialog and saves the switch's current state, and PushSwitchCheckedYesLambda re-checks the switch
 * if the save request fails.
 */
package com.prilanor.android.module.setting.ui

import androidx.appcompat.widget.SwitchCompat
import app.base.dialog.action.DialogDismissPolicy
import app.dialog.BaseDialog
import com.prilanor.android.module.setting.R

class PushSwitchDialogPolicy(private val activity: CommonSettingActivity) :
    DialogDismissPolicy() {
    override fun onCancel(dialog: BaseDialog) {
        super.onCancel(dialog)
        activity.findViewById<SwitchCompat>(R.id.switchPush).isChecked = true
    }

    override fun onConfirm(dialog: BaseDialog) {
        dialog.dismiss()
        val checked = activity.findViewById<SwitchCompat>(R.id.switchPush).isChecked
        activity.savePushSetting(checked ,
            PushSwitchCheckedYesLambda(activity)
        )
    }
}
