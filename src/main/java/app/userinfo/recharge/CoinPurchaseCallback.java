/*
 * Reacts to the outcome of a coin purchase started by the coin package click handler. On a
 * successful order it reports the bought package, shows the fragment's coin balance taken from the
 * account's user, and posts an extra event only when the fragment's paymentFrom equals
 * TYPE_COIN_MINE; a failed order does nothing here. The final pay result is forwarded to the
 * shared notifier.
 */
package app.userinfo.recharge;

import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.api.PaymentFrom;
import com.selvinor.SelneLio.model.MCoinGood;
import com.selvinor.SelneLio.model.MOrder;
import com.selvinor.SelneLio.module.userinfo.fragment.CoinRechargeFragment;

import app.pay.checkout.PayResultNotifier;
import app.pay.checkout.PaymentFlow;
import app.pay.checkout.PurchaseFlow;

import java.util.Objects;

public final class CoinPurchaseCallback implements PaymentFlow.PayFlowListener {
    public final MCoinGood good;
    public final CoinRechargeFragment fragment;

    public CoinPurchaseCallback(final MCoinGood good, final CoinRechargeFragment fragment) {
        this.good = good;
        this.fragment = fragment;
    }

    @Override
    public final void onOrderResult(boolean b, final MOrder mOrder) {
        final MCoinGood good = this.good;
        final CoinRechargeFragment fragment = this.fragment;
        final int initial_INDEX = CoinRechargeFragment.INITIAL_INDEX;
        if (b) {
            final PurchaseFlow instance = PurchaseFlow.INSTANCE;
            PurchaseFlow.reportCoinGoodsOrder(good);
            final AccountAPI accountApi = fragment.accountApi;
            // The account API must be set on the fragment; a null one throws here instead of at
            // getUser.
            Objects.requireNonNull(accountApi);
            fragment.showCoinCount(accountApi.getUser().getUserCoin());
            if (PaymentFrom.TYPE_COIN_MINE == fragment.paymentFrom) {
                fragment.postEvent("myCoin_successfulPurchase");
            }
        }
    }

    @Override
    public void onPayFinished(final boolean b) {
        PayResultNotifier.notifyResult(this, b);
    }
}
