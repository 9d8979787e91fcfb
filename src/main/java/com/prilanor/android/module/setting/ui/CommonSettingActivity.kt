/*
 * General settings screen with a push-notification switch and rows for font size, teen mode and
 * the blacklist. Setup fetches the user configs behind a delayed loading indicator and wires the
 * switch to PushSwitchListener. A push change is sent through savePushSetting, which runs a
 * rollback lambda only if the request reports an error. The teen-mode label is refreshed from the
 * current user on every resume.
 */
package com.prilanor.android.module.setting.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.common.widget.MainFunctionItemView
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.module.setting.R
import com.prilanor.android.module.widget.ActionTitleBar
import app.base.annotation.ModuleTags
import lib.base.kit.third.common.ThirdConfig
import app.http.banner.UserClient
import app.account.continuation.CommonPushCallback
import app.account.continuation.PushSwitchListener
import app.view.common.helper.showLoadingDelayedWithDefault

@ModuleTags("USER")
class CommonSettingActivity : LocalActivityBase() {

    /**
     * Created on first use, which is the config fetch in performSetupView. The same client then
     * serves savePushSetting.
     */
    private val httpClient by lazy { UserClient(this, null) }

    @AutoWired
    var accountApi: AccountAPI = AccountService

    /**
     * Adapts a plain lambda to the HTTP error path. It runs on error only, and success does
     * nothing.
     */
    class ErrorCallback(val callback: () -> Unit) : HttpClientBase.VoidCallback() {

        override fun onError(error: ClientError?): Boolean {
            callback.invoke()
            // The lambda runs first. The base class's onError result is returned unchanged.
            return super.onError(error)
        }

        override fun onSuccess() {

        }
    }

    /**
     * Refreshed on each resume, so a child-lock change made on another screen shows when the user
     * comes back.
     */
    override fun performResume() {
        super.performResume()
        this.findViewById<MainFunctionItemView>(R.id.rlTeenagersModel)
            .setRightName(
                getString(if (accountApi.user.isHasChildLock) {
                    R.string.setting_function_status_open
                } else {
                    R.string.setting_function_status_close
                })
            )
    }

    override fun performSetupView(content: View, savedInstanceState: Bundle?) {
        super.performSetupView(content, savedInstanceState)
        findViewById<ActionTitleBar>(R.id.titleBar).setupDefaultStyle()
        // The runnable from the delayed loading helper is handed to CommonPushCallback together
        // with the activity.
        val runnable = showLoadingDelayedWithDefault()
        httpClient.fetchUserConfigs(CommonPushCallback(this, runnable))
        findViewById<SwitchCompat>(R.id.switchPush).setOnCheckedChangeListener(PushSwitchListener(this))

        // The font-size row shows only when the download channel is exactly "Beta". Any other
        // value, including an empty one, hides it.
        this.findViewById<MainFunctionItemView>(R.id.rlFontSize)
            .visibility = if (ThirdConfig.getDownloadChannel() != "Beta") View.GONE else View.VISIBLE

        // For this one package name, the teen-mode and blacklist rows are hidden.
        if ("cc.dupa.app" == packageName) {
            this.findViewById<MainFunctionItemView>(R.id.rlTeenagersModel)
                .visibility = View.GONE
            this.findViewById<MainFunctionItemView>(R.id.rlBlacklist)
                .visibility = View.GONE
        }
    }

    /**
     * 保存推送设置
     */
    fun savePushSetting(isNotify: Boolean?, rollbackToNoOpen: () -> Unit) {
        // Only the third argument carries a value (the notify flag); the other three are null.
        // rollbackToNoOpen is reached only through ErrorCallback.onError.
        httpClient.updateUserConfigs(
            null,
            null,
            isNotify,
            null,
            ErrorCallback(rollbackToNoOpen)
        )
    }

    override fun getLayoutResId() = R.layout.act_common_setting

    companion object {
        const val DEFAULT_CODE = 0
    }
}
