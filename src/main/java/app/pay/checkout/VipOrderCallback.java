/*
 * Callback for a server request about an order that returns no body. On failure it shows the
 * invalid-recharge result, hides loading and reports the order as failed. On success it clears a
 * matching cached order and passes the order to PaymentFlow.confirmAndVerify with true as its
 * second argument.
 */
package app.pay.checkout;

import android.text.TextUtils;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.module.pay.R;
import com.selvinor.SelneLio.model.MOrder;

import app.dialog.PreferenceStore;

public class VipOrderCallback extends HttpClientBase.VoidCallback {
    public final PaymentFlow presenter;
    public final MOrder order;

    public VipOrderCallback(PaymentFlow presenter, MOrder order) {
        this.presenter = presenter;
        this.order = order;
    }

    @Override
    public boolean onError(ClientError error) {
        PaymentFlow.showPayResultDialog(presenter, R.string.vip_recharge_invalid, false);
        presenter.component.hideLoading();
        presenter.listener.onOrderResult(false, order);
        return super.onError(error);
    }

    @Override
    public void onSuccess() {
        MOrder order = this.order;
        if (order != null) {
            // Drop the cached order once the server has accepted it
            MOrder savedOrder = PreferenceStore.of("sp_order").get("key_order", MOrder.class);
            // The cached entry is removed only when its order number equals this order's.
            // TextUtils.equals treats two null order numbers as equal.
            if (savedOrder != null && TextUtils.equals(order.orderNo, savedOrder.orderNo)) {
                PreferenceStore.of("sp_order").remove("key_order");
            }
        }
        PaymentFlow.confirmAndVerify(presenter, true, this.order);
    }
}
