/*
 * Implements SettingAPI as a singleton for two jobs: teenager-mode checks and timers, and opening
 * the settings screens. All teenager work goes through one lazily built TeenagerTimerHelper that
 * shares the accountAPI instance, so accountAPI must be wired before the helper is first touched.
 * The navigation methods hand an activity class to the caller's ViewComponent with no argument.
 */
package com.prilanor.android.module.setting

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Service
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.SettingAPI
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.module.setting.data.TeenagerTimerHelper
import com.prilanor.android.module.setting.ui.AboutAppActivity
import com.prilanor.android.module.setting.ui.BlacklistActivity
import com.prilanor.android.module.setting.ui.PrivacySettingActivity
import com.prilanor.android.module.setting.ui.SettingCenterActivity
import app.dialog.CallbackFuture
import java.io.Serializable

@Service
object SettingAPIProvider : SettingAPI {

    @Transient
    @AutoWired
    var accountAPI: AccountAPI = AccountService


    /**
     * Returns the future at once and completes it later from the getUser callback. A user without
     * a child lock resolves true directly. A user with one resolves true or false depending on
     * which of the two callbacks the pay verification invokes.
     */
    override fun checkPayVerifyWhenOpenTeenager(component: ViewComponent): CallbackFuture<Boolean?> {
        val cb = CallbackFuture.SimpleCallbackFuture<Boolean?>()
        accountAPI.getUser(component) {
            if (it.isHasChildLock) {
                teenagerTimeHelper.launchPayTeenagerVerify(
                    component,
                    { cb.onComplete(true) },
                    { cb.onComplete(false) })
            } else {
                cb.onComplete(true)
            }
        }
        return cb.future()
    }

    /**
     * Created on first access with whatever accountAPI holds at that moment, so a later
     * reassignment of accountAPI does not reach the helper.
     */
    internal val teenagerTimeHelper by lazy { TeenagerTimerHelper(accountAPI) }

    override fun cancelTeenagerWhenLogout() {
        // cancelJobs also clears the running flags.
        teenagerTimeHelper.cancelJobs()
    }

    override fun launchTeenagerTaskIfNeed() {
        teenagerTimeHelper.startNightModeTimerTaskIfNeed()
    }


    override fun forwardAboutApp(component: ViewComponent) {
        component.dispatchActivity<java.io.Serializable>(AboutAppActivity::class.java, null)
    }

    /**
     * Unlike the other forward methods, this one passes the screen's result future back to the
     * caller.
     */
    override fun forwardBlacklist(component: ViewComponent): CallbackFuture<Serializable?> =
        component.dispatchActivity(BlacklistActivity::class.java, null)

    override fun forwardCenter(component: ViewComponent) {
        component.dispatchActivity<java.io.Serializable>(SettingCenterActivity::class.java, null)
    }

    override fun forwardPrivacySetting(component: ViewComponent) {
        component.dispatchActivity<java.io.Serializable>(PrivacySettingActivity::class.java, null)
    }
}
