/*
 * Handles a debounced click on the cancel-auto-renew view. It wraps CancelRenewTask in a
 * ClickAction gated by one CancelRenewLightClickCheck and runs it between the fragment's pre- and
 * post-click hooks.
 */
package com.selvinor.SelneLio.module.userinfo.fragment;

import android.view.View;

import widget.click.ClickAction;
import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;

public class CancelRenewClickListener extends DebouncedClickListener {
  public final VipRechargeFragment fragment;

  public CancelRenewClickListener(VipRechargeFragment_ViewBinding viewBinder,
      VipRechargeFragment component) {
    this.fragment = component;
  }

  @Override
  public void onSingleClick(View view) {
    // The array is created empty and filled after the ClickAction exists, because the check needs
    // the action itself. The action holds this same array object, so it sees the element set on
    // the next line.
    ActionCondition[] conditions = new ActionCondition[1];
    final ClickAction clickAction = new ClickAction(fragment, view, "", new String[]{}, conditions, new CancelRenewTask(this, "onCancelRenew"), false);
    conditions[0] = new CancelRenewLightClickCheck(this, "checkLightClick", clickAction);
    fragment.onPreClick(clickAction);
    // onPreClick runs on every click, but onPostClick runs only when execute returns true.
    if (clickAction.execute(true)) {
      fragment.onPostClick(clickAction);
    }
  }
}
