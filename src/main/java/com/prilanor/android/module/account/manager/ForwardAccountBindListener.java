/*
 * Handles a click on the account-bind row. It builds a ClickAction that carries
 * ForwardAccountBindAction and a single condition, then calls execute(true) on it.
 */
package com.prilanor.android.module.account.manager;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class ForwardAccountBindListener extends DebouncedClickListener {
  public final AccountManageActivity activity;

  public ForwardAccountBindListener(AccountManageActivity_ViewBinding binding,
      AccountManageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSingleClick(View view) {
    ActionCondition[] conditions = new ActionCondition[1];
    ClickAction actionClickAction = new ClickAction(activity, view,
        "", new String[]{}, conditions, new ForwardAccountBindAction(this, "forwardAccountBind"), false);
    // The guard needs the ClickAction it checks, so the array is created empty and handed over
    // first, then filled at index 0 once the ClickAction exists.
    conditions[0] = new ForwardAccountBindGuard(this, "checkLightClick", actionClickAction);
    if (actionClickAction.execute(true)) {
    }
  }
}
