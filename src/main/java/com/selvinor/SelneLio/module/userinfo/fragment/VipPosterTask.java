/*
 * Action body for the poster click. It shows a VipPaySucceedDialog only for a VIP user, reading
 * the account through VipAndCoinHelper's AccountAPI.
 */
package com.selvinor.SelneLio.module.userinfo.fragment;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.pay.VipPaySucceedDialog;
import com.selvinor.SelneLio.module.vip.helper.VipAndCoinHelper;

import widget.click.MethodExecutor;

public class VipPosterTask extends MethodExecutor {
  public final VipPosterClickListener owner;

  public VipPosterTask(VipPosterClickListener viewBinder, String component) {
    super(component);
    this.owner = viewBinder;
  }

  @Override
  public Object invoke() {
    VipRechargeFragment vipRechargeFragment = owner.fragment;
    VipAndCoinHelper vipAndCoinHelper = VipAndCoinHelper.INSTANCE;
    ViewComponent component = vipRechargeFragment.getComponent();

    AccountAPI userInfoAPI = vipAndCoinHelper.getAccountApi();
    // For a user who is not a VIP, no event is tracked and no dialog appears.
    if (userInfoAPI.getUser().isUserVip()) {
      vipAndCoinHelper.trackEvent("myVIP_poster", null, null);
      // The event is tracked before the dialog is shown. Both use the helper and the component
      // taken earlier.
      new VipPaySucceedDialog(component).show();
    }
    return null;
  }
}
