/*
 * Reacts to the outcome of a VIP purchase. A successful order reports the bought package and hands
 * the order to the fragment's onPaySuccess; a failed order is ignored here. The final pay result,
 * success or not, is forwarded to the shared notifier with this callback as source.
 */
package app.userinfo.recharge;

import com.selvinor.SelneLio.model.MOrder;
import com.selvinor.SelneLio.model.MVipGood;
import com.selvinor.SelneLio.module.userinfo.fragment.VipRechargeFragment;

import app.pay.checkout.PayResultNotifier;
import app.pay.checkout.PaymentFlow;
import app.pay.checkout.PurchaseFlow;

public final class VipPurchaseCallback implements PaymentFlow.PayFlowListener {
    public final MVipGood good;
    public final VipRechargeFragment fragment;

    public VipPurchaseCallback(final MVipGood good, final VipRechargeFragment fragment) {
        this.good = good;
        this.fragment = fragment;
    }

    @Override
    public final void onOrderResult(boolean b, final MOrder mOrder) {
        final MVipGood good = this.good;
        final VipRechargeFragment fragment = this.fragment;
        final int initialIndex = VipRechargeFragment.initialIndex;
        if (b) {
            final PurchaseFlow instance = PurchaseFlow.INSTANCE;
            PurchaseFlow.reportVipGoodsOrder(good);
            fragment.onPaySuccess(mOrder);
        }
    }

    @Override
    public void onPayFinished(final boolean b) {
        PayResultNotifier.notifyResult(this, b);
    }
}
