/*
 * Body of the cancel-renew action. It reads the fragment's selectedGood and, if one is set, shows
 * a CancelAutoRenewDialog for that good on the fragment's component, with a
 * VipRechargeCancelRenewCallback built around the fragment.
 */
package com.selvinor.SelneLio.module.userinfo.fragment;

import com.selvinor.SelneLio.model.MVipGood;
import com.selvinor.SelneLio.module.vip.dialog.CancelAutoRenewDialog;

import app.userinfo.recharge.VipRechargeCancelRenewCallback;

import widget.click.MethodExecutor;

public class CancelRenewTask extends MethodExecutor {
    public final CancelRenewClickListener owner;

    public CancelRenewTask(CancelRenewClickListener cancelRenewClickListener, String methodName) {
        super(methodName);
        this.owner = cancelRenewClickListener;
    }

    @Override
    public Object invoke() {
        MVipGood mVipGood;
        VipRechargeFragment vipRechargeFragment = this.owner.fragment;
        // When no good is selected, no dialog appears and the method just returns null like every
        // other path.
        if (!(vipRechargeFragment.selectedGood == null || (mVipGood = vipRechargeFragment.selectedGood) == null)) {
            new CancelAutoRenewDialog(vipRechargeFragment.getComponent(), mVipGood, new VipRechargeCancelRenewCallback(vipRechargeFragment)).show();
        }
        return null;
    }
}
