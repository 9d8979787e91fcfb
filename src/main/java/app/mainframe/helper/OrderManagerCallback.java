package app.mainframe.helper;

import com.selvinor.SelneLio.model.MOrder;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity$orderManager$2;

import app.pay.checkout.PayResultNotifier;
import app.pay.checkout.PaymentFlow;

/**
 * Shared stateless payment listener. It forwards pay completion to PayResultNotifier and order
 * results to MainFrameActivity$orderManager$2.handleOrderUpdate.
 */
public final class OrderManagerCallback implements PaymentFlow.PayFlowListener {
    public static final OrderManagerCallback INSTANCE = new OrderManagerCallback();

    @Override
    public void onPayFinished(final boolean userClose) {
        PayResultNotifier.onPayFinished(this, userClose);
    }

    @Override // app.pay.checkout.PaymentFlow.PayFlowListener
    public final void onOrderResult(boolean success, MOrder order) {
        MainFrameActivity$orderManager$2.handleOrderUpdate(success, order);
    }
}
