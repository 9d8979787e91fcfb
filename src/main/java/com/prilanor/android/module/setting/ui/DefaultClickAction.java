/*
 * Runs the activity's clickDefault when a DefaultClickListener fires it, and returns no value
 * through the MethodExecutor invoke hook.
 */
package com.prilanor.android.module.setting.ui;

import widget.click.MethodExecutor;

class DefaultClickAction extends MethodExecutor {
  DefaultClickAction(DefaultClickListener listener, String method) {
    super(method);
    this.listener = listener;
  }

  private final DefaultClickListener listener;

  @Override
  public Object invoke() {
    this.listener.activity.clickDefault();
    return null;
  }
}
