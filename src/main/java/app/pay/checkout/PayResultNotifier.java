package app.pay.checkout;

/**
 * The default end of a pay flow for listeners that only care about the order result: nothing more
 * is done once the payment finished (successfully or not).
 */
public final class PayResultNotifier {
    public static void notifyResult(PaymentFlow.PayFlowListener listener, boolean success) {
    }

    /** Same as notifyResult; the goods and order callbacks call this from onPayFinished. */
    public static void onPayFinished(PaymentFlow.PayFlowListener listener, boolean success) {
        notifyResult(listener, success);
    }
}
