/*
 * Implements PayAPI.showSuccess by showing CoinPaySucceedDialog with the coin count and notice
 * text, and runs the caller's Runnable once the dialog reports it closed.
 */
package com.prilanor.android.module.pay

import app.dialog.DialogCallback
import app.dialog.BaseDialog
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Service
import com.prilanor.android.module.api.PayAPI

@Service
object PayService : PayAPI {
    override fun showSuccess(component: ViewComponent, coin: Int, msg: String, complete: Runnable) {
        CoinPaySucceedDialog(component, coin, msg).setCommonListener(CompleteListener(complete)).show()
    }

    private class CompleteListener(val complete: Runnable) : DialogCallback<BaseDialog>() {
        override fun onClosed(data: BaseDialog) = complete.run()
    }
}
