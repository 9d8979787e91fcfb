/*
 * Runs the VIP buy step once a debounced buy click passes its condition: it reads the VIP
 * adapter's item at pickedPosition, casts it to MVipGood and hands it to the fragment's
 * onGoodPicked callback.
 */
package com.selvinor.SelneLio.module.vip.fragment;

import com.selvinor.SelneLio.model.MVipGood;

import widget.click.MethodExecutor;

public class VipRechargeDialogFragment_ViewBinding$ClickBuyListener$ClickBuyTask extends MethodExecutor {
    public final VipRechargeDialogFragment_ViewBinding$ClickBuyListener listener;

    public VipRechargeDialogFragment_ViewBinding$ClickBuyListener$ClickBuyTask(VipRechargeDialogFragment_ViewBinding$ClickBuyListener listener, String name) {
        super(name);
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        VipRechargeDialogFragment fragment = listener.fragment;
        MVipGood vip = (MVipGood)fragment.getVipAdapter().getItem(fragment.getVipAdapter().pickedPosition);
        // A null item or an unset callback makes the click do nothing, and the task returns null
        // either way.
        if (vip != null && fragment.onGoodPicked != null) {
            fragment.onGoodPicked.onComplete(vip);
        }

        return null;
    }
}
