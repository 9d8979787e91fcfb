/*
 * Bridges a payment flow to a coin purchase. The finish signal goes to PayResultNotifier with this
 * listener as its source, and the order result is handed to PayTempService together with the
 * stored callback and coin good.
 */
package app.pay.callback;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.SelneLio.model.MCoinGood;
import com.selvinor.SelneLio.model.MOrder;
import com.selvinor.SelneLio.service.PayTempService;

import app.pay.checkout.PayResultNotifier;
import app.pay.checkout.PaymentFlow;

public final class CoinGoodAltPayCallback implements PaymentFlow.PayFlowListener {
    public final ValueCallback callback;
    public final MCoinGood coinGood;

    public CoinGoodAltPayCallback(ValueCallback valueCallback, MCoinGood mCoinGood) {
        this.callback = valueCallback;
        this.coinGood = mCoinGood;
    }

    @Override
    public void onPayFinished(boolean z) {
        PayResultNotifier.onPayFinished(this, z);
    }

    @Override
    public final void onOrderResult(boolean z, MOrder mOrder) {
        // The only difference from CoinGoodPayCallback is this call, which uses the circle variant
        // of the buy-coin callback.
        PayTempService.invokeBuyCoinWithCircleCallback(callback, coinGood, z, mOrder);
    }

}
