/*
 * Singleton account service that implements both AccountAPI and AccountRouter. It reads user,
 * account and login state from NativeUser or AppUtils, writes changes back there, and announces
 * them through clearEvent and updateEvent. Router methods return activity classes or start phone
 * binding. Phone binding first fetches phone info, then takes the FenroNia path when that succeeds
 * and a plain intent when it does not. checkVerifyId may show an identity dialog that depends on
 * the configured level. The isVerificationing flag, which VerificationDialogListener resets, stops
 * a second dialog from opening. bindPhone and verification share a per-user preference that holds
 * the day of the year.
 */
package com.prilanor.android.module.config

import android.content.Context
import android.content.Intent
import com.prilanor.android.app.core.ActivityBase
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Service
import com.prilanor.android.data.DataKits
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.account.edit.EditUserInfoModule
import com.prilanor.android.module.account.edit.UserInfoController
import com.prilanor.android.module.account.manager.AccountManageActivity
import com.prilanor.android.module.account.R
import com.prilanor.android.module.account.sign.ui.BindAccountActivity
import com.prilanor.android.module.account.sign.ui.BindPhoneActivity
import com.prilanor.android.module.account.sign.ui.ModifyPwVerifyActivity
import com.prilanor.android.module.account.sign.ui.SetPasswordVerifyActivity
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.ApplicationAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.api.FenroNiaAPI
import com.prilanor.android.module.fenronia.api.FenroNiaService
import com.prilanor.android.module.widget.CommonAlertDialog
import com.selvinor.SelneLio.CoreApplication
import com.selvinor.SelneLio.model.MAccount
import com.selvinor.SelneLio.model.MService
import com.selvinor.SelneLio.model.Muser
import com.selvinor.SelneLio.model.NativeUser
import com.selvinor.SelneLio.model.FenroNiaPhoneInfo
import app.dialog.ActivityKit
import app.dialog.CallbackFuture
import app.dialog.PreferenceStore
import h.d.a.d.lifecycle.EventLiveData
import app.media.api.AccountRouter
import app.media.api.MuserPanel
import app.view.common.helper.ViewLoadingUtils
import app.ui.helper.picker.DialogQueue
import app.util.AppUtils
import java.io.Serializable
import java.util.Calendar

@Service
object AccountService : AccountAPI, AccountRouter {

    /**
     * Suffix for a preference key built as user id plus this suffix. The stored value is the day
     * of the year as a string.
     */
    private const val SP_KEY_VERIFICATION_TIME = "sp_key_verification_time"

    @AutoWired
    @Transient
    private var contextAPI: ApplicationAPI = CoreApplication.getInstance()

    @AutoWired
    @Transient
    private var configAPI: ConfigAPI = ConfigService

    @AutoWired
    @Transient
    private var fenroNiaAPI: FenroNiaAPI = FenroNiaService()

    /**
     * clear() emits Unit here, and update() emits the value returned by DataKits.clone.
     */
    override val clearEvent = EventLiveData<Unit>()
    override val updateEvent = EventLiveData<Muser>(true)

    /**
     * Opens clazz with the force-bind and complete-info extras. next runs once the future from
     * dispatchActivity completes, and the returned Serializable is ignored.
     */
    private fun forwardBindPhone(
        clazz: Class<*>,
        component: ViewComponent,
        forceBind: Boolean,
        completeInfo: Boolean,
        next: Runnable?
    ) {
        val intent = Intent(component.theActivity, clazz)
        intent.putExtra("intent_key_fore_bind_phone", forceBind)
        intent.putExtra("key_complete_info", completeInfo)
        component.dispatchActivity<Serializable>(intent, null)
        .then { serializable: Serializable? ->
                if (next != null) {
                    next.run()
                }
            }
    }

    override fun accountManager(): Class<out ActivityBase> {
        return AccountManageActivity::class.java
    }

    override fun bindAccount(method: String?, autoFinish: Boolean): KeyValuePair<Class<out ActivityBase?>, Map<String, Serializable>> {
        // Gives the activity class together with the extras map (method, autoFinish) that the
        // caller uses to start it.
        return KeyValuePair(BindAccountActivity::class.java, mapOf("method" to method, "autoFinish" to autoFinish) as Map<String, Serializable>)
    }

    override fun bindPhone(
        component: ViewComponent,
        force: Boolean,
        completeInfo: Boolean,
        next: Runnable?
    ) {
        // When isConfigTrue holds, the method returns at once: no screen opens and next never
        // runs.
        if (AppUtils.isConfigTrue()) {
            return
        }
        // Remember the day so the level-2 verification prompt is skipped today
        val now = Calendar.getInstance()
        // For example, January 5 gives "5". verification compares only this day number when it
        // decides whether to skip the level-2 prompt.
        val nowDateString = now[Calendar.DAY_OF_YEAR].toString()
        PreferenceStore.putValue(user.id + SP_KEY_VERIFICATION_TIME, nowDateString)
        // The loading indicator is shown with a delay and hidden inside the callback before either
        // branch runs.
        val loading: Runnable? = ViewLoadingUtils.showLoadingDelayedWithDefault(component)
        fenroNiaAPI.getPhoneInfo { phoneInfo: FenroNiaPhoneInfo? ->
            ViewLoadingUtils.hideLoading(component, loading)
            when {
                // Successful phone info goes to fenroNiaAPI together with the info itself. Null or
                // failed info falls back to the local intent path.
                phoneInfo != null && phoneInfo.isSuccess() -> fenroNiaAPI.forwardBindPhone(
                    BindPhoneActivity::class.java,
                    component,
                    force,
                    completeInfo,
                    next,
                    phoneInfo
                )
                else -> forwardBindPhone(
                    BindPhoneActivity::class.java,
                    component,
                    force,
                    completeInfo,
                    next
                )
            }
        }
    }

