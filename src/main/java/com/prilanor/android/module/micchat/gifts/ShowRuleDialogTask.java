package com.prilanor.android.module.micchat.gifts;

import com.prilanor.android.common.dialog.MicGiftsRuleDialog;

import i0.b.e;

/**
 * Task for the rule tap: it opens the rules dialog over the pager and always returns null.
 */
public class ShowRuleDialogTask extends e {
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
