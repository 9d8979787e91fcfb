/*
 * Action for the prompt tap: it builds a new gifts rule dialog on the pager, shows it and returns
 * null as its result.
 */
package com.prilanor.android.module.micchat.gifts;

import com.prilanor.android.common.dialog.MicGiftsRuleDialog;

import binding.runtime.ClickAction;

public class ShowRuleDialogTask extends ClickAction {
  public final ShowRuleClickListener listener;

  public ShowRuleDialogTask(ShowRuleClickListener listener, String tag) {
    super(tag);
    this.listener = listener;
  }

  @Override
  public Object execute() {
    new MicGiftsRuleDialog(listener.pager).show();
    return null;
  }
}
