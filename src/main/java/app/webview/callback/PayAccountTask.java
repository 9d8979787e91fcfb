/*
 * Requests the account through the payment screen's static account API, using the pay callback's
 * component and a null second argument.
 */
package app.webview.callback;

import com.prilanor.android.module.webview.ui.ActPayment;

public final class PayAccountTask implements Runnable {
    public final ActPayment.InternalFragmentPay.PayCallback source;

    @Override
    public final void run() {
        ActPayment.accountApi.getAccount(source.getComponent(), null);
    }

    public PayAccountTask(final ActPayment.InternalFragmentPay.PayCallback source) {
        super();
        this.source = source;
    }
}
