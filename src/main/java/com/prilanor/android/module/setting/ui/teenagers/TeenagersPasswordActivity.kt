/*
 * Runs the teenager-mode password page. The open type in the intent sets the title and tip, and
 * decides whether the appeal-reset link shows. Typed input goes to a
 * TeenagersPasswordInputListener that holds this activity, which can then call the public step,
 * verify, switch and update methods. Those methods share the mutable inputStep and password
 * fields. Each launch method shows a loading dialog, awaits TeenagerLockApi, hides the dialog, and
 * usually ends with finishSelf and a Boolean, the type of the CallbackFuture that open returns.
 */
package com.prilanor.android.module.setting.ui.teenagers

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.config.ConfigService
import com.prilanor.android.module.setting.R
import com.prilanor.android.module.setting.databinding.ActivityTeenagersPasswordBinding
import com.prilanor.android.module.widget.spannable.SpanCombine
import com.selvinor.SelneLio.service.CommonService
import app.coroutine.launch
import h.d.a.d.binding.ViewBindingLazy
import app.dialog.CallbackFuture
import app.login.loading.ShowLoadingDialogTask
import app.http.banner.ServiceLazy
import setting.teenager.TeenagerLockApi
import app.account.teenagers.TeenagersBackListener
import app.account.teenagers.TeenagersPasswordInputListener
import app.util.AppUtils
import kotlin.LazyThreadSafetyMode

/**
 * @description 青少年密码页
 */
class TeenagersPasswordActivity : LocalActivityBase() {
    companion object {
        /**
         * Open entry for the teenager password page.
         */
        @JvmStatic
        fun open(caller: ViewComponent, openType: TeenagerPWPageOpenType): CallbackFuture<Boolean> {
            // The "openType" key must match the key read back in the openType delegate. Without it
            // the page falls back to Open.
            return caller.dispatchActivityWithArgs(
                TeenagersPasswordActivity::class.java,
                null,
                KeyValuePair("openType", openType),
            )
        }
    }

    /**
     * This is an unsynchronized lazy, so read it only on the main thread. A missing or
     * non-matching extra yields Open.
     */
    val openType: TeenagerPWPageOpenType by lazy(LazyThreadSafetyMode.NONE) {
        intent.getSerializableExtra("openType") as? TeenagerPWPageOpenType
            ?: TeenagerPWPageOpenType.Open
    }
    private val presenter: TeenagerLockApi by ServiceLazy(TeenagerLockApi::class.java, this)
    /**
     * The also block registers the binding delegate as the view provider while the activity is
     * constructed, before performSetupView first reads binding.
     */
    val binding: ActivityTeenagersPasswordBinding by ViewBindingLazy(ActivityTeenagersPasswordBinding::class.java)
        .also { setViewProvider(it) }
    /**
     * Starts at 0 and is raised only by resetForNewPassword. For example, one reset moves it from
     * 0 to 1. The password field is never set here and is left for outside code.
     */
    var inputStep = 0
    var password: String? = null

    /**
     * Defaults to CommonService unless the AutoWired mechanism assigns another instance.
     */
    @AutoWired
    private var commonApi: CommonAPI = CommonService

    @AutoWired
    private var configApi: ConfigAPI = ConfigService


