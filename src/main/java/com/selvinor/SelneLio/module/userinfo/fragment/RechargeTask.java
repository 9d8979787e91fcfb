/*
 * Body of the recharge action. It reads the goods item picked in the fragment's adapter and then
 * takes one of three paths. An auto-renewal good is reported and sent to agreement signing. A
 * repeat purchase, as judged by PurchaseGuard, stops the flow. Any other good becomes an MOrder
 * that is reported and paid through PurchaseFlow, with a VipPurchaseCallback.
 */
package com.selvinor.SelneLio.module.userinfo.fragment;

import com.selvinor.SelneLio.model.MOrder;
import com.selvinor.SelneLio.model.MVipGood;

import app.pay.checkout.PurchaseFlow;
import app.pay.checkout.PurchaseGuard;
import app.userinfo.recharge.VipAgreementCallback;
import app.userinfo.recharge.VipPurchaseCallback;

import widget.click.MethodExecutor;

public class RechargeTask extends MethodExecutor {
    public final RechargeClickListener owner;

    public RechargeTask(RechargeClickListener rechargeClickListener, String methodName) {
        super(methodName);
        this.owner = rechargeClickListener;
    }

    @Override
    public Object invoke() {
        VipRechargeFragment vipRechargeFragment = this.owner.fragment;
        // A pickedPosition of -1 means no goods item is chosen, so the click is ignored.
        if (vipRechargeFragment.getGoodsAdapter().pickedPosition != -1) {
            // For example, with pickedPosition 2 this fetches adapter item 2. A null item ends the
            // action with no purchase.
            MVipGood mVipGood = (MVipGood) vipRechargeFragment.getGoodsAdapter().getItem(vipRechargeFragment.getGoodsAdapter().pickedPosition);
            if (mVipGood == null) {
                return null;
            }
            // Auto-renewal goods skip both the repeat-purchase check and MOrder building; they go
            // to signVipAgreement with a VipAgreementCallback instead.
            if (mVipGood.isAutoRenewal) {
                PurchaseFlow purchaseFlow = PurchaseFlow.INSTANCE;
                app.pay.checkout.PurchaseFlow.reportVipGoodsBuy(vipRechargeFragment, mVipGood);
                purchaseFlow.signVipAgreement(vipRechargeFragment.getComponent(), mVipGood, new VipAgreementCallback(mVipGood, vipRechargeFragment));
                return null;
            } else if (PurchaseGuard.checkRepeatPurchase(vipRechargeFragment)) {
                return null;
            } else {
                // The order copies the good's id, asin, service month and day, and price into the
                // matching MOrder fields.
                MOrder mOrder = new MOrder();
                mOrder.goodsId = mVipGood.id;
                mOrder.asin = mVipGood.asin;
                mOrder.serviceMonth = mVipGood.serviceMonth;
                mOrder.serviceDay = mVipGood.serviceDay;
                // Every order built here is typed "service".
                mOrder.type = "service";
                mOrder.goodsPrice = mVipGood.price;
                PurchaseFlow purchaseFlow2 = PurchaseFlow.INSTANCE;
                app.pay.checkout.PurchaseFlow.reportVipGoodsBuy(vipRechargeFragment, mVipGood);
                // reportVipGoodsBuy runs before payOrder on this path, as it does before
                // signVipAgreement on the auto-renewal path.
                purchaseFlow2.payOrder(vipRechargeFragment, mOrder, new VipPurchaseCallback(mVipGood, vipRechargeFragment));
                return null;
            }
        } else {
            return null;
        }
    }
}
