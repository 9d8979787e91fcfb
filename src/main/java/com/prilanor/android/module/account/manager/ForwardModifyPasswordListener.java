/*
 * Handles a click on the modify-password row. It builds a ClickAction that carries
 * ForwardModifyPasswordAction and a single condition, then calls execute(true) on it.
 */
package com.prilanor.android.module.account.manager;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class ForwardModifyPasswordListener extends DebouncedClickListener {
  public final AccountManageActivity activity;

  public ForwardModifyPasswordListener(AccountManageActivity_ViewBinding binding,
      AccountManageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSingleClick(View view) {
    ActionCondition[] conditions = new ActionCondition[1];
    ClickAction actionClickAction = new ClickAction(activity, view,
        "", new String[]{}, conditions, new ForwardModifyPasswordAction(this, "forwardModifyPassword"), false);
    // The array was created empty and passed in first, because the guard cannot be built until the
    // ClickAction it checks exists.
    conditions[0] = new ForwardModifyPasswordGuard(this, "checkLightClick", actionClickAction);
    if (actionClickAction.execute(true)) {
    }
  }
}
