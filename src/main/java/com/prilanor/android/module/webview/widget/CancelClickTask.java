/*
 * Click task for the options dialog's cancel row: invoke2 reaches the dialog through its owning
 * listener, dismisses it and returns null.
 */
package com.prilanor.android.module.webview.widget;

import widget.click.MethodExecutor;

public class CancelClickTask extends MethodExecutor {
  public final CancelClickListener owner;

  public CancelClickTask(CancelClickListener owner, String name) {
    super(name);
    this.owner=owner;
  }

  @Override
  public Object invoke2() {
    owner.options.dismiss();
    return null;
  }
}
