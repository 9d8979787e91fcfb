/*
 * Runs a password login screen that pre-fills the phone number, enables the login button from the
 * two fields, and shows an agreement checkbox with a timed reminder popup. It also arranges the
 * social login icons by which apps are installed. The pre-fill number comes from the "id"
 * argument, or in setup from the stored last phone number, and a new intent re-applies the
 * argument. checkInput checks the phone format and checkState checks field lengths. checkAgreed
 * gates on the checkbox. Clicks are reported through trackButton under the password-login page
 * name.
 */
package com.prilanor.android.module.account.sign.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.account.login.social.LoginPresenter
import app.scroll.RegisterTracker
import app.base.annotation.ModuleTags
import app.dialog.PreferenceStore
import app.handler.AppIntents
import app.text.PhoneValidator
import app.album.matte.AgreementSpan
import app.util.AppUtils
import butterknife.BindView
import com.prilanor.android.module.account.R
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.track.RegisterButton
import com.prilanor.android.module.track.RegisterPageName
import com.prilanor.android.module.widget.ActionTitleBar
import com.prilanor.android.module.widget.CommonTitleBar
import com.prilanor.android.system.Platform
import com.prilanor.android.text.ClearableEditText
import com.prilanor.android.view.core.checked.CheckTextView
import widget.click.ClickAction

@ModuleTags("SIGN")
class LoginByPwActivity : LocalActivityBase() {

    companion object {
        const val defaultValue: Int = 0
    }

    override fun getLayoutResId() = R.layout.act_sign_in_by_pw

    @BindView
    lateinit var ctvAgreeBox: CheckTextView
    @BindView
    lateinit var termsPop: View
    @BindView
    lateinit var tvTerms: TextView

    /**
     * Created on first access only, then reused for the life of the activity.
     */
    val userLoginController: LoginPresenter by lazy {
        LoginPresenter(this)
    }

    override fun performNewIntent(intent: Intent) {
        super.performNewIntent(intent)
        // The "id" argument carries a phone number. It replaces the field only when it is
        // non-empty and differs from the current text, and the cursor then moves to the end.
        val preFillPhoneNumber = arguments.bundle.getSerializable("id") as String?
        preFillPhoneNumber?.let {
            if (it.isNotEmpty() && it != findViewById<ClearableEditText>(R.id.cetPhone).text) {
                findViewById<ClearableEditText>(R.id.cetPhone).editText.setText(it)
                findViewById<ClearableEditText>(R.id.cetPhone).editText.setSelection(it.length)
            }
        }
    }

