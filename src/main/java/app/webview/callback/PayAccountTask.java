package app.webview.callback;

import com.prilanor.android.module.webview.ui.ActPayment;

import app.webview.bridge.WebBridge;

public final class PayAccountTask implements Runnable {
    public final ActPayment.InternalFragmentPay.PayCallback source;

    @Override
    public final void run() {
        WebBridge bridge = this.source;
        ActPayment.accountAPI.getAccount(bridge.getViewComponent(), null);
    }

    public PayAccountTask(final ActPayment.InternalFragmentPay.PayCallback source) {
        super();
        this.source = source;
    }
}
