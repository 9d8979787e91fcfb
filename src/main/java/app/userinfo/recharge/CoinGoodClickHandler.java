/*
 * Turns a tap on a coin package into a coin order: it copies the package's id, asin, coin count
 * and price into a new order of type coin, reports the purchase attempt, then starts payment with
 * a callback bound to the same package and fragment.
 */
package app.userinfo.recharge;

import com.selvinor.SelneLio.model.MCoinGood;
import com.selvinor.SelneLio.model.MOrder;
import com.selvinor.SelneLio.module.userinfo.fragment.CoinRechargeFragment;

import app.pay.checkout.PurchaseFlow;
import app.recycler.adapter.ItemClickListener;

import java.util.Objects;

public final class CoinGoodClickHandler implements ItemClickListener<MCoinGood> {
    public final CoinRechargeFragment fragment;

    public CoinGoodClickHandler(final CoinRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(final MCoinGood o, final int n) {
        final CoinRechargeFragment fragment = this.fragment;
        final MCoinGood mCoinGood = (MCoinGood)o;
        final int initial_INDEX = CoinRechargeFragment.INITIAL_INDEX;
        // Throws NullPointerException if the handler was built without a fragment, before any
        // order is built.
        Objects.requireNonNull(fragment);
        final MOrder mOrder = new MOrder();
        mOrder.goodsId = mCoinGood.id;
        mOrder.asin = mCoinGood.asin;
        mOrder.type = "coin";
        mOrder.coinNumber = mCoinGood.integralCoin;
        mOrder.goodsPrice = mCoinGood.price;
        final PurchaseFlow instance = PurchaseFlow.INSTANCE;
        PurchaseFlow.reportCoinGoodsBuy(fragment, mCoinGood);
        PurchaseFlow.payOrder(fragment, mOrder, new CoinPurchaseCallback(mCoinGood, fragment));
    }
}
