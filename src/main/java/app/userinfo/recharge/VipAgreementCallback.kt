/*
 * Handles the outcome of a VIP agreement payment. On success, the goods order is reported only
 * when an order number came back. A new MOrder then goes to the fragment's onPaySuccess, carrying
 * orderNo when it is present. Failures and onAgreementResult do nothing.
 */
package app.userinfo.recharge

import com.prilanor.android.module.pay.AgreementManager
import com.selvinor.SelneLio.model.MOrder
import com.selvinor.SelneLio.model.MVipGood
import com.selvinor.SelneLio.module.userinfo.fragment.VipRechargeFragment
import app.pay.checkout.PurchaseFlow

internal class VipAgreementCallback(
    private val good: MVipGood,
    private val fragment: VipRechargeFragment
) : AgreementManager.AgreementListener {
    override fun onAgreementFinished(success: Boolean, orderNo: String?) {
        if (success) {
            if (orderNo != null) {
                PurchaseFlow.reportVipGoodsOrder(good)
            }
            fragment.onPaySuccess(MOrder().apply {
                if (orderNo != null) {
                    this.orderNo = orderNo
                }
            })
        }
    }

    override fun onAgreementResult(success: Boolean) {
    }
}
