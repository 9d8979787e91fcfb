/*
 * Debounced click handler for the tvServiceI18n view. It builds a ClickAction with no conditions
 * around ServiceTermsTask and runs it between the fragment's pre- and post-click hooks.
 */
package com.selvinor.SelneLio.module.userinfo.fragment;

import android.view.View;

import widget.click.ClickAction;
import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;

public class ServiceTermsClickListener extends DebouncedClickListener {

  public final VipRechargeFragment fragment;

  public ServiceTermsClickListener(VipRechargeFragment_ViewBinding component,
      VipRechargeFragment vipRechargeFragment) {
    this.fragment = vipRechargeFragment;
  }

  @Override
  public void onSingleClick(View view) {

    // The method name forwardServiceTerms matches the description that
    // VipRechargeFragment_ViewBinding gives this view.
    final ClickAction clickAction = new ClickAction(fragment, view, "", new String[0], new ActionCondition[0], new ServiceTermsTask(this, "forwardServiceTerms"), false);

    fragment.onPreClick(clickAction);

    if (clickAction.execute(true)) {
      fragment.onPostClick(clickAction);
    }
  }

}
