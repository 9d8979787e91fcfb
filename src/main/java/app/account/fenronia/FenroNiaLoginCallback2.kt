/*
 * Reports a failed one-key login or registration: onSuccess does nothing, while onError shows a
 * toast and switches the activity to phone-number entry.
 */
package app.account.fenronia

import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.fenronia.R
import com.prilanor.android.module.fenronia.FenroNiaLoginActivity

/**
 * Description ：一键登录，失败
 */
class FenroNiaLoginCallback2(private val activity: FenroNiaLoginActivity) : HttpClientBase.VoidCallback() {
    override fun onSuccess() {}

    override fun onError(error: ClientError?): Boolean {
        activity.apply {
            // A type of 1 selects the registration failure text; any other value shows the login
            // failure text.
            showToastById(if (FenroNiaLoginActivity.getType(activity) == 1) R.string.account_one_key_register_failure else R.string.account_one_key_login_failure)
            switchPhoneNum()
        }
        return true
    }
}
