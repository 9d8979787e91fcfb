/*
 * Connects a payment flow to a quick-pay caller that holds a SimpleCallbackFuture. Finish events
 * are reported through PayResultNotifier, and the order result is forwarded to PayTempService.
 */
package app.pay.callback;

import com.selvinor.SelneLio.model.MOrder;
import com.selvinor.SelneLio.service.PayTempService;

import app.dialog.CallbackFuture;
import app.pay.checkout.PayResultNotifier;
import app.pay.checkout.PaymentFlow;

public final class OrderPayCallback implements PaymentFlow.PayFlowListener {

    public final CallbackFuture.SimpleCallbackFuture callback;

    public OrderPayCallback(CallbackFuture.SimpleCallbackFuture simpleCallbackFuture) {
        this.callback = simpleCallbackFuture;
    }

    @Override
    public void onPayFinished(boolean z) {
        PayResultNotifier.onPayFinished(this, z);
    }

    @Override
    public final void onOrderResult(boolean z, MOrder mOrder) {
        // No good is stored for a quick pay, so only the future, the success flag and the order
        // are passed on.
        PayTempService.invokeQuickPayCallback(callback, z, mOrder);
    }

}