    override fun performSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.performSetupView(contentView, savedInstanceState)
        val ui = binding
        ui.titleBarTeenagerPassword.setCallback(TeenagersBackListener(this))
        ui.passwordViewTeenager.setOnPasswordInputListener(
            TeenagersPasswordInputListener(this)
        )
        // Open hides the appeal link. Close, Edit, TimeVerify and PayVerify show it. Every branch
        // except PayVerify also clears the password view.
        when (openType) {
            TeenagerPWPageOpenType.Open -> {
                ui.tvTeenagerPasswordTitle.text = getString(R.string.setting_set_password_title)
                ui.tvTeenagerPasswordTip.text = getString(R.string.setting_open_set_password_tip_1)
                ui.passwordViewTeenager.clear()
                renderAppealResetView(false)
            }

            TeenagerPWPageOpenType.Close -> {
                ui.tvTeenagerPasswordTitle.text = getString(R.string.setting_close_teenage_mode_title)
                ui.tvTeenagerPasswordTip.text = getString(R.string.setting_close_teenage_mode_tip)
                ui.passwordViewTeenager.clear()
                renderAppealResetView(true)
            }

            TeenagerPWPageOpenType.Edit -> {
                ui.tvTeenagerPasswordTitle.text = getString(R.string.setting_edit_password_title)
                ui.tvTeenagerPasswordTip.text = getString(R.string.setting_edit_password_origin_pw_tip)
                ui.passwordViewTeenager.clear()
                renderAppealResetView(true)
            }

            TeenagerPWPageOpenType.TimeVerify -> {
                ui.tvTeenagerPasswordTitle.text = getString(R.string.setting_lock_verify_title)
                ui.tvTeenagerPasswordTip.text = getString(R.string.setting_time_lock_verify_tip)
                ui.passwordViewTeenager.clear()
                renderAppealResetView(true)
            }

            TeenagerPWPageOpenType.PayVerify -> {
                ui.tvTeenagerPasswordTitle.text = getString(R.string.setting_lock_verify_title)
                ui.tvTeenagerPasswordTip.text = getString(R.string.setting_pay_lock_verify_tip)
                renderAppealResetView(true)
            }
        }
    }

    /**
     * Shows the "forgot password / appeal reset" entry, or hides it when [enable] is false.
     */
    fun renderAppealResetView(enable: Boolean): Unit = binding.tvTeenagerPasswordForget.run {
        // When disabled, the view is hidden and the span text is not rebuilt.
        if (!enable) {
            visibility = View.GONE
            return@run
        }
        visibility = View.VISIBLE
        val expand = SpanCombine(this)
        expand.appendText(getString(R.string.setting_teenager_forget))
        // The clickable part is colored red_fa384f. The click listener is set on the whole
        // TextView, and kf_jump_url is read from config at click time, not when the span is built.
        expand.appendClickable(getString(R.string.setting_teenager_appeal_reset)) { span ->
            span.foregroundColor = ContextCompat.getColor(
                this@TeenagersPasswordActivity,
                R.color.red_fa384f
            )
            this.setOnClickListener {
                commonApi.forwardUri<java.io.Serializable>(this@TeenagersPasswordActivity, configApi.config.kf_jump_url)
            }
        }
        // The combined text is applied to the view only here, so this call must come after every
        // append.
        expand.flush()
    }

    fun resetForNewPassword() {
        // Moves to the next input phase, then resets the UI and hides the appeal link.
        inputStep += 1
        binding.run {
            tvTeenagerPasswordTitle.text = getString(R.string.setting_input_new_password_title)
            tvTeenagerPasswordTip.text = ""
            passwordViewTeenager.clear()
            renderAppealResetView(false)
        }
    }

    fun finishWithSuccess() {
        finishSelf(true)
    }

    fun launchSwitchModelState(isOpen: Boolean, password: String) {
        launch {
            postUI(ShowLoadingDialogTask(this@TeenagersPasswordActivity, ""))
            // Only closing (isOpen false) checks the password first. If the check fails, the view
            // is cleared, a toast shows and loading hides, and switchLock is never called. The
            // page stays open so the user can retry.
            if (isOpen.not()) {
                val result = presenter.verifyPassword(password)
                if (result?.success != true) {
                    binding.passwordViewTeenager.clear()
                    showToastById(R.string.setting_edit_password_origin_pw_tip)
                    hideLoading()
                    return@launch
                }
            }
            val state = presenter.switchLock(isOpen, password)
            hideLoading()
            // A null or empty switchLock result finishes with false. Any non-empty result finishes
            // with true.
            finishSelf(!state.isNullOrEmpty())
        }
    }

    fun launchUpdatePasswordState(password: String) {
        launch {
            postUI(ShowLoadingDialogTask(this@TeenagersPasswordActivity, ""))
            val state = presenter.updatePassword(password)
            hideLoading()
            // Same rule as switching: a null or empty result finishes with false, anything else
            // with true.
            finishSelf(!state.isNullOrEmpty())
        }
    }

    fun launchVerifyPassword(password: String, successAction: suspend () -> Unit) {
        launch {
            postUI(ShowLoadingDialogTask(this@TeenagersPasswordActivity, ""))
            val result = presenter.verifyPassword(password)
            hideLoading()
            // Only an explicit success of true counts. A null result or a false flag falls through
            // to the failure path. successAction is a suspend lambda and runs inside this
            // coroutine after the dialog hides.
            if (result?.success == true) {
                successAction()
                return@launch
            }

            // On failure the input is cleared and the page stays open, with no finishSelf call.
            binding.passwordViewTeenager.clear()
            showToastById(R.string.setting_edit_password_origin_pw_tip)
        }
    }
}
