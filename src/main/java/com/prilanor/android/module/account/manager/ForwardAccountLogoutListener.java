/*
 * Handles a click on the row bound as forwardAccountLogout. It builds a ClickAction that carries
 * ForwardAccountLogoutAction and a single condition, then calls execute(true) on it.
 */
package com.prilanor.android.module.account.manager;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class ForwardAccountLogoutListener extends DebouncedClickListener {
  public final AccountManageActivity activity;

  public ForwardAccountLogoutListener(AccountManageActivity_ViewBinding binding,
      AccountManageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSingleClick(View view) {
    ActionCondition[] conditions = new ActionCondition[1];
    ClickAction actionClickAction = new ClickAction(activity, view,
        "", new String[]{}, conditions, new ForwardAccountLogoutAction(this, "forwardAccountLogout"), false);
    // Filled only after the ClickAction exists, because the guard takes that ClickAction as an
    // argument and cannot be built before it.
    conditions[0] = new ForwardAccountLogoutGuard(this, "checkLightClick", actionClickAction);
    if (actionClickAction.execute(true)) {
    }
  }
}
