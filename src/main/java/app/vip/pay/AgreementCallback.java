/*
 * Passes agreement events for one VIP good to the presenter's view. The start state toggles the
 * pay loading indicator. The finish result goes either to the agreement result or to the failure
 * handler.
 */
package app.vip.pay;

import androidx.annotation.Nullable;

import com.prilanor.android.module.pay.AgreementManager;
import com.selvinor.SelneLio.model.MVipGood;

import app.pay.checkout.PurchaseFlow;

public class AgreementCallback implements AgreementManager.AgreementListener {

    public final PayPresenter presenter;
    public final MVipGood good;

    public AgreementCallback(PayPresenter presenter, MVipGood good) {
        this.presenter = presenter;
        this.good = good;
    }

    @Override
    public void onAgreementResult(boolean isAgreementStart) {
        presenter.view.setPayLoading(isAgreementStart);
    }

    @Override
    public void onAgreementFinished(boolean isSuccess, @Nullable String msg) {
        if (isSuccess) {
            // A non-null message also reports the VIP goods order. Success with a null message
            // still reaches the view.
            if (msg != null) {
                PurchaseFlow.reportVipGoodsOrder(good);
            }
            presenter.view.onAgreementResult(good, msg);
        } else {
            presenter.view.onPayFailed();
        }
    }
}
