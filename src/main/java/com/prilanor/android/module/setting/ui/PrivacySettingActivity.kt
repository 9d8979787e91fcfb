/*
 * Privacy settings screen that loads the user's configs through UserClient and writes changes
 * back. The allow-download switch is driven by PrivacyDownloadSwitchListener. Request results come
 * back through callbacks, which can turn the switch back on and reset the tip through
 * updateDownloadTip.
 */
package com.prilanor.android.module.setting.ui

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.setting.R
import com.prilanor.android.module.widget.ActionTitleBar

import app.view.common.helper.showLoadingDelayedWithDefault
import app.http.banner.UserClient
import app.account.continuation.PrivacyDownloadSwitchListener
import app.account.continuation.PrivacyCallback
import app.account.continuation.VoidResultCallback

class PrivacySettingActivity : LocalActivityBase() {
    /**
     * Created on first use and shared by this screen's calls and by sendRequest, which the dialog
     * policy and callback classes use.
     */
    private val httpClient by lazy { UserClient(this, null) }

    override fun getLayoutResId(): Int = R.layout.act_privacy_setting

    override fun performSetupView(view: View, savedInstanceState: Bundle?) {
        super.performSetupView(view, savedInstanceState)
        val titleBar = findViewById<ActionTitleBar>(R.id.titleBar)
        titleBar.setupDefaultStyle()
        //初始化状态
        val dialog = showLoadingDelayedWithDefault()
        // The loading dialog goes to PrivacyCallback together with the activity.
        httpClient.fetchUserConfigs(PrivacyCallback(this, dialog))
        // The listener is attached only after the fetch has been started.
        findViewById<SwitchCompat>(R.id.switchAllowDownload).setOnCheckedChangeListener(PrivacyDownloadSwitchListener(this))
        // For this one package name, the download section, its divider and its tip are hidden.
        if("cc.dupa.app" == packageName) {
            findViewById<FrameLayout>(R.id.flView).visibility = View.GONE
            findViewById<View>(R.id.viewDivider).visibility = View.GONE
            findViewById<TextView>(R.id.tvAllowDownloadTip).visibility = View.GONE

        }
    }

    fun updateDownloadTip(state: Boolean) {
        val tvTip = findViewById<TextView>(R.id.tvAllowDownloadTip)
        // A true state shows the close text and a false state shows the open text.
        tvTip.text = getAppString(if (state) R.string.setting_download_close else R.string.setting_download_open)
    }

    /** Saves who may send the user private messages (MUserConfigs.privateLetter). */
    fun updatePrivateLetter(value: String) {
        // Only the first config field is sent; the other three arguments are null.
        httpClient.updateUserConfigs(value, null, null, null, VoidResultCallback { })
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /** privateLetter values: everyone ("all", see MUserConfigs.isPrivateLetterByAll) or mutual follows only. */
        const val PRIVATE_LETTER_ALL = "all"
        const val PRIVATE_LETTER_FRIENDS = "friend"

        /**
         * Only allowDown reaches updateUserConfigs; the Boolean callback is wrapped in a
         * VoidResultCallback.
         */
        fun sendRequest(activity: PrivacySettingActivity, adRec: String? = null, adNotice: Boolean? = null, allowDown: Boolean? = null, callback: ((Boolean) -> Unit)) {
            activity.httpClient.updateUserConfigs(null, null, null, allowDown, VoidResultCallback(callback))
        }
    }
}
