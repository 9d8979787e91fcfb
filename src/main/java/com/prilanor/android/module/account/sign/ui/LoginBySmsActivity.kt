/*
 * Runs the screen for signing in with a phone number and an SMS code. Setup fills the phone field
 * from the "id" argument or the last saved number, sets the starting state of the resend label,
 * and hides the icons of third-party sign-in apps that are not installed. checkInput checks the
 * phone format, and checkState recomputes the resend label and reports whether sign-in can
 * proceed. checkAgreement blocks sign-in until the terms box is ticked, showing a popup for three
 * seconds. performPreDestroy cancels the countdown task and resets the label when the phone field
 * is empty.
 */
package com.prilanor.android.module.account.sign.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.module.account.R
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.statistics.StatisticsService
import com.prilanor.android.module.widget.ActionTitleBar
import com.prilanor.android.module.widget.CommonTitleBar
import com.prilanor.android.system.Platform
import com.prilanor.android.text.ClearableEditText
import com.prilanor.android.view.core.checked.CheckTextView
import app.base.annotation.ModuleTags
import app.dialog.PreferenceStore
import app.player.task.RampTask
import app.handler.AppIntents
import app.text.PhoneValidator
import app.account.login.social.LoginPresenter
import app.account.bind.LoginBySmsResetListener
import app.album.matte.AgreementSpan
import app.util.AppUtils
import widget.click.ClickAction

@ModuleTags("SIGN")
class LoginBySmsActivity : LocalActivityBase() {
    /**
     * checkState reads this flag so it does not re-enable the resend label while a countdown runs;
     * performPreDestroy clears it.
     */
    var isCountingDown = false
    /**
     * Cancelled with true in performPreDestroy, before the countdown flag is cleared.
     */
    var countDownTimer: RampTask? = null
    var pendingPhone: String? = null

    /**
     * Built on first access and bound to this activity.
     */
    val userLoginController: LoginPresenter by lazy {
        return@lazy LoginPresenter(this@LoginBySmsActivity)
    }

    @BindView(R.id.ctvAgreeBox)
    lateinit var ctvAgreeBox: CheckTextView

    @BindView(R.id.termsPop)
    lateinit var termsPop: View

    @BindView(R.id.tvTerms)
    lateinit var tvTerms: TextView

    @JvmField val eventReporter = StatisticsService

    override fun getLayoutResId(): Int {
        return R.layout.act_sign_in_by_sms
    }

    /**
     * The "id" argument may carry a phone number; null or empty leaves the field untouched, and
     * the text is replaced only when it differs, with the cursor moved to its end.
     */
    override fun performNewIntent(intent: Intent) {
        super.performNewIntent(intent)
        val phone: String? = arguments.bundle.getSerializable("id") as String?
        if(phone.isNullOrEmpty()) {
            return
        }
        findViewById<ClearableEditText>(R.id.cetPhone).apply {
            if (phone != text) {
                editText.setText(phone)
                editText.setSelection(phone.length)
            }
        }
    }

