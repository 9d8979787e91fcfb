/*
 * Fades the host activity's top layout in as the VIP page scrolls. The vertical scroll offset is
 * mapped to an alpha between 0 and 1 relative to the fragment's scroll threshold and passed to the
 * activity. Nothing happens when the fragment is not hosted by the VIP and coin recharge activity.
 */
package app.userinfo.recharge;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.selvinor.SelneLio.module.userinfo.fragment.VipRechargeFragment;
import com.selvinor.SelneLio.module.userinfo.ui.VipCoinRechargeActivity;

public final class VipRechargeScrollListener implements NestedScrollView.OnScrollChangeListener {
    public final VipRechargeFragment fragment;

    public VipRechargeScrollListener(final VipRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollChange(final NestedScrollView nestedScrollView, final int n, final int n2, final int n3, final int n4) {
        final VipRechargeFragment fragment = this.fragment;
        final int initialIndex = VipRechargeFragment.initialIndex;
        final FragmentActivity lifecycleActivity = fragment.getActivity();
        VipCoinRechargeActivity vipCoinRechargeActivity;
        if (!(lifecycleActivity instanceof VipCoinRechargeActivity)) {
            vipCoinRechargeActivity = null;
        } else {
            vipCoinRechargeActivity = (VipCoinRechargeActivity)lifecycleActivity;
        }
        if (vipCoinRechargeActivity != null) {
            final Float value = 0.0f;
            float n5;
            // Offsets at or below zero give 0; offsets from 1 up to the threshold scale linearly,
            // e.g. 50 with a threshold of 200 gives 0.25; anything beyond gives 1.
            if (n2 <= 0) {
                n5 = (float)value;
            }
            else {
                boolean b;
                if (n2 >= 1 && n2 <= fragment.getScrollYThreshold()) {
                    b = true;
                }
                else {
                    b = false;
                }
                if (b) {
                    // A threshold of 0 never reaches this division, since n2 is at least 1 and so
                    // exceeds it, taking the 1.0 branch instead.
                    n5 = (float)(n2 * 1.0 / fragment.getScrollYThreshold());
                }
                else {
                    n5 = 1.0f;
                }
            }
            vipCoinRechargeActivity.setTopLayoutAlpha(n5);
        }
    }
}
