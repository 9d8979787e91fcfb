/*
 * Debounced click handler for the recharge-problem view. It wraps RechargeProblemTask in a
 * ClickAction with no conditions and runs it between the fragment's pre- and post-click hooks.
 */
package com.selvinor.SelneLio.module.userinfo.fragment;

import android.view.View;

import widget.click.ClickAction;
import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;

public class RechargeProblemClickListener extends DebouncedClickListener {

  public final VipRechargeFragment fragment;

  public RechargeProblemClickListener(VipRechargeFragment_ViewBinding viewBinding,
      VipRechargeFragment vipRechargeFragment) {
    this.fragment = vipRechargeFragment;
  }

  @Override
  public void onSingleClick(View view) {

    // With no conditions, the task's run is decided only by execute.
    final ClickAction clickAction = new ClickAction(fragment, view, "", new String[0], new ActionCondition[0], new RechargeProblemTask(this, "forwardRechargeProblem"), false);

    fragment.onPreClick(clickAction);

    if (clickAction.execute(true)) {
      fragment.onPostClick(clickAction);
    }
  }
}