    /**
     * When the phone field is empty, the resend label goes back to its "get code" text in the
     * disabled style, whatever the countdown had left on it.
     */
    override fun performPreDestroy() {
        super.performPreDestroy()
        countDownTimer?.cancel(true)
        isCountingDown = false
        val phone = findViewById<ClearableEditText>(R.id.cetPhone).text
        if(phone.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvResend).run {
                text = getString(R.string.account_get_sms_code)
                AppUtils.setVerCodeDisabled(this)
            }
        }
    }

    override fun performSetupView(v: View, savedInstanceState: Bundle?) {
        super.performSetupView(v, savedInstanceState)
        val cetPhone = findViewById<ClearableEditText>(R.id.cetPhone)
        // At setup the resend label is clickable only if the phone field already holds text.
        findViewById<TextView>(R.id.tvResend).apply {
            isClickable = cetPhone.text.isNotEmpty()
            if (isClickable) {
                AppUtils.enableVerifyCodeButton(this)
            } else {
                AppUtils.setVerCodeDisabled(this)
            }
        }
        cetPhone.setCallBack(LoginBySmsResetListener(this))
        findViewById<ActionTitleBar>(R.id.titleBar).run {
            hideLeftBack()
            setOptions(R.drawable.ic_common_action_close)
            setRightOptDrawablePadding(21)
            setCallback(object : CommonTitleBar.Callback2() {
                override fun onRightOptionClick() {
                    finishSelf(null)
                }
            })
        }

        // The "id" argument wins over the stored last number, which defaults to "", so neither is
        // written when both are empty; each write is posted to the edit text's queue and runs
        // after the current setup pass.
        val phone = arguments.bundle.getSerializable("id") as String?
        val lastPhone = PreferenceStore.getValue("sp_login_last_phone_number", String::class.java, "")
        val editText = cetPhone.editText
        if (!phone.isNullOrEmpty()) {
            editText.post {
                editText.setText(phone)
                editText.setSelection(phone.length)
            }
        } else if (!lastPhone.isNullOrEmpty()) {
            editText.post {
                editText.setText(lastPhone)
                editText.setSelection(lastPhone.length)
            }
        }

        AppUtils.bindDisabledView(
            findViewById<Button>(R.id.btnLogin),
            this,
            cetPhone.editText,
            findViewById<ClearableEditText>(R.id.cetSmsCode).editText
        )
        AppUtils.bindViewsToComponent(
            this,
            cetPhone,
            findViewById<ClearableEditText>(R.id.cetSmsCode)
        )

        AgreementSpan.applyAgreementText(tvTerms,
            R.string.account_privacy_sign_brief,
            R.string.account_first_privacy,
            R.string.account_second_privacy,
            false)

        // The agreement box starts in the state stored under "sp_logged".
        ctvAgreeBox.setChecked(PreferenceStore.get("sp_logged", Boolean::class.java))
        //三方授权
        val noWechat = !AppIntents.isInstalled(this, Platform.Wechat)
        val noSina = !AppIntents.isInstalled(this, Platform.Sina)
        val noQQ = !AppIntents.isInstalled(this, Platform.QQ)
        // For example, with Sina and QQ installed but WeChat missing, the Sina icon gets fresh
        // wrap_content params with zero margins; the third branch (only Sina installed) gives the
        // same result.
        if (!noSina && noWechat && !noQQ) {
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.setMargins(0, 0, 0, 0)
            findViewById<ImageView>(R.id.ivLoginBySina).layoutParams = layoutParams
        } else if (noWechat && noSina && !noQQ) {
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.setMargins(0, 0, 0, 0)
            findViewById<ImageView>(R.id.ivLoginByQQ).layoutParams = layoutParams
        } else if (!noSina && noWechat && noQQ) {
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.setMargins(0, 0, 0, 0)
            findViewById<ImageView>(R.id.ivLoginBySina).layoutParams = layoutParams
        }
        // These adjustments run after the branches above and change the existing params in place.
        if (noWechat) {
            findViewById<ImageView>(R.id.ivLoginByWeChat).visibility = View.GONE
            val layoutParams =
                findViewById<ImageView>(R.id.ivLoginBySina).layoutParams as LinearLayout.LayoutParams
            layoutParams.setMargins(0, 0, 0, 0)
        }
        if (noSina) {
            findViewById<ImageView>(R.id.ivLoginBySina).visibility = View.GONE
            val layoutParams =
                findViewById<ImageView>(R.id.ivLoginByQQ).layoutParams as LinearLayout.LayoutParams
            // QQ keeps its left margin while WeChat is still shown; with both WeChat and Sina
            // missing the margin becomes 0.
            layoutParams.setMargins(if (noWechat) 0 else layoutParams.leftMargin, 0, 0, 0)
        }
        if (noQQ) {
            findViewById<ImageView>(R.id.ivLoginByQQ).visibility = View.GONE
        }
        // With no supported app installed, the whole social row is hidden.
        if (noWechat && noSina && noQQ) {
            findViewById<LinearLayout>(R.id.llSocView).visibility = View.GONE
        }
    }

    /**
     * The click mode is ignored; any phone PhoneValidator rejects shows a format toast and stops
     * the action.
     */
    override fun checkInput(mode: ClickAction?): Boolean {
        val phone =
            findViewById<ClearableEditText>(R.id.cetPhone).editText.text.toString()
        return if (!PhoneValidator.isPhoneNumber(phone)) {
            showToastById(R.string.account_phone_format_error)
            false
        } else {
            true
        }
    }

    /**
     * The label is first made unclickable and recoloured, then re-enabled only on the paths below;
     * the return value says whether both fields are complete.
     */
    override fun checkState(): Boolean {
        val phone = findViewById<ClearableEditText>(R.id.cetPhone).text
        val smsCode = findViewById<ClearableEditText>(R.id.cetSmsCode).text

        val tvResend = findViewById<TextView>(R.id.tvResend)
        tvResend.apply {
            isClickable = false
            setTextColor(resources.getColor(R.color.login_resend_ver_code))
        }

        // TextUtils.isDigitsOnly is true for empty text, so an empty phone also takes this branch.
        if (TextUtils.isDigitsOnly(phone)) {
            val text = tvResend.text.toString()
            // The label is re-enabled only while it shows the "get code" or "resend" string, so
            // any other text, such as a countdown, keeps it disabled.
            when {
                text == getString(R.string.account_get_sms_code) -> {
                    AppUtils.enableVerifyCodeButton(tvResend)
                }
                text == getString(R.string.account_resend_sms_code) -> {
                    AppUtils.setResendEnabled(tvResend)
                }
            }
            // For example, "13800000000" with "123456" gives true, while a 10-digit phone or a
            // 5-digit code gives false.
            return phone.length == 11 && smsCode.length == 6
        } else {
            // A phone with non-digit characters never allows sign-in; outside a countdown the
            // label is enabled if the field is non-empty and disabled otherwise.
            if (!isCountingDown) {
                if (phone.isNotEmpty()) {
                    AppUtils.enableVerifyCodeButton(tvResend)
                } else {
                    AppUtils.setVerCodeDisabled(tvResend)
                }
            }
        }
        return false
    }

    /**
     * Kept in one field so that removeCallbacks can match the same instance that postDelayed
     * queued.
     */
    private val hideTermsPopAction: () -> Unit = {
        termsPop.clearAnimation()
        termsPop.visibility = View.GONE
    }

    /**
     * Returns true at once when the box is ticked; otherwise it fades the terms popup in, unless
     * it is already shown, and returns false.
     */
    fun checkAgreement(): Boolean {
        return if (ctvAgreeBox.isChecked) true else {
            if (!termsPop.isShown) {
                termsPop.clearAnimation()
                termsPop.startAnimation(AnimationUtils.loadAnimation(this, R.anim.user_privicy_pop_fade_in))
                termsPop.visibility = View.VISIBLE

                // Any earlier hide still queued is dropped, so the popup stays for a full 3000 ms
                // from this showing.
                termsPop.removeCallbacks(hideTermsPopAction)
                termsPop.postDelayed(hideTermsPopAction, 3000)
            }
            false
        }
    }

    companion object {
        @JvmField
        val DEFAULT_CODE = 0
    }
}
