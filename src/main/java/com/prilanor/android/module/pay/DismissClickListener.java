/*
 * Wires a view of the VIP payment-success dialog to close it: each single click builds a
 * ClickAction around a DismissTask, whose invoke calls dismiss on the dialog.
 */
package com.prilanor.android.module.pay;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class DismissClickListener extends DebouncedClickListener {
  public final VipPaySucceedDialog dialog;

  public DismissClickListener(VipPaySucceedDialog_ViewBinding UiBinder, VipPaySucceedDialog target) {
    this.dialog = target;
  }

  @Override
  public void onSingleClick(View v) {
    ClickAction action = new ClickAction(dialog, v, "", new String[]{},
        new ActionCondition[]{},
        new DismissTask(this, "onBack"),
        false);
    dialog.onPreClick(action);
    // onPostClick runs only when execute returns true, so a failed action skips the post hook.
    if(action.execute(true)) {
      dialog.onPostClick(action);
    }
  }
}
