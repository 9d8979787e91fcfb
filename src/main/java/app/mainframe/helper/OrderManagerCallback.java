package app.mainframe.helper;

import com.selvinor.SelneLio.model.MOrder;

import app.pay.checkout.PayResultNotifier;
import app.pay.checkout.PaymentFlow;

/**
 * Shared stateless payment listener of MainFrameActivity's order manager (the one that resumes
 * unfinished purchases). Pay completion goes to PayResultNotifier; order results are ignored.
 */
public final class OrderManagerCallback implements PaymentFlow.PayFlowListener {
    public static final OrderManagerCallback INSTANCE = new OrderManagerCallback();

    @Override
    public void onPayFinished(final boolean userClose) {
        PayResultNotifier.notifyResult(this, userClose);
    }

    @Override // app.pay.checkout.PaymentFlow.PayFlowListener
    public final void onOrderResult(boolean success, MOrder order) {
        // nothing to do: the main frame only resumes the purchase
    }
}
