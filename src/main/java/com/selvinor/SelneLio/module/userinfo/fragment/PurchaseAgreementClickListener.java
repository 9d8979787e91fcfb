/*
 * Debounced click handler for the tvPurchaseAgreement view. It builds a ClickAction with no
 * conditions around PurchaseAgreementTask and runs it between the fragment's pre- and post-click
 * hooks.
 */
package com.selvinor.SelneLio.module.userinfo.fragment;

import android.view.View;

import widget.click.ClickAction;
import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;

public class PurchaseAgreementClickListener extends DebouncedClickListener {

  public final VipRechargeFragment fragment;

  public PurchaseAgreementClickListener(VipRechargeFragment_ViewBinding component,
      VipRechargeFragment vipRechargeFragment) {
    this.fragment = vipRechargeFragment;
  }

  @Override
  public void onSingleClick(View view) {

    // The method name forwardPurchaseAgreement matches the description registered for this view in
    // VipRechargeFragment_ViewBinding.
    final ClickAction clickAction = new ClickAction(fragment, view, "", new String[0], new ActionCondition[0], new PurchaseAgreementTask(this, "forwardPurchaseAgreement"), false);

    fragment.onPreClick(clickAction);

    if (clickAction.execute(true)) {
      fragment.onPostClick(clickAction);
    }
  }

}
