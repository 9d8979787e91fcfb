/*
 * Runs the teenager-mode settings screen. On setup it loads the current user behind a loading
 * dialog and builds the usage-notice text with a link. It then reflects the user's child-lock flag
 * in the switch, the hint, four indicator dots and the change-password entry. Turning the mode on
 * or off and changing the password each run in a coroutine that suspends on
 * TeenagersPasswordActivity through naviToTeenagerPasswordAwait. Only after a positive outcome
 * does the code update accountApi.user, the teenager time jobs and the view. The switch stays
 * disabled until the user has loaded.
 */
package com.prilanor.android.module.setting.ui.teenagers

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.api.getUserSuspend
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.setting.R
import com.prilanor.android.module.setting.SettingAPIProvider
import com.prilanor.android.module.setting.databinding.ActTeenagersModelBinding
import com.prilanor.android.module.widget.spannable.SpanCombine
import app.util.AppUtils
import permission.annotation.PermissionCheck
import app.dialog.ActivityKit
import app.base.annotation.ModuleTags
import h.d.a.d.binding.ViewBindingLazy
import app.coroutine.launchOnComponent as launchOnCancellable
import app.login.loading.ShowLoadingDialogTask
import app.http.banner.ServiceLazy
import setting.teenager.TeenagerLockApi
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

@ModuleTags("USER")
class TeenagersModelActivity : LocalActivityBase() {


    @Transient
    @AutoWired
    private lateinit var configApi: ConfigAPI

    @Transient
    @AutoWired
    private lateinit var commonApi: CommonAPI

    @Transient
    @AutoWired
    private lateinit var accountApi: AccountAPI

    private val binding: ActTeenagersModelBinding by ViewBindingLazy(ActTeenagersModelBinding::class.java).also { setViewProvider(it) }

    private val childLockHelper by ServiceLazy(TeenagerLockApi::class.java, this)

    /**
     * Opens the password page in Edit mode. After it reports true, the lock is switched on with an
     * empty argument. If that call returns a non-empty result, the local flag is set and the top
     * activity is finished.
     */
    @PermissionCheck(requires = ["checkLightClick"])
    private fun changeTeenagerPassword() {
        launchOnCancellable {
            val result = naviToTeenagerPasswordAwait(this@TeenagersModelActivity, edit = true)
            if (!result) return@launchOnCancellable

            val succeed = childLockHelper.switchLock(true, "")
            // A null or empty result from switchLock counts as failure, so neither the flag nor
            // the screen changes.
            if (succeed.isNullOrEmpty()) return@launchOnCancellable
            accountApi.user.hasChildLock = true
            ActivityKit.finishTop()
        }
    }

