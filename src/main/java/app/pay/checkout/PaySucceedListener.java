/*
 * Close handler for the coin and VIP success dialogs. Closing reports onPayFinished(true), however
 * the dialog was closed.
 */
package app.pay.checkout;

import androidx.annotation.NonNull;

import app.dialog.DialogCallback;

public class PaySucceedListener extends DialogCallback {

    public final PaymentFlow flow;

    public PaySucceedListener(PaymentFlow flow) {
        this.flow = flow;
    }

    @Override
    public void onClosed(@NonNull Object sender) {
        flow.listener.onPayFinished(true);
    }
}
