/*
 * Runs the activity's clickHigh when a HighClickListener fires it, and returns no value through
 * the MethodExecutor invoke hook.
 */
package com.prilanor.android.module.setting.ui;

import widget.click.MethodExecutor;

class HighClickAction extends MethodExecutor {
  HighClickAction(HighClickListener listener, String method) {
    super(method);
    this.listener = listener;
  }

  private final HighClickListener listener;

  @Override
  public Object invoke() {
    this.listener.activity.clickHigh();
    return null;
  }
}
