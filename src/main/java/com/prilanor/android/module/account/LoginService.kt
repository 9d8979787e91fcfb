/*
 * Signs the user out, shows a forced-logout alert, opens the login dialog, and reports device
 * install data with push alias and tag registration. The injected APIs are filled in the object's
 * init block, and every method depends on that having run. alertLogout and logout both clear the
 * account store and tell the visible activity that it is logged out. alertLogout then leads the
 * user back to sign-in. postInstallInfo registers push alias and tags on every call. It posts
 * install data only when no install id exists, a push id is present, and the device snapshot
 * differs from the one stored last.
 */
package com.prilanor.android.module.account

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.TextUtils
import androidx.collection.ArrayMap
import app.handler.AppConfig
import app.handler.SystemInfo
import h.d.a.v.account.AccountHttpClient
import h.d.a.v.account.LoginCallback
import app.login.state.LoginStateObserver
import app.http.banner.ClearAccountCallback
import app.http.banner.UserClient
import app.http.core.CacheConfig
import base.sdk.core.third.common.push.CallbackRegistry
import app.base.dialog.action.DialogDismissPolicy
import app.dialog.ActivityKit
import app.dialog.BaseDialog
import app.dialog.ComponentCallback2
import app.dialog.PreferenceStore
import app.ui.helper.picker.DialogQueue
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.componentization.Service
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.httpcore.internal.CacheStrategy
import com.prilanor.android.module.account.login.DialogLogin
import com.prilanor.android.module.account.sign.ui.LoginByPwActivity
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.ApplicationAPI
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.LoginAPI
import com.prilanor.android.module.api.NavigationAPI
import com.prilanor.android.module.api.SettingAPI
import com.prilanor.android.module.widget.CommonAlertDialog
import app.util.AppUtils
import java.io.Serializable
import java.util.HashMap
import java.util.TimeZone

@Service
object LoginService : LoginAPI {

    // A Kotlin object is not created by the registry, so its @AutoWired fields are set here.
    init {
        Componentization.inject(this)
    }

    @AutoWired
    private lateinit var settingAPI: SettingAPI

    @AutoWired
    private lateinit var navigationAPI: NavigationAPI

    @AutoWired
    private lateinit var commonAPI: CommonAPI

    @AutoWired
    private lateinit var accountAPI: AccountAPI

    @AutoWired
    private lateinit var applicationAPI: ApplicationAPI

    /**
     * Returns early when nobody is logged in, so a later failing request does not clear or alert
     * again. It also returns when no activity is visible, which leaves the account untouched in
     * that case.
     */
    override fun alertLogout(error: ClientError) {
        if (!accountAPI.isLogin) return
        val topActivity = ActivityKit.getVisibleTop() ?: return
        accountAPI.clear()
        (topActivity as LoginStateObserver).checkLoginState(false)
        // A dialog already registered on this activity under the "alertLogout" key is reused, so
        // repeated calls replace the listener of one dialog instead of stacking new ones.
        var dialog = topActivity.dialogs.get("alertLogout") as CommonAlertDialog?
        if (dialog == null) {
            dialog = CommonAlertDialog.createWithOwnKey(
                topActivity, "alertLogout", "", error.getMsg(), "", topActivity.getString(
                    R.string.ok
                )
            )
        }
        // On confirm, when the config flag is true, home is rebuilt and then LoginCallback runs.
        // Otherwise the password login screen opens, and home is rebuilt when that screen reports
        // a visibility change.
        dialog.listener = object : DialogDismissPolicy() {
            override fun onConfirm(baseDialog: BaseDialog) {
                baseDialog.dismiss()

                if (AppUtils.isConfigTrue()) {
                    navigationAPI.forwardHomeCreate(topActivity).then(LoginCallback.INSTANCE)
                } else {
                    topActivity.dispatchActivity<Serializable>(LoginByPwActivity::class.java, null)
                        .callback = object : ComponentCallback2() {
                            override fun onUserVisibleHint(visible: Boolean) {
                                navigationAPI.forwardHomeCreate(topActivity)
                            }
                        }
                }
            }
        }
        // On the splash screen the dialog is queued instead of being shown directly
        if (ActivityKit.getSplashClass().isInstance(topActivity)) {
            DialogQueue.getInstance().enqueue(1792, dialog)
        } else {
            dialog.show()
        }
    }

    override fun installDevice() {
        postInstallInfo(applicationAPI.application)
    }

