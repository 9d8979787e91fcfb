/*
 * Payment-flow listener for one coin good. Pay start and finish drive the view's loading state. A
 * successful order reports the coin goods order and then tells the view. Failure goes to the
 * view's failure handler.
 */
package app.vip.pay;

import androidx.annotation.NonNull;

import com.selvinor.SelneLio.model.MCoinGood;
import com.selvinor.SelneLio.model.MOrder;

import app.pay.checkout.PaymentFlow;
import app.pay.checkout.PurchaseFlow;

public class CoinPayCallback implements PaymentFlow.PayFlowListener {

    public final PayPresenter presenter;
    /**
     * Good being paid for, reported on success.
     */
    public final MCoinGood good;

    public CoinPayCallback(PayPresenter presenter, MCoinGood coinGood) {
        this.presenter = presenter;
        this.good = coinGood;
    }

    @Override
    public void onPayFinished(boolean isPayStart) {
        presenter.view.setPayLoading(isPayStart);
    }

    @Override
    public void onOrderResult(boolean isSuccess, @NonNull MOrder order) {
        if (isSuccess) {
            PurchaseFlow.reportCoinGoodsOrder(good);
            presenter.view.onCoinPaySuccess(good, order);
        } else {
            presenter.view.onPayFailed();
        }
    }
}
