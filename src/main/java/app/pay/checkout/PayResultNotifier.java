package app.pay.checkout;

public final class PayResultNotifier {
    public static void notifyResult(PaymentFlow.PayFlowListener listener, boolean success) {
    }
}
