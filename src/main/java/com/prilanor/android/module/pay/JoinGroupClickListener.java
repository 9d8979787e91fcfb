/*
 * Handles clicks on the dialog's group entry: each click builds a ClickAction whose JoinGroupTask
 * posts a statistics event and forwards the dialog's component to the configured group URL.
 */
package com.prilanor.android.module.pay;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class JoinGroupClickListener extends DebouncedClickListener {
  public final VipPaySucceedDialog dialog;

  public JoinGroupClickListener(VipPaySucceedDialog_ViewBinding UiBinder, VipPaySucceedDialog target) {
    this.dialog = target;
  }

  @Override
  public void onSingleClick(View v) {
    ClickAction action = new ClickAction(dialog, v, "", new String[]{},
        new ActionCondition[]{},
        new JoinGroupTask(this, "onJoinGroup"),
        false);
    // The pre-click hook runs before execution, whatever execute later returns.
    dialog.onPreClick(action);
    if(action.execute(true)) {
      dialog.onPostClick(action);
    }
  }
}
