/*
 * Drives the send-code button during the resend countdown. Each update marks a code as sent,
 * writes the count into the button label and styles the button as disabled. When the countdown
 * completes, the flag is cleared and the label and state are chosen from the phone field.
 */
package app.account.manager

import android.widget.TextView
import app.player.task.RampTask
import app.util.AppUtils
import com.prilanor.android.module.account.R
import com.prilanor.android.module.account.manager.SafetyVerifyActivity
import com.prilanor.android.text.ClearableEditText

// 发送验证码计时
class SendCodeCountDownListener(val activity: SafetyVerifyActivity) : RampTask.Listener {
    override fun update(count: Int) {
        activity.smsCodeSent = true
        activity.findViewById<TextView>(R.id.tvSend).text = String.format(activity.getString(R.string.account_resend_sms_code_count_down), count)
        AppUtils.setResendDisabled(activity.findViewById(R.id.tvSend))
    }

    override fun complete() {
        activity.smsCodeSent = false
        // An empty phone field shows the get-code label and leaves the button disabled.
        if (0 == activity.findViewById<ClearableEditText>(R.id.cetPhone).text.length) {
            activity.findViewById<TextView>(R.id.tvSend).text = activity.getString(R.string.account_get_sms_code)
            AppUtils.setVerCodeDisabled(activity.findViewById(R.id.tvSend))
        } else {
            // The label reads resend only when the field's text equals the number stored when the
            // code was sent; otherwise it reads get-code. In both cases the button is enabled
            // again, and the !! throws if phone was never set.
            if (activity.findViewById<ClearableEditText>(R.id.cetPhone).text == activity.phone!!)
                activity.findViewById<TextView>(R.id.tvSend).text = activity.getString(R.string.account_resend_sms_code)
            else
                activity.findViewById<TextView>(R.id.tvSend).text = activity.getString(R.string.account_get_sms_code)
            AppUtils.enableVerifyCodeButton(activity.findViewById(R.id.tvSend))
        }
    }
}