    /**
     * An identified user returns true. Otherwise the result of verification is returned: false
     * when a dialog was shown or queued, true when it was skipped.
     */
    override fun checkVerifyId(component: ViewComponent): Boolean {
        val config = configAPI.config
        return if (!user.isIdentified) {
            verification(component, config.icp_msg, config.icp_status)
        } else true
    }

    override fun clear() {
        NativeUser.getInstance().clear()
        clearEvent.setValue(Unit)
    }

    /**
     * Deducts coins from the cached account at once, creating an empty MAccount if none exists,
     * then saves the user and refetches the wallet. For example, a balance of 30 with coin 10
     * shows 20 until the fetch result reaches the callback. A negative coin adds to the balance.
     */
    override fun costCoin(component: ViewComponent, coin: Int, callback: ValueCallback<Muser>?) {
        val application = component.appContext
        val srcUser = NativeUser.getInstance().user
        if (srcUser.account == null) {
            srcUser.account = MAccount()
        }
        srcUser.account.coin -= coin
        AppUtils.updateNativeUser(srcUser)
        AppUtils.fetchWalletInfo(application, null, callback)
    }

    /**
     * Creates an empty MAccount on the cached user when none exists, so this getter does not
     * return null itself.
     */
    override val account: MAccount
        get() {
            val currentUser = NativeUser.getInstance().user
            if (currentUser.account == null) {
                currentUser.account = MAccount()
            }
            return currentUser.account
        }

    override val service: MService
    get() {
        val currentUser = user
        return currentUser.service
    }

    override val user: Muser
        get() = AppUtils.currentUser

    override val isLogin: Boolean
        get() = AppUtils.isLoggedIn

    override val isVip: Boolean
        get() = NativeUser.getInstance().isVip

    override fun openModifyUserInfo(
        component: ViewComponent,
        reason: Int
    ): CallbackFuture<Serializable> {
        return EditUserInfoModule.launch(component, reason)
    }

    override fun read(): NativeUser? {
        val application = contextAPI.application
        return NativeUser.getInstance().read(application)
    }

    override fun route(): AccountRouter {
        return this
    }

    override fun setPwVerify(): Class<out ActivityBase> {
        return SetPasswordVerifyActivity::class.java
    }

    override fun modifyPwVerify(): Class<out ActivityBase> {
        return ModifyPwVerifyActivity::class.java
    }

    /**
     * Saves through AppUtils first and then publishes the result of DataKits.clone(muser) rather
     * than muser itself.
     */
    override fun update(muser: Muser) {
        AppUtils.updateNativeUser(muser)
        updateEvent.setValue(DataKits.clone(muser))
    }

    override fun userInfoController(component: ViewComponent): MuserPanel {
        return UserInfoController(component)
    }

    /**
     * This overload passes a null handler. The component overload passes the component's handler.
     */
    override fun getUser(context: Context, callback: ValueCallback<Muser>?) {
        AppUtils.fetchCurrentUser(context, null, callback)
    }

    override fun getUser(component: ViewComponent, callback: ValueCallback<Muser>?) {
        AppUtils.fetchCurrentUser(component.appContext, component.handler, callback)
    }

    override fun getAccount(component: ViewComponent, callback: ValueCallback<Muser>?) {
        AppUtils.fetchWalletInfo(component.appContext, component.handler, callback)
    }

    /**
     * Set true after a dialog is shown or queued, and set false by VerificationDialogListener on
     * show or confirm. While it is true, verification returns true without prompting.
     */
    internal var isVerificationing = false

    private fun verification(component: ViewComponent, msg: String, level: Int): Boolean {
        // A level of 0 or below means no check is required. true tells the caller to go on.
        if (level <= 0 || isVerificationing) return true
        if (AppUtils.isConfigTrue())
            return true
        val uid: String = user.id

        val dialog: CommonAlertDialog
        // Levels 1, 3 and any other level build the same dialog. Only level 2 adds the once-a-day
        // check.
        when (level) {
            1, 3 -> dialog = CommonAlertDialog.createTitled(component, msg,
                component.getAppString(R.string.ok), component.getAppString(R.string.cancel))
            2 -> {
                // Level 2 prompts at most once a day
                val sp_time: String =
                    PreferenceStore.getValue(uid + SP_KEY_VERIFICATION_TIME, String::class.java, "")
                val time: String = Calendar.getInstance().get(Calendar.DAY_OF_YEAR).toString()
                // For example, a stored "5" on day 5 returns true with no dialog. Any other stored
                // value, including the empty default, falls through to the prompt.
                if (time == sp_time) {
                    return true
                }
                dialog = CommonAlertDialog.createTitled(component, msg,
                    component.getAppString(R.string.ok), component.getAppString(R.string.cancel))
                // The day is stored when the dialog is built, before it is shown or queued.
                PreferenceStore.putValue(uid + SP_KEY_VERIFICATION_TIME, time)
            }
            else -> dialog = CommonAlertDialog.createTitled(component, msg,
                component.getAppString(R.string.ok), component.getAppString(R.string.cancel))
        }
        dialog.listener = VerificationDialogListener(component)
        // On the splash component the dialog goes into DialogQueue with 512 for level 2 and 1280
        // for other levels. Everywhere else it is shown at once.
        if (ActivityKit.getSplashClass().isInstance(component)) {
            DialogQueue.getInstance().enqueue(if (level == 2) 512 else 1280, dialog)
        } else {
            dialog.show()
        }
        isVerificationing = true
        // false tells checkVerifyId's caller that verification is now pending.
        return false
    }

}
