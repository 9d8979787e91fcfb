/*
 * Bridges a payment flow to a coin purchase. The finish signal goes to PayResultNotifier with this
 * listener as its source. The order result, with its success flag and MOrder, is passed along with
 * the stored callback and coin good to PayTempService.invokeBuyCoinCallback.
 */
package app.pay.callback;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.SelneLio.model.MCoinGood;
import com.selvinor.SelneLio.model.MOrder;
import com.selvinor.SelneLio.service.PayTempService;

import app.pay.checkout.PayResultNotifier;
import app.pay.checkout.PaymentFlow;

public final class CoinGoodPayCallback implements PaymentFlow.PayFlowListener {
    public final ValueCallback callback;
    public final MCoinGood coinGood;

    public CoinGoodPayCallback(ValueCallback valueCallback, MCoinGood mCoinGood) {
        this.callback = valueCallback;
        this.coinGood = mCoinGood;
    }

    @Override
    public void onPayFinished(boolean z) {
        PayResultNotifier.onPayFinished(this, z);
    }

    @Override
    public final void onOrderResult(boolean z, MOrder mOrder) {
        PayTempService.invokeBuyCoinCallback(callback, coinGood, z, mOrder);
    }

}
