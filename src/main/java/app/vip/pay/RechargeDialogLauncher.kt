/*
 * Opens a RechargeDialog as a fragment dialog on the component. The selection listener and the
 * value callback are set on the dialog itself, and the params, coin price and VIP flag go in its
 * argument map.
 */
package app.vip.pay

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.ValueCallback
import com.selvinor.SelneLio.module.vip.PayDialogParams
import com.selvinor.SelneLio.module.vip.dialog.RechargeDialog
import app.media.api.SelectionCallback

object RechargeDialogLauncher {

    /**
     * 显示充值页面
     */
    fun showRechargeDialog(
        component: ViewComponent, isVip: Boolean,
        params: PayDialogParams, coinPrice: Int = 0,
        callback: ValueCallback<Boolean>? = null, listener: SelectionCallback? = null
    ) {
        // The dialog receives its arguments under the keys "entity", "key_coin_price" and
        // "key_is_vip". coinPrice is 0 unless the caller passes one.
        component.showFragmentDialog<java.io.Serializable>(
            RechargeDialog().apply {
                payListener = listener
                this.callback = callback
            },
            null,
            mapOf("entity" to params, "key_coin_price" to coinPrice, "key_is_vip" to isVip)
        )
    }
}
