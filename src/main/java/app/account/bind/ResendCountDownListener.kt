/*
 * Drives the SMS code button (tvResend) of LoginBySmsActivity from a RampTask countdown. On each
 * tick it shows the remaining count, sets the activity's isCountingDown flag and disables the
 * button. On completion it clears the flag and chooses the label by comparing the phone field with
 * activity.pendingPhone, which SmsSendCallback records.
 */
package app.account.bind

import android.widget.TextView
import app.player.task.RampTask
import app.util.AppUtils
import com.prilanor.android.module.account.R
import com.prilanor.android.module.account.sign.ui.LoginBySmsActivity
import com.prilanor.android.text.ClearableEditText

class ResendCountDownListener(private val activity: LoginBySmsActivity) : RampTask.Listener {

    override fun complete() {
        activity.isCountingDown = false
        val cetPhone = activity.findViewById<ClearableEditText>(R.id.cetPhone)
        // An empty phone field gets the plain "get code" label and stays disabled, since the
        // re-enable step below is skipped.
        if (cetPhone.text.isNullOrEmpty()) {
            activity.findViewById<TextView>(R.id.tvResend).text = activity.getString(R.string.account_get_sms_code)
            AppUtils.setVerCodeDisabled(activity.findViewById<TextView>(R.id.tvResend))
        } else if (cetPhone.text == activity.pendingPhone) {
            activity.findViewById<TextView>(R.id.tvResend).text = activity.getString(R.string.account_resend_sms_code)
        } else {
            activity.findViewById<TextView>(R.id.tvResend).text = activity.getString(R.string.account_get_sms_code)
        }
        // Any non-empty field re-enables the button, whether it shows the resend label (same
        // number) or the get label (a different number).
        if (!cetPhone.text.isNullOrEmpty()) {
            AppUtils.enableVerifyCodeButton(activity.findViewById<TextView>(R.id.tvResend))
        }
    }

    override fun update(countDown: Int) {
        activity.isCountingDown = true
        // The resource string is used as a format pattern with countDown inserted.
        activity.findViewById<TextView>(R.id.tvResend).text = String.format(activity.getString(R.string.account_resend_sms_code_count_down), countDown)
        AppUtils.setResendDisabled(activity.findViewById<TextView>(R.id.tvResend))
    }
}