    override fun performSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.performSetupView(contentView, savedInstanceState)
        binding.apply {
            tvTeenagerChangePassword.setOnClickListener {
                changeTeenagerPassword()
            }
            tvSwitch.setOnClickListener {
                switchModel()
            }
            // Until startActTeenagerDL has loaded the user, the switch cannot be tapped and the
            // change-password entry stays hidden, so no toggle runs against an unknown lock state.
            tvSwitch.isEnabled = false
            tvTeenagerChangePassword.visibility = View.GONE
        }
        startActTeenagerDL()
    }

    /**
     * Fetches the user while a loading dialog is shown. It builds the notice line as a plain
     * prefix followed by a blue clickable span that opens config.juvenile_tips_url in a web view.
     * It then sets the switch state from hasChildLock.
     */
    private fun startActTeenagerDL() {
        launchOnCancellable {
            postUI(ShowLoadingDialogTask(this@TeenagersModelActivity, ""))
            val muser = accountApi.getUserSuspend(this@TeenagersModelActivity)!!
            hideLoading()
            val config = configApi.config
            // The URL is read once here, and the click handler keeps using this captured value.
            val url = config.juvenile_tips_url

            val combine = SpanCombine(binding.tvTeenagerUseNotice)
            combine.appendText(getString(R.string.setting_teenager_more_info_prefix))
            combine.appendClickable(getString(R.string.setting_teenager_use_notice)) {
                it.foregroundColor = ContextCompat.getColor(this@TeenagersModelActivity, R.color.blue_125494)
                it.onClick = {
                    AppUtils.openWebView(commonApi, this@TeenagersModelActivity, url)
                }
            }
            combine.flush()
            if (muser.hasChildLock) {
                updateSwitchView(true)
            } else {
                updateSwitchView(false)
            }
            binding.tvSwitch.isEnabled = true
        }
    }

    @PermissionCheck(requires = ["checkLightClick"])
    private fun switchModel() {
        // The user is fetched again on every tap, so the on/off decision uses the current
        // server-side state rather than the state shown on screen.
        launchOnCancellable {
            postUI(ShowLoadingDialogTask(this@TeenagersModelActivity, ""))
            val muser = accountApi.getUserSuspend(this@TeenagersModelActivity)!!
            hideLoading()
            // When the lock is on, the password page opens in Close mode. Only a true result
            // clears the flag, cancels the teenager time jobs and turns the view back to off.
            if (muser.isHasChildLock) {
                var isRight = naviToTeenagerPasswordAwait(this@TeenagersModelActivity, close = true)
                if (!isRight) return@launchOnCancellable
                // 关闭未成年模式
                accountApi.user.hasChildLock = false
                SettingAPIProvider.teenagerTimeHelper.cancelJobs()
                updateSwitchView(false)
                showToastById(R.string.setting_already_closed_teenagers_model)
            } else {
                // A user who already has a lock password skips the password page. The lock is
                // switched on directly and is enabled only if switchLock returns a non-empty
                // value.
                if (muser.hasChildLockPassword) {
                    val result = childLockHelper.switchLock(true, "")
                    if (result.isNullOrEmpty()) return@launchOnCancellable
                    enableChildLock(this@TeenagersModelActivity)
                    return@launchOnCancellable
                }

                // A user without a password goes to the page in Open mode, and a true result
                // enables the lock.
                val result = naviToTeenagerPasswordAwait(this@TeenagersModelActivity)
                if (!result) return@launchOnCancellable

                enableChildLock(this@TeenagersModelActivity)
            }
        }
    }

    /**
     * Maps the lock flag to the UI. True selects the switch and dots, shows the close label and
     * the opened hint, and reveals the change-password entry; false does the reverse. It also
     * re-enables the switch.
     */
    private fun updateSwitchView(user: Boolean) {
        binding.apply {
            tvSwitch.isEnabled = true
            tvSwitch.isSelected = user
            tvSwitch.text = if (user) getString(R.string.setting_teenagers_model_switch_close) else getString(R.string.setting_teenagers_model_switch_open)
            tvHint.text = if (user) getString(R.string.setting_teenagers_model_is_opened_title) else getString(R.string.setting_teenagers_model_is_closed_title)
            viewPoint1.isSelected = user
            viewPoint2.isSelected = user
            viewPoint3.isSelected = user
            viewPoint4.isSelected = user
            tvTeenagerChangePassword.visibility = if (user) View.VISIBLE else View.GONE
        }
    }

    companion object {
        /**
         * Suspends until TeenagersPasswordActivity returns, passing openType Close, Edit or Open.
         * Close wins over edit when both are set, so close=true with edit=true gives Close. A null
         * result resumes with false, and a failure is rethrown in the caller's coroutine.
         */
        private suspend fun naviToTeenagerPasswordAwait(ctx: TeenagersModelActivity, close: Boolean = false,
                                                        edit: Boolean = false) =
            suspendCancellableCoroutine<Boolean> { conti ->
                val type = when {
                    close -> TeenagerPWPageOpenType.Close
                    edit -> TeenagerPWPageOpenType.Edit
                    else -> TeenagerPWPageOpenType.Open
                }
                ctx.dispatchActivityWithArgs<Boolean>(TeenagersPasswordActivity::class.java, null, KeyValuePair("openType", type))
                    .then {
                        conti.resume(it ?: false)
                    }
                    .exception {
                        conti.resumeWithException(it)
                    }
            }


        /**
         * Shared by both enable paths in switchModel. It sets the local flag, starts the
         * night-mode timer if needed, posts the success event, shows a toast and turns the view to
         * on. Callers must already have had a true password result or a non-empty switchLock
         * result.
         */
        private fun enableChildLock(ctx: TeenagersModelActivity) {
            ctx.accountApi.user.hasChildLock = true
            SettingAPIProvider.teenagerTimeHelper.startNightModeTimerTaskIfNeed()
            ctx.statisticsAPI.postEvent("my_setting_children_success", null, null)
            ctx.showToastById(R.string.setting_already_opened_teenagers_model)
            ctx.updateSwitchView(true)
        }
    }
}
