/*
 * Handles the reply to a send-verification-code request. On success it shows a toast, hides
 * loading and starts a RampTask countdown whose ticks go to SendCodeCountDownListener. On failure
 * it hides loading and makes the send button clickable again, so the user can retry.
 */
package app.account.manager

import android.widget.TextView
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.account.R
import com.prilanor.android.module.account.manager.SafetyVerifyActivity
import com.prilanor.android.text.ClearableEditText
import app.player.task.RampTask

// 发送验证码
class SendCodeCallback(val activity: SafetyVerifyActivity, val sendButton: TextView) : HttpClientBase.VoidCallback() {
    override fun onSuccess() {
        activity.showToastById(R.string.account_code_already_send_tips)
        activity.hideLoading()
        activity.presenter = RampTask.create(activity.handler, 60,
                0, -1, 1000, SendCodeCountDownListener(activity)
        )
        // The trimmed phone number is stored so that the countdown's complete() can tell whether
        // the field still holds the number the code was sent to.
        activity.phone = activity.findViewById<ClearableEditText>(R.id.cetPhone).text.trim { it <= ' ' }
        // advance is called only after presenter and phone are set, since the listener reads
        // activity.phone.
        activity.presenter?.advance()
    }

    override fun onError(error: ClientError?): Boolean {
        activity.hideLoading()
        sendButton.isClickable = true
        return super.onError(error)
    }
}