    override fun performSetupView(view: View, bundle: Bundle?) {
        super.performSetupView(view, bundle)

        // Reports an exposure of the password-login page each time view setup runs.
        RegisterTracker.postRegisterExposure(RegisterPageName.PASSWORDLOGIN)

        // The back arrow is hidden, and the right option becomes a close icon that finishes the
        // activity with a null result.
        val actionBar: CommonTitleBar = findViewById<ActionTitleBar>(R.id.titleBar)
        actionBar.hideLeftBack()
        actionBar.setOptions(R.drawable.ic_common_action_close)
        actionBar.setRightOptDrawablePadding(21)
        actionBar.setCallback(object : CommonTitleBar.Callback2() {
            override fun onRightOptionClick() {
                finishSelf(null)
            }
        })

        // The argument number wins over the stored last number. If both are null or empty, the
        // field keeps whatever text the layout gives it.
        val preFillPhoneNumber = arguments.bundle.getSerializable("id") as String?
        val prePhoneNumber = PreferenceStore.getValue("sp_login_last_phone_number", String::class.java, "")
        findViewById<ClearableEditText>(R.id.cetPhone).editText.apply {
            if (!preFillPhoneNumber.isNullOrEmpty()) {
                setText(preFillPhoneNumber)
                setSelection(preFillPhoneNumber.length)
            } else if (!prePhoneNumber.isNullOrEmpty()) {
                setText(prePhoneNumber)
                setSelection(prePhoneNumber.length)
            }
        }
        AppUtils.bindDisabledView(
            findViewById<Button>(R.id.btnLogin),
            this,
            findViewById<ClearableEditText>(R.id.cetPhone).editText,
            findViewById<ClearableEditText>(R.id.cetPw).editText
        )
        AppUtils.bindViewsToComponent(
            this,
            findViewById<ClearableEditText>(R.id.cetPhone),
            findViewById<ClearableEditText>(R.id.cetPw)
        )
        AgreementSpan.applyAgreementText(
            tvTerms,
            R.string.account_privacy_sign_brief,
            R.string.account_first_privacy,
            R.string.account_second_privacy,
            false
        )

        // Restores the agreement checkbox from the "sp_logged" preference.
        ctvAgreeBox.setChecked(PreferenceStore.get("sp_logged", Boolean::class.java))

        // Hide and realign social login icons for platforms that are not installed
        val isWeChatSsoAbsent: Boolean = !AppIntents.isInstalled(this, Platform.Wechat)
        val isSinaSsoAbsent: Boolean = !AppIntents.isInstalled(this, Platform.Sina)
        val isQQSsoAbsent: Boolean = !AppIntents.isInstalled(this, Platform.QQ)
        // When WeChat is absent, the first remaining icon gets new wrap-content params with no
        // margins. That icon is Sina when Sina is installed, or QQ when QQ is the only one
        // installed. The new params replace any the layout had set.
        if (!isSinaSsoAbsent and isWeChatSsoAbsent and !isQQSsoAbsent) {
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            params.setMargins(0, 0, 0, 0)
            findViewById<ImageView>(R.id.ivLoginBySina).layoutParams = params
        } else if (isWeChatSsoAbsent and isSinaSsoAbsent and !isQQSsoAbsent) {
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            params.setMargins(0, 0, 0, 0)
            findViewById<ImageView>(R.id.ivLoginByQQ).layoutParams = params
        } else if (!isSinaSsoAbsent and (isWeChatSsoAbsent and isQQSsoAbsent)) {
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            params.setMargins(0, 0, 0, 0)
            findViewById<ImageView>(R.id.ivLoginBySina).layoutParams = params
        }
        // Without WeChat, the WeChat icon is removed and Sina's existing params have all margins
        // zeroed in place.
        if (isWeChatSsoAbsent) {
            findViewById<ImageView>(R.id.ivLoginByWeChat).visibility = View.GONE
            val params = findViewById<ImageView>(R.id.ivLoginBySina).layoutParams as LinearLayout.LayoutParams
            params.setMargins(0, 0, 0, 0)
        }
        // Without Sina, QQ keeps its left margin only if the WeChat icon still precedes it. For
        // example, with WeChat present and Sina absent, QQ keeps its left margin and its other
        // margins become 0.
        if (isSinaSsoAbsent) {
            findViewById<ImageView>(R.id.ivLoginBySina).visibility = View.GONE
            val params = findViewById<ImageView>(R.id.ivLoginByQQ).layoutParams as LinearLayout.LayoutParams
            params.setMargins(if (isWeChatSsoAbsent) 0 else params.leftMargin, 0, 0, 0)
        }
        if (isQQSsoAbsent) {
            findViewById<ImageView>(R.id.ivLoginByQQ).visibility = View.GONE
        }
        // When none of the three apps is installed, the whole social row is hidden.
        if (isWeChatSsoAbsent and isSinaSsoAbsent and isQQSsoAbsent) {
            findViewById<LinearLayout>(R.id.llSocView).visibility = View.GONE
        }
    }

    /**
     * Shows a format toast and returns false when PhoneValidator rejects the phone text; otherwise
     * returns true.
     */
    override fun checkInput(view: ClickAction?): Boolean {
        if (!PhoneValidator.isValidPhone(findViewById<ClearableEditText>(R.id.cetPhone).editText.text.toString())) {
            showToastById(R.string.account_phone_format_error)
            return false
        }
        return true
    }

    override fun checkState(): Boolean {
        // Needs exactly 11 phone characters and at least 6 password characters. For example, a
        // 6-character password passes and a 5-character one fails.
        return findViewById<ClearableEditText>(R.id.cetPhone).editText.text.toString().length == 11 && findViewById<ClearableEditText>(R.id.cetPw).editText.text.toString().length >= 6
    }

    /**
     * Returns true at once when the box is checked. Otherwise it fades in the terms popup if the
     * popup is not already shown, schedules the popup to hide after 3 seconds, and returns false.
     */
    fun checkAgreed(): Boolean {
        if (ctvAgreeBox.checked) {
            return true
        }
        if (!termsPop.isShown) {
            termsPop.clearAnimation()
            termsPop.startAnimation(
                AnimationUtils.loadAnimation(
                    this,
                    R.anim.user_privicy_pop_fade_in
                )
            )
            termsPop.visibility = View.VISIBLE
            // Removes any pending dismiss before posting a new 3-second one.
            termsPop.removeCallbacks(popDismiss)
            termsPop.postDelayed(popDismiss, 3_000L)
        }
        return false
    }

    /**
     * Stops any running animation and hides the terms popup; checkAgreed posts it to run after 3
     * seconds.
     */
    private val popDismiss: () -> Unit = {
        termsPop.clearAnimation()
        termsPop.visibility = View.GONE
    }


    /**
     * Posts a click for the given button under the password-login page name.
     */
    fun trackButton(button: RegisterButton) {
        RegisterTracker.postRegisterClick(RegisterPageName.PASSWORDLOGIN, button)
    }
}
