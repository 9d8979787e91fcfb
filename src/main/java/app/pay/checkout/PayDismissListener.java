/*
 * Alert policy for the result dialog: confirming dismisses the dialog and then reports
 * onPayFinished to the flow's listener with the success flag that was fixed when the alert was
 * built.
 */
package app.pay.checkout;

import androidx.annotation.NonNull;

import app.dialog.BaseDialog;
import app.base.dialog.action.DialogDismissPolicy;

public class PayDismissListener extends DialogDismissPolicy {

    public final PaymentFlow flow;
    public final boolean success;

    public PayDismissListener(PaymentFlow flow, boolean success) {
        this.flow = flow;
        this.success = success;
    }

    @Override
    public void onConfirm(@NonNull BaseDialog sender) {
        sender.dismiss();
        flow.listener.onPayFinished(success);
    }
}
