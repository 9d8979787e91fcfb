/*
 * Item click handler for VIP packages that only asks the fragment to update its trial texts for
 * the tapped package; the position is ignored and no order is started here, unlike the coin click
 * handler.
 */
package app.userinfo.recharge;

import com.selvinor.SelneLio.model.MVipGood;
import com.selvinor.SelneLio.module.userinfo.fragment.VipRechargeFragment;

import app.recycler.adapter.ItemClickListener;

public final class VipGoodClickHandler implements ItemClickListener<MVipGood> {
    public final VipRechargeFragment fragment;

    public VipGoodClickHandler(final VipRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(final MVipGood o, final int n) {
        final VipRechargeFragment fragment = this.fragment;
        final MVipGood mVipGood = (MVipGood)o;
        final int initialIndex = VipRechargeFragment.initialIndex;
        fragment.updateTrialTexts(mVipGood);
    }
}
