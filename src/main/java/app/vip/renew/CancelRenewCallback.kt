/*
 * Ends the cancel auto-renew request. Both outcomes hide the loading view with onFinish. A success
 * then notifies the dialog's listener if one is set, and an error goes on to base handling, whose
 * result is returned.
 */
package app.vip.renew

import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.selvinor.SelneLio.module.vip.dialog.CancelAutoRenewDialog
import app.view.common.helper.ViewLoadingUtils

internal class CancelRenewCallback(private val dialog: CancelAutoRenewDialog, private val onFinish: Runnable) : HttpClientBase.VoidCallback() {

    override fun onSuccess() {
        ViewLoadingUtils.hideLoading(dialog.component, onFinish)
        dialog.listener?.onSuccess()
    }

    override fun onError(clientError: ClientError?): Boolean {
        ViewLoadingUtils.hideLoading(dialog.component, onFinish)
       return super.onError(clientError)
    }
}
