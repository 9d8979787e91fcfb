package app.vip.adreward

import app.media.api.OverlayMarker
import com.prilanor.android.module.api.PostPaidSuccessType

/**
 * What a post-paid purchase (PayTempAPI.buyPostpaidTemplate) reports to: the kind of success
 * (VIP or coin recharge, paid with coins, unlocked by an ad), or a failure with its message.
 */
abstract class PayResultHandler(@JvmField val resultCallback: ResultCallback) : OverlayMarker {

    /** A purchase that did not happen. */
    interface ResultCallback {
        fun fail(msg: String)
    }

    /** The purchase succeeded this way. */
    abstract fun onPostPaidSuccess(type: PostPaidSuccessType)

    fun handleSuccess(type: PostPaidSuccessType) = onPostPaidSuccess(type)
}
