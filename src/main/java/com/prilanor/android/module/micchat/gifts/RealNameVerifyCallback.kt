package com.prilanor.android.module.micchat.gifts

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.entity.MRealNameVerify

/**
 * The real-name status came in: from the gifts page it opens the withdraw dialog with it; from an
 * open withdraw dialog (after the verify page returns) it refreshes the dialog.
 */
class RealNameVerifyCallback(private val host: Any) : HttpClientBase.PojoCallback<MRealNameVerify>() {

    override fun onSuccess(data: MRealNameVerify) {
        when (host) {
            is GiftsWithdrawDialog -> host.updateVerifyData(data)
            is ViewComponent -> {
                host.hideLoading()
                GiftsWithdrawDialog(host, data).show()
            }
        }
    }

    override fun onError(error: ClientError?): Boolean {
        (host as? ViewComponent)?.hideLoading()
        return super.onError(error)
    }
}