    /**
     * Returns whatever DialogLogin.showLogin reports; the target class and callback are passed
     * through unchanged.
     */
    override fun login(
        component: ViewComponent,
        key: String?,
        target: Class<*>?,
        callback: ValueCallback<Boolean>?
    ): Boolean {
        return DialogLogin.showLogin(component, key, target, callback)
    }

    /**
     * The install id is read into the request parameters before accountAPI.clear() runs, and
     * caching is disabled so the logout call always reaches the network. After that, teenager mode
     * is cancelled, the visible activity is marked logged out, and the top activity is finished.
     */
    override fun logout() {
        val application = applicationAPI.application
        val userClient = UserClient(application, null)
        // Nothing is done once the logout request completes
        val onFinished = Runnable { }
        userClient.engine.get(
            CacheConfig.of(CacheStrategy.Disable),
            userClient.generateAPIUrl("user/logout"),
            KeyValuePair.convert2Map(KeyValuePair("installId", userClient.accountAPI.user.installId)),
            ClearAccountCallback(userClient, onFinished)
        )
        accountAPI.clear()
        settingAPI.cancelTeenagerWhenLogout()
        val topActivity = ActivityKit.getVisibleTop()
        if (null != topActivity) {
            (topActivity as LoginStateObserver).checkLoginState(false)
        }
        ActivityKit.finishTop()
    }

    /**
     * Holds the string form of the last install map that was sent, and is compared against the
     * current one in postInstallInfo.
     */
    private const val KEY_INSTALL_MAP = "key_install_map"

    /**
     * The toString() of this map is what gets stored and compared. A change in any field, such as
     * osVersion after a system update, makes the next postInstallInfo send the data again.
     */
    @SuppressLint("MissingPermission")
    private fun getInstallInfoMap(context: Context, deviceToken: String): Map<String, String> {
        val map: MutableMap<String, String> = HashMap()
        map["deviceType"] = "android"
        map["deviceToken"] = deviceToken
        map["model"] = Build.MODEL
        map["timeZone"] = TimeZone.getDefault().id
        map["appVersion"] = AppConfig.getVersionName(context, context.packageName)
        map["osVersion"] = Build.VERSION.RELEASE
        map["deviceInfo"] = SystemInfo.getDeviceInfoJson(context)
        return map
    }

    private fun postInstallInfo(context: Context) {
        //同步设置别名、标签
        registerPushAlias(context)
        registerPushTags(context)
        //避免重复安装调用
        if (!TextUtils.isEmpty(accountAPI.user.installId)) return
        // trim with it <= ' ' removes leading and trailing spaces and control characters, so "
        // abc\n" becomes "abc".
        val deviceToken = CallbackRegistry.getPushId(context).trim { it <= ' ' }.toString()
        if (TextUtils.isEmpty(deviceToken)) return
        val installInfo = getInstallInfoMap(context, deviceToken).toString()
        if (PreferenceStore.getValue(KEY_INSTALL_MAP, String::class.java, "") == installInfo) return
        // The snapshot is saved before the request is sent, so if that request fails it is not
        // retried until some field of the map changes.
        PreferenceStore.putValue(KEY_INSTALL_MAP, installInfo)
        AccountHttpClient(context, null).requestInstall(object : HttpClientBase.PojoCallback<String>() {
            override fun onSuccess(result: String) {}
            override fun onError(error: ClientError): Boolean {
                return true
            }
        })
    }

    /**
     * Version and OS version are always sent; user id, mobile number and user number are added
     * only for a logged-in user. The try wraps the whole loop, so an exception from one channel
     * skips the channels after it.
     */
    private fun registerPushAlias(context: Context) {
        val param = ArrayMap<String, String>()
        param["version"] = AppConfig.getVersionName(context, context.packageName)
        param["os_version"] = Build.VERSION.RELEASE
        if (accountAPI.isLogin) {
            param["userid"] = accountAPI.user.id
            param["mobile"] = accountAPI.user.mobilePhoneNumber
            param["userno"] = accountAPI.user.userNo.toString()
        }
        try {
            for (api in CallbackRegistry.channels.entries) {
                api.value.registerAlias(context, param)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs only for a logged-in user with at least one push tag. The tag list is spread as varargs
     * into each channel's addTags.
     */
    private fun registerPushTags(context: Context) {
        if (!accountAPI.isLogin) {
            return
        }
        val pushTags = accountAPI.user.pushTags
        if (pushTags != null && pushTags.isNotEmpty()) {
            val tagArray = accountAPI.user.pushTags.toTypedArray()

            try {
                for (api in CallbackRegistry.channels.entries) {
                    api.value.addTags(context, *tagArray)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
