/*
 * Debounced click handler for the tvPrivacyI18n view. It builds a ClickAction with no conditions
 * around PrivacyI18nTask and runs it between the fragment's pre- and post-click hooks.
 */
package com.selvinor.SelneLio.module.userinfo.fragment;

import android.view.View;

import widget.click.ClickAction;
import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;

public class PrivacyI18nClickListener extends DebouncedClickListener {

  public final VipRechargeFragment fragment;

  public PrivacyI18nClickListener(VipRechargeFragment_ViewBinding component,
      VipRechargeFragment vipRechargeFragment) {
    this.fragment = vipRechargeFragment;
  }

  @Override
  public void onSingleClick(View view) {

    // The empty conditions array means there is no checkLightClick gate here, unlike the recharge
    // and cancel-renew listeners. The method name given is forwardPrivacyPolicy.
    final ClickAction clickAction = new ClickAction(fragment, view, "", new String[0], new ActionCondition[0], new PrivacyI18nTask(this, "forwardPrivacyPolicy"), false);

    fragment.onPreClick(clickAction);

    if (clickAction.execute(true)) {
      fragment.onPostClick(clickAction);
    }
  }

}
