/*
 * Settings screen that drives the personalized-recommendation switch, the login/logout button
 * label, the video-quality label and a few optional rows. The switch's starting state comes from
 * ensureLoggedIn: when signed out it reads a local preference, and when signed in it fetches the
 * user's config from the server. Turning the switch on goes through the privacy dialog, and
 * turning it off goes through a confirmation dialog. After either dialog, a signed-out user's
 * choice is stored locally, while a signed-in user's choice is sent through
 * updatePersonalizedConfig, and the switch, tip and ad config are rolled back if that fails.
 * Resume and login callbacks refresh the cache size, the button text and the switch.
 */
package com.prilanor.android.module.setting.ui

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.account.LoginService
import com.prilanor.android.module.ad.ADService
import com.prilanor.android.module.api.ADAPI
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.api.LoginAPI
import com.prilanor.android.module.api.PrivacyAPI
import com.prilanor.android.module.api.RenderLevel
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.common.widget.MainFunctionItemView
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.module.config.ConfigService
import com.prilanor.android.module.setting.R
import com.prilanor.android.module.widget.ActionTitleBar
import com.prilanor.android.module.widget.CommonAlertDialog
import com.selvinor.SelneLio.module.mainframe.helper.PrivacyService
import com.selvinor.SelneLio.service.CommonService
import app.account.continuation.BooleanContinuationCallback
import app.account.continuation.CacheSizeCallback
import app.account.continuation.PersonalizedServiceCallback
import app.base.dialog.action.DialogDismissPolicy
import app.cache.CacheSizeTask
import app.coroutine.launchOnComponentDefault
import app.dialog.BaseDialog
import app.dialog.PreferenceStore
import app.http.banner.UserClient
import app.player.task.ThreadPools
import app.view.common.helper.showLoadingDelayedWithDefault
import app.view.loading.Placeholder2 as Placeholder
import app.util.AppUtils
import widget.click.ClickAction
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class SettingCenterActivity : LocalActivityBase() {
    /**
     * Gates turning personalization on behind the privacy dialog, and forces the switch off at
     * setup while privacy is not agreed.
     */
    @AutoWired
    private var privacyApi: PrivacyAPI = PrivacyService()

    @AutoWired
    private var adApi: ADAPI = ADService

    /**
     * Internal rather than private so LogoutListener, in the same module, can call logout on it.
     */
    @AutoWired
    internal var loginApi: LoginAPI = LoginService

    @AutoWired
    var accountApi: AccountAPI = AccountService

    @AutoWired
    @JvmField var configApi: ConfigAPI = ConfigService

    @AutoWired
    private var commonApi: CommonAPI = CommonService

    /**
     * Holds the personalization choice while signed out; ensureLoggedIn reads it with a default of
     * true.
     */
    private val noLoginPersonalizedKey = "key_no_login_personalized"

    /**
     * Built on first use, which happens only on the signed-in paths of ensureLoggedIn and
     * updatePersonalizedConfig.
     */
    private val httpClient by lazy {
        UserClient(this, null)
    }

    override fun getLayoutResId(): Int = R.layout.act_settings

    override fun performPreLoad(savedInstanceState: Bundle?) {
        super.performPreLoad(savedInstanceState)
        // Set in pre-load, before the views are set up, so the window can lay out past the screen
        // limits.
        setWindowFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }

    override fun performSetupView(rootView: View, savedInstanceState: Bundle?) {
        super.performSetupView(rootView, savedInstanceState)

        findViewById<ActionTitleBar>(R.id.titleBar).setupDefaultStyle()

        val ctx = this
        // Runs in a coroutine because the switch's starting value needs the suspending
        // ensureLoggedIn; the listener is attached first, so a change from the starting value also
        // refreshes the tip.
        launchOnComponentDefault {
            // 设置个性化推荐服务
            val switchPersonalService = findViewById<SwitchCompat>(R.id.switchPersonalService)
            switchPersonalService.setOnCheckedChangeListener { buttonView, isChecked ->
                updatePersonalServiceTip(isChecked)
                // The tip follows every change, but the dialogs and server calls run only when
                // isPressed is true, which filters out setChecked calls made from code.
                if (buttonView.isPressed) {
                    if (isChecked) {
                        // The success block runs only once the privacy dialog is passed. If it is
                        // not, the switch and tip go back to off.
                        privacyApi.showPrivacyDialogIfNeed(
                            this@SettingCenterActivity,
                            {
                                // Ads are switched to personalized before any server call; the
                                // signed-in branch switches them back if the update fails.
                                adApi.updateAdConfig(ctx, true)
                                if (!isLoggedIn()) {
                                    // Signed out: the choice lives only in the preference that
                                    // ensureLoggedIn reads later.
                                    PreferenceStore.putValue(noLoginPersonalizedKey, true)
                                    org.greenrobot.eventbus.EventBus.getDefault().post(Placeholder())
                                } else {
                                    // A nested coroutine is needed because the privacy callback is
                                    // not suspending, while updatePersonalizedConfig is.
                                    ctx.launchOnComponentDefault {
                                        //开启了
                                        val isSuc = ctx
                                            .updatePersonalizedConfig(
                                                findViewById<SwitchCompat>(R.id.switchPersonalService).isChecked
                                            )
                                        // On failure the switch, ad config and tip all go back to
                                        // off; the Placeholder event is posted only after a
                                        // success.
                                        if (!isSuc) {
                                            findViewById<SwitchCompat>(R.id.switchPersonalService).isChecked =
                                                false
                                            adApi.updateAdConfig(ctx, false)
                                            updatePersonalServiceTip(false)
                                        } else {
                                            org.greenrobot.eventbus.EventBus.getDefault().post(Placeholder())
                                        }
                                    }
                                }
                            }, {
                                // Privacy not accepted: the switch already flipped to on, so it
                                // and the tip are forced back to off.
                                findViewById<SwitchCompat>(R.id.switchPersonalService).isChecked =
                                    false
                                updatePersonalServiceTip(false)
                            })
                    } else {
                        // 确认弹窗
                        val commonAlertDialog =
                            CommonAlertDialog.createMessage(
                                ctx,
                                getString(R.string.setting_personalized_service_dialog_tips)
                            )
                        // The switch is already off when this dialog opens, so cancelling must put
                        // it and the tip back to on.
                        commonAlertDialog.listener = object : DialogDismissPolicy() {
                            override fun onCancel(r: BaseDialog) {
                                super.onCancel(r)
                                findViewById<SwitchCompat>(R.id.switchPersonalService).isChecked =
                                    true
                                updatePersonalServiceTip(true)
                            }

                            override fun onConfirm(r: BaseDialog) {
                                r.dismiss()
                                // The ad config is turned off before the server call; the
                                // signed-in failure path below restores it.
                                adApi.updateAdConfig(commonAlertDialog.component, false)
                                if (!isLoggedIn()) {
                                    // Signed out: only the preference and the tip change, with no
                                    // server call and no Placeholder event.
                                    PreferenceStore.putValue(noLoginPersonalizedKey, false)
                                    updatePersonalServiceTip(false)
                                } else {
                                    ctx.launchOnComponentDefault {
                                        //关闭了
                                        val isSuc = ctx
                                            .updatePersonalizedConfig(
                                                findViewById<SwitchCompat>(R.id.switchPersonalService).isChecked
                                            )
                                        // On failure the switch, tip and ad config are restored to
                                        // on.
                                        if (!isSuc) {
                                            findViewById<SwitchCompat>(R.id.switchPersonalService).isChecked =
                                                true
                                            updatePersonalServiceTip(true)
                                            adApi.updateAdConfig(
                                                commonAlertDialog.component,
                                                true
                                            )
                                        } else {
                                            org.greenrobot.eventbus.EventBus.getDefault().post(Placeholder())
                                        }
                                    }
                                }
                            }
                        }
                        // An outside tap does not close the dialog, so the user has to pick
                        // confirm or cancel.
                        commonAlertDialog.setClickOutsideHide(false)
                        commonAlertDialog.show()
                        // Both buttons are styled after show(): OK in the secondary description
                        // colour and Cancel in the theme colour, both at size 16.
                        commonAlertDialog.styleText(
                            commonAlertDialog.yesButton,
                            getString(R.string.ok),
                            ContextCompat.getColor(
                                commonAlertDialog.component.theActivity,
                                R.color.dp_font_secondary_desc_color
                            ),
                            16f
                        )
                        commonAlertDialog.styleText(
                            commonAlertDialog.cancelButton,
                            getString(R.string.cancel),
                            ContextCompat.getColor(
                                commonAlertDialog.component.theActivity,
                                R.color.dp_theme_color
                            ),
                            16f
                        )
                    }
                }
            }

            // Without privacy agreement the switch starts off and no preference read or network
            // call happens; otherwise ensureLoggedIn supplies the local or server value.
            switchPersonalService.setChecked(if (!privacyApi.isAgreePrivacy()) {
                false
            } else {
                ensureLoggedIn()
            })
        }

        // 该包名下隐藏以下设置项
        if ("com.example.app" == packageName) {
            findViewById<MainFunctionItemView>(R.id.rlPersonalInfo).visibility = View.GONE
            findViewById<MainFunctionItemView>(R.id.rlVideoQuality).visibility = View.GONE
            findViewById<MainFunctionItemView>(R.id.rlSocialPolicy).visibility = View.GONE
        }
    }

    /**
     * Returns true at once when signed in; otherwise posts the start_myLogin_settingLogin event
     * and returns the result of AppUtils.loginWithDefaults.
     */
    override fun checkLoggedIn(action: ClickAction?): Boolean {
        return if (!isLoggedIn()) {
            statisticsAPI.postEvent("start_myLogin_settingLogin", null, null)
            AppUtils.loginWithDefaults(loginApi, this)
        } else true
    }

    /**
     * A login change can alter whether the button reads login or logout, so both the cached data
     * and the button are refreshed.
     */
    override fun onLoginChanged(logged: Boolean, vip: Boolean) {
        loadUserData()
        updateLogoutButton()
    }

    /**
     * Every notification, whatever its flags, re-reads the switch state through ensureLoggedIn,
     * which means a server fetch when signed in.
     */
    override fun onLoginStateChanged(loginChanged: Boolean, vipChanged: Boolean, coinChanged: Boolean) {
        launchOnComponentDefault {
            findViewById<SwitchCompat>(R.id.switchPersonalService).isChecked = ensureLoggedIn()
        }
    }

    override fun performPostResume() {
        super.performPostResume()
        //反显用户的视频输出的质量档位
        val preV = PreferenceStore.getValue(
            "sp_key_output_video",
            Int::class.java,
            RenderLevel.HD.level
        )
        // The stored level defaults to HD. SHD maps to the high label and Soft to the more-high
        // label; any other value, HD included, gets the default label.
        val qualityRes = when (preV) {
            RenderLevel.SHD.level -> R.string.setting_video_quality_high
            RenderLevel.Soft.level -> R.string.setting_video_quality_more_high
            else -> R.string.setting_video_quality_default
        }
        findViewById<MainFunctionItemView>(R.id.rlVideoQuality).setRightName(getString(qualityRes))
    }

    /**
     * Refreshed on every resume so the cache size and button text match any changes made on other
     * screens.
     */
    override fun performResume() {
        super.performResume()
        loadUserData()
        updateLogoutButton()
    }

    fun openWebView(url: String?, title: String?) {
        // A null url is passed on as an empty string, while the title is passed unchanged.
        commonApi.forwardWebView(this, url ?: "", title)
    }

    private fun isLoggedIn(): Boolean {
        return accountApi.isLogin
    }

    fun loadUserData() {
        // The cache-size work runs on a pool thread; CacheSizeTask gets the activity's handler and
        // a CacheSizeCallback bound to this activity for its result.
        ThreadPools.execute(CacheSizeTask(handler, CacheSizeCallback(this)))
    }

    /**
     * isOpen true shows the close-tips string and false shows the open-tips string.
     */
    private fun updatePersonalServiceTip(isOpen: Boolean) {
        findViewById<TextView>(R.id.tvAllowPersonalServiceTip).text =
            if (isOpen) getString(R.string.setting_personalized_service_close_tips) else getString(
                R.string.setting_personalized_service_open_tips
            )
    }

    private fun updateLogoutButton() {
        if (isLoggedIn()) {
            findViewById<TextView>(R.id.btnLogout).text = getString(R.string.setting_logout)
        } else {
            findViewById<TextView>(R.id.btnLogout).text = getString(R.string.setting_login)
        }

        // This row is only ever made visible here and never hidden again, so it stays visible for
        // this activity once a rule-description URL is configured.
        if (!configApi.config.rule_description_url.isNullOrEmpty()) {
            findViewById<MainFunctionItemView>(R.id.rlRuleDescription).visibility = View.VISIBLE
        }
    }

    private suspend fun ensureLoggedIn(): Boolean {
        // Suspends until one branch resumes it. Signed out, it resumes at once with the stored
        // preference, so the first run gives true. Signed in, it shows a delayed loading indicator
        // and leaves the resume, and the loader, to PersonalizedServiceCallback.
        return suspendCancellableCoroutine { coroutine ->
            // 保存的本地配置
            if (!isLoggedIn()) {
                val serializable = PreferenceStore.getValue(
                    noLoginPersonalizedKey, Boolean::class.java, true
                )
                coroutine.resume(serializable)
            } else {
                val loadingWrap = showLoadingDelayedWithDefault()
                httpClient.fetchUserConfigs(
                    PersonalizedServiceCallback(
                        this,
                        loadingWrap,
                        coroutine
                    )
                )
            }
        }
    }

    private suspend fun updatePersonalizedConfig(
        enablePersonalized: Boolean
    ): Boolean {
        // Sends only the personalization flag, with the other settings null, and resumes with the
        // Boolean from BooleanContinuationCallback; callers treat false as a failure and roll
        // back.
        return suspendCancellableCoroutine { coroutine ->
            httpClient.updateUserConfigs(
                null, enablePersonalized, null, null,
                BooleanContinuationCallback(coroutine)
            )
        }
    }

    companion object {
        const val defaultFlag = 0
    }
}
