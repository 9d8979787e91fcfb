package app.payment

import androidx.fragment.app.FragmentActivity
import com.prilanor.android.pingpay.PingppPay

/**
 * The payment channels of the app by name; the first one pays orders and signs agreements.
 */
object PayChannelRegistry {

    @JvmStatic
    val channels: MutableMap<String, PaySignChannel> = LinkedHashMap()

    /** Registers the app's channels once (Ping++: WeChat pay and Alipay). */
    @JvmStatic
    fun initialize() {
        if (!channels.containsKey("pingpp")) {
            channels["pingpp"] = PingppPay()
        }
    }

    /** Pays with the first channel; without one, the payment fails with code -1. */
    @JvmStatic
    fun startPay(activity: FragmentActivity?, payParams: String?, isVipOrder: Boolean, callback: PayCallback) {
        val channel = channels.values.firstOrNull()
        if (activity == null || payParams.isNullOrEmpty() || channel == null) {
            callback.onError(-1, "")
            return
        }
        channel.purchase(activity, payParams, isVipOrder, callback)
    }
}
