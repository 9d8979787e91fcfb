package app.payment

import androidx.fragment.app.FragmentActivity
import app.coroutine.CoroutineCallback

/**
 * A way to pay (a payment SDK): pays an order, signs an auto-renew agreement.
 */
interface PaySignChannel {
    fun handleUnfinishedPurchases(context: FragmentActivity, payParams: String, callback: PayCallback)

    fun getGoodsLocalPrice(context: FragmentActivity, skus: List<String>, isSubscribe: Boolean, callback: CoroutineCallback?)

    fun purchase(context: FragmentActivity, payParams: String, autoCheckFinish: Boolean, callback: PayCallback)

    fun signAgreement(context: FragmentActivity, signParams: String, callback: PayCallback)
}
