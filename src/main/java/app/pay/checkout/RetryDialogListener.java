/*
 * Reacts to the buttons of a payment retry dialog: cancel ends the payment flow, and confirm
 * dismisses the dialog and confirms the flow's current order again.
 */
package app.pay.checkout;

import androidx.annotation.NonNull;

import app.base.dialog.action.DialogDismissPolicy;
import app.dialog.BaseDialog;

public class RetryDialogListener extends DialogDismissPolicy {
    public final PaymentFlow presenter;
    /**
     * Passed unchanged to onPayFinished on cancel and to confirmAndVerify on confirm.
     */
    public final boolean refresh;

    public RetryDialogListener(PaymentFlow presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    public void onCancel(@NonNull BaseDialog dialog) {
        super.onCancel(dialog);
        presenter.component.hideLoading();
        presenter.listener.onPayFinished(refresh);
    }

    @Override
    public void onConfirm(@NonNull BaseDialog dialog) {
        dialog.dismiss();
        PaymentFlow.confirmAndVerify(presenter, refresh, presenter.currentOrder);
    }
}
