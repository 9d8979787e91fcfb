/*
 * Connects a payment flow to a VIP good purchase. Finish events go to PayResultNotifier with this
 * listener as their source, and the order result is passed with the stored ValueCallback and
 * MVipGood to PayTempService.invokeScenesGoodsCallback.
 */
package app.pay.callback;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.SelneLio.model.MOrder;
import com.selvinor.SelneLio.model.MVipGood;
import com.selvinor.SelneLio.service.PayTempService;

import app.pay.checkout.PayResultNotifier;
import app.pay.checkout.PaymentFlow;

public final class VipGoodPayCallback implements PaymentFlow.PayFlowListener {
    public final ValueCallback callback;
    public final MVipGood vipGood;

    public VipGoodPayCallback(ValueCallback valueCallback, MVipGood mVipGood) {
        this.callback = valueCallback;
        this.vipGood = mVipGood;
    }

    @Override
    public void onPayFinished(boolean z) {
        PayResultNotifier.onPayFinished(this, z);
    }

    @Override
    public final void onOrderResult(boolean z, MOrder mOrder) {
        PayTempService.invokeScenesGoodsCallback(callback, vipGood, z, mOrder);
    }
}
