/*
 * Handles the reply to an SMS-code check: both outcomes hide loading, success passes the code
 * typed in the SMS field to performFinish, and an error goes on to the base handler.
 */
package app.account.manager

import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.account.R
import com.prilanor.android.module.account.manager.SafetyVerifyActivity
import com.prilanor.android.text.ClearableEditText

// 验证验证码
class VerifyCodeCallback(val activity: SafetyVerifyActivity) : HttpClientBase.VoidCallback() {

    override fun onSuccess() {
        activity.hideLoading()
        activity.performFinish(activity.findViewById<ClearableEditText>(R.id.cetSmsCode).editText.text.toString())
    }

    override fun onError(error: ClientError?): Boolean {
        activity.hideLoading()
        return super.onError(error)
    }
}
