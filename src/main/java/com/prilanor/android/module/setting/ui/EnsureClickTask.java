/*
 * Action run for the teenager dialog's confirm button: it posts the "children_know" event, shows a
 * toast, then dismisses the dialog, always returning null.
 */
package com.prilanor.android.module.setting.ui;

import binding.runtime.ClickAction;

public class EnsureClickTask extends ClickAction {
  
  public final EnsureClickListener listener;
  
  public EnsureClickTask(EnsureClickListener listener, String name) {
    super(name);
    this.listener = listener;
  }
  
  @Override
  public Object execute() {
    TeenagerDialog target = listener.dialog;
    target.postEvent("children_know", "");
    target.showToast("欢迎继续使用");
    target.dismiss();
    return null;
  }
}
