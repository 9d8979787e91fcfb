/*
 * Callback for the payment request of an order. Any error posts a timeout event, reports the order
 * as failed, hides loading and logs the message. It then either offers a retry dialog or shows the
 * invalid-recharge result, depending on retryOnFail. Success reports the order, hides loading and
 * shows the success result.
 */
package app.pay.checkout;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.module.pay.R;
import com.prilanor.android.module.widget.CommonAlertDialog;
import com.selvinor.SelneLio.model.MOrder;

import java.io.Serializable;

public class VipPayCallback extends HttpClientBase.PojoCallback {
    public final PaymentFlow presenter;
    public final MOrder order;
    /**
     * When true, an error leads to the retry dialog instead of the invalid-recharge result.
     */
    public final boolean retryOnFail;

    public VipPayCallback(PaymentFlow presenter, MOrder order, boolean retryOnFail) {
        this.presenter = presenter;
        this.order = order;
        this.retryOnFail = retryOnFail;
    }

    @Override
    public boolean onError(ClientError error) {
        presenter.statisticsApi.postEvent("pay_timeout");
        presenter.listener.onOrderResult(false, order);
        presenter.component.hideLoading();
        presenter.logger.log(LoggerLevel.ERROR, error.getMsg());
        if (retryOnFail) {
            PaymentFlow flow = presenter;
            String message = flow.component.getAppString(R.string.pay_delayed_to_account_try_refresh);
            // The flag is read after hideLoading has run. When it is false, no dialog appears and
            // the error ends with only the event, the failure report and the log.
            if (flow.loadingVisible) {
                ViewComponent component = flow.component;
                CommonAlertDialog dialog = CommonAlertDialog.createTitled(component, message,
                        component.getAppString(R.string.retry), flow.component.getAppString(R.string.cancel));
                // Outside taps do not close the dialog, so the user must pick retry or cancel.
                // RetryDialogListener handles both choices with refresh false.
                dialog.setClickOutsideHide(false);
                dialog.listener = new RetryDialogListener(flow, false);
                dialog.show();
            }
        } else {
            PaymentFlow.showPayResultDialog(presenter, R.string.vip_recharge_invalid, false);
        }
        return super.onError(error);
    }

    @Override
    public void onSuccess(@NonNull Serializable serializable) {
        presenter.listener.onOrderResult(true, order);
        presenter.component.hideLoading();
        PaymentFlow.showPayResultDialog(presenter, R.string.vip_recharge_success, true);
    }
}
