/*
 * Relays the recharge dialog's events. Enabling passes true and the ad flag to the optional
 * function. A check result goes to the callback, which must be a PayResultHandler or the cast
 * throws: a VIP or coin recharge type on success, fail("") otherwise.
 */
package app.vip.adreward

import com.prilanor.android.module.api.PostPaidSuccessType
import app.media.api.SelectionCallback
import app.media.api.OverlayMarker


class PayResultCallback(
    private val function: ((Boolean, Boolean) -> Unit)?,
    private val callback: OverlayMarker,
    private val isVip: Boolean
) : SelectionCallback {

    override fun onEnabled(isAd: Boolean) {
        function?.invoke(true, isAd)
    }

    override fun onChecked(success: Boolean) {
        if (success) {
            val type = if (isVip) {
                PostPaidSuccessType.TYPE_VIP_RECHARGE
            } else {
                PostPaidSuccessType.TYPE_COIN_RECHARGE
            }
            (callback as PayResultHandler).handleSuccess(type)
        } else {
            (callback as PayResultHandler).resultCallback.fail("")
        }
    }
}
