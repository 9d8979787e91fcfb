/*
 * Handles the result of sending an SMS code. On error it hides loading and makes tvResend
 * clickable again before the default error handling. On success it shows a toast, starts a
 * RampTask countdown reporting to ResendCountDownListener, and stores the trimmed phone number for
 * that listener to compare at completion.
 */
package app.account.bind

import android.widget.TextView
import app.player.task.RampTask
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.account.R
import com.prilanor.android.module.account.sign.ui.LoginBySmsActivity
import com.prilanor.android.text.ClearableEditText

class SmsSendCallback(private val activity: LoginBySmsActivity) : HttpClientBase.VoidCallback() {

    override fun onError(clientError: ClientError): Boolean {
        activity.hideLoading()
        activity.findViewById<TextView>(R.id.tvResend).isClickable = true
        // Passes on whatever the base class's handling returns.
        return super.onError(clientError)
    }

    override fun onSuccess() {
        activity.showToastById(R.string.account_code_already_send_tips)
        activity.hideLoading()
        activity.countDownTimer = RampTask.create(activity.handler, 60, 0, -1, 1000, ResendCountDownListener(activity))
        val cetPhone = activity.findViewById<ClearableEditText>(R.id.cetPhone)
        // pendingPhone is stored before advance() starts the countdown, so the value is in place
        // by the time complete() reads it.
        activity.pendingPhone = cetPhone.text.trim { it <= ' ' }
        activity.countDownTimer?.advance()
    }
}
