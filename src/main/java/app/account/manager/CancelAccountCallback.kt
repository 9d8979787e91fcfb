/*
 * Handles the account-cancellation confirm dialog. Confirming dismisses the dialog, shows a
 * blocking loading message and sends a DELETE to account/cancellation with the activity's
 * verifyCode as the smsCode query value. The reply goes to CancelLogoutCallback, which hides the
 * loading and logs out. Cancelling runs the base handling and then finishes the top activity.
 */
package app.account.manager

import app.base.dialog.action.DialogDismissPolicy
import app.dialog.ActivityKit
import app.dialog.BaseDialog
import com.prilanor.android.module.account.R
import com.prilanor.android.module.account.manager.AccountCancelActivity

class CancelAccountCallback(val activity: AccountCancelActivity) : DialogDismissPolicy() {
    override fun onConfirm(sender: BaseDialog) {
        sender.dismiss()
        activity.showForceLoading(activity.getString(R.string.account_be_being_logoff))
        // 注销账号请求
        val httpClient = activity.pageHelper!!
        val smsCode = activity.verifyCode
        val callback = CancelLogoutCallback(activity)
        val url = httpClient.generateAPIUrl("account/cancellation?smsCode=" + smsCode)
        httpClient.engine.delete(url, null, callback)
    }

    override fun onCancel(sender: BaseDialog) {
        super.onCancel(sender)
        ActivityKit.finishTop()
    }
}
