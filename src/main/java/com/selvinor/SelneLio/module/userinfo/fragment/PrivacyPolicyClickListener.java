/*
 * Debounced click handler for the tvPrivacyPolicy view. It wraps PrivacyPolicyTask in a
 * ClickAction with no conditions and runs it between the fragment's pre- and post-click hooks.
 */
package com.selvinor.SelneLio.module.userinfo.fragment;

import android.view.View;

import widget.click.ClickAction;
import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;

public class PrivacyPolicyClickListener extends DebouncedClickListener {

  public final VipRechargeFragment fragment;

  public PrivacyPolicyClickListener(VipRechargeFragment_ViewBinding component,
      VipRechargeFragment vipRechargeFragment) {
    this.fragment = vipRechargeFragment;
  }

  @Override
  public void onSingleClick(View view) {

    // No ActionCondition is attached, so success depends only on execute itself. The fragment is
    // the action's target.
    final ClickAction clickAction = new ClickAction(fragment, view, "", new String[0], new ActionCondition[0], new PrivacyPolicyTask(this, "forwardPrivacyPolicy"), false);

    fragment.onPreClick(clickAction);

    if (clickAction.execute(true)) {
      fragment.onPostClick(clickAction);
    }
  }

}
