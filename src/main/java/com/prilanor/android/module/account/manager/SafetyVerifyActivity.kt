/*
 * Runs a phone-plus-SMS-code verification screen through hooks overridden from LocalActivityBase.
 * Setup ties the next button's enabled state to both input fields through AppUtils. checkState
 * restyles the send-code label on each call and reports whether both fields are complete.
 * checkInput checks the phone format. smsCodeSent is read by checkState, and both it and presenter
 * are reset in performPreDestroy.
 */
package com.prilanor.android.module.account.manager

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.http.banner.VersionedClient
import app.player.task.RampTask
import app.text.PhoneValidator
import app.util.AppUtils
import com.prilanor.android.module.account.R
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.widget.ActionTitleBar
import com.prilanor.android.text.ClearableEditText
import widget.click.ClickAction

class SafetyVerifyActivity : LocalActivityBase() {
    lateinit var httpClient: VersionedClient
    /**
     * Set back to false in performPreDestroy; while false, checkState restyles the send label for
     * a phone that is empty or not all digits.
     */
    var smsCodeSent = false
    var presenter: RampTask? = null

    var phone: String? = null

    override fun performPreDestroy() {
        super.performPreDestroy()
        // Cancels any running task and clears the sent flag, so a later checkState treats the code
        // as not yet sent.
        presenter?.cancel(true)
        smsCodeSent = false
        // The send label is reset to its initial text and disabled only when the phone field is
        // empty; otherwise it keeps its current text.
        if (findViewById<ClearableEditText>(R.id.cetPhone).text.isEmpty()) {
            findViewById<TextView>(R.id.tvSend).text = getString(R.string.account_get_sms_code)
            AppUtils.setVerCodeDisabled(findViewById<TextView>(R.id.tvSend))
        }
    }

    override fun performSetupView(view: View, bundle: Bundle?) {
        super.performSetupView(view, bundle)
        findViewById<ActionTitleBar>(R.id.titleBar).setupDefaultStyle()
        httpClient = VersionedClient(this)
        AppUtils.bindDisabledView(
            findViewById<Button>(R.id.btnNext),
            this,
            findViewById<ClearableEditText>(R.id.cetPhone).editText,
            findViewById<ClearableEditText>(R.id.cetSmsCode).editText
        )
        AppUtils.bindViewsToComponent(
            this,
            findViewById<ClearableEditText>(R.id.cetPhone),
            findViewById<ClearableEditText>(R.id.cetSmsCode)
        )
    }

    override fun getLayoutResId() = R.layout.act_safety_verify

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
        val phoneNum = findViewById<ClearableEditText>(R.id.cetPhone).text
        val smsCode = findViewById<ClearableEditText>(R.id.cetSmsCode).text
        // Each call first makes the send label non-clickable and recolours it; only the branches
        // below can enable it again.
        findViewById<TextView>(R.id.tvSend).isClickable = false
        findViewById<TextView>(R.id.tvSend).setTextColor((resources.getColor(R.color.login_resend_ver_code)))

        // isDigitsOnly is true for an empty string, so the next check also requires the text to be
        // non-empty.
        val phoneDigitalOnly = TextUtils.isDigitsOnly(phoneNum)

        // For a non-empty, all-digit phone, the label's current text picks the helper: the
        // get-code text enables it, the resend text re-enables resend, and any other text leaves
        // it disabled.
        if (phoneDigitalOnly && phoneNum.isNotEmpty()) {
            if (findViewById<TextView>(R.id.tvSend).text.toString() == getString(R.string.account_get_sms_code)) {
                AppUtils.enableVerifyCodeButton(findViewById<TextView>(R.id.tvSend))
            } else if (findViewById<TextView>(R.id.tvSend).text.toString() == getString(R.string.account_resend_sms_code)) {
                AppUtils.setResendEnabled(findViewById<TextView>(R.id.tvSend))
            }
        } else {
            // A phone that is empty or not all digits always gives false. If no code has been
            // sent, the label is enabled for non-empty text and disabled for empty text.
            if (!smsCodeSent) {
                if (phoneNum.isNotEmpty())
                    AppUtils.enableVerifyCodeButton(findViewById<TextView>(R.id.tvSend))
                else
                    AppUtils.setVerCodeDisabled(findViewById<TextView>(R.id.tvSend))
            }
            return false
        }
        // True only for exactly 11 phone characters and exactly 6 code characters. For example, an
        // 11-digit phone with a 5-character code gives false.
        return !TextUtils.isEmpty(phoneNum) && phoneNum.length == 11 && !TextUtils.isEmpty(smsCode) && smsCode.length == 6
    }
}
