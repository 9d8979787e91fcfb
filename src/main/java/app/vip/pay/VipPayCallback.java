/*
 * Payment-flow listener for one VIP good. Loading follows pay start and finish. A successful order
 * is reported, marked in the purchase guard and passed to the view. Failure goes to the view's
 * failure handler.
 */
package app.vip.pay;

import androidx.annotation.NonNull;

import com.selvinor.SelneLio.model.MOrder;
import com.selvinor.SelneLio.model.MVipGood;

import app.pay.checkout.PaymentFlow;
import app.pay.checkout.PurchaseFlow;
import app.pay.checkout.PurchaseGuard;

public class VipPayCallback implements PaymentFlow.PayFlowListener {

    public final PayPresenter presenter;
    public final MVipGood good;

    public VipPayCallback(PayPresenter presenter, MVipGood good) {
        this.presenter = presenter;
        this.good = good;
    }

    @Override
    public void onPayFinished(boolean isPayStart) {
        presenter.view.setPayLoading(isPayStart);
    }

    @Override
    public void onOrderResult(boolean isSuccess, @NonNull MOrder order) {
        if (isSuccess) {
            PurchaseFlow.reportVipGoodsOrder(good);
            // Marked before the view hears of success, so code run from the view callback sees the
            // guard already set.
            PurchaseGuard.markPaySuccess();
            presenter.view.onVipPaySuccess(good, order);
        } else {
            presenter.view.onPayFailed();
        }
    }
}
