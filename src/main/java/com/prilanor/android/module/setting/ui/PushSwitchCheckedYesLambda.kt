/*
 * Action that, when invoked, sets the push switch on the given CommonSettingActivity to checked.
 */
package com.prilanor.android.module.setting.ui

import androidx.appcompat.widget.SwitchCompat
import com.prilanor.android.module.setting.R

class PushSwitchCheckedYesLambda(private val activity: CommonSettingActivity) : () -> Unit {
    override fun invoke() {
        activity.findViewById<SwitchCompat>(R.id.switchPush).isChecked = true
    }
}
