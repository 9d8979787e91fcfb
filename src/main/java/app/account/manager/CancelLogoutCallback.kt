/*
 * Handles the reply to the account-cancellation DELETE: both outcomes hide the loading indicator,
 * success then logs out through the activity's login API, and an error goes on to the base
 * handler.
 */
package app.account.manager

import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.account.manager.AccountCancelActivity

class CancelLogoutCallback(val activity: AccountCancelActivity) : HttpClientBase.VoidCallback() {
    override fun onSuccess() {
        activity.hideLoading()
        activity.loginApi!!.logout()
    }

    override fun onError(error: ClientError): Boolean {
        activity.hideLoading()
        return super.onError(error)
    }
}
