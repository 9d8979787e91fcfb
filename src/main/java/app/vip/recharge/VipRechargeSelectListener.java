/*
 * Item click listener for the VIP recharge list that updates the dialog fragment's buy button for
 * the clicked good. The position is not used.
 */
package app.vip.recharge;

import com.selvinor.SelneLio.model.MVipGood;
import com.selvinor.SelneLio.module.vip.fragment.VipRechargeDialogFragment;

import app.recycler.adapter.ItemClickListener;

public final class VipRechargeSelectListener implements ItemClickListener<MVipGood> {

    public final VipRechargeDialogFragment fragment;

    public VipRechargeSelectListener(VipRechargeDialogFragment dialogFragment) {
        fragment = dialogFragment;
    }

    @Override
    public final void onItemClick(MVipGood item, int position) {
        fragment.updateBuyButton(item);
    }
}
