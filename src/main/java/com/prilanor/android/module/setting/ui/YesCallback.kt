/*
 * Same handling as SwitchCheckedCallback: a false result re-checks the allow-download switch and
 * restores its tip, while a true result changes nothing.
 */
package com.prilanor.android.module.setting.ui

import androidx.appcompat.widget.SwitchCompat

import com.prilanor.android.module.setting.R

class YesCallback(private val activity: PrivacySettingActivity) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (!result) {
            activity.findViewById<SwitchCompat>(R.id.switchAllowDownload).isChecked = true
            activity.updateDownloadTip(true)
        }
    }
}
