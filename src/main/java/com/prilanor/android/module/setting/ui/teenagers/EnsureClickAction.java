/*
 * Confirms a TeenagerDialog: it posts a children_know event with an empty value, then runs the
 * dialog's callback.
 */
package com.prilanor.android.module.setting.ui.teenagers;

import widget.click.MethodExecutor;

class EnsureClickAction extends MethodExecutor {
  EnsureClickAction(EnsureClickListener listener, String method) {
    super(method);
    this.listener = listener;
  }

  private final EnsureClickListener listener;

  @Override
  public Object invoke() {
      TeenagerDialog dialog = this.listener.dialog;
      dialog.postEvent("children_know", "");
      Runnable runnable = dialog.callback;
      // The callback is optional, so a null one is skipped.
      if (runnable != null){
        runnable.run();
      }
    return null;
  }
}
