/*
 * Runs the activity's clickMoreHigh when a MoreHighClickListener fires it, and returns no value
 * through the MethodExecutor invoke hook.
 */
package com.prilanor.android.module.setting.ui;

import widget.click.MethodExecutor;

class MoreHighClickAction extends MethodExecutor {
  MoreHighClickAction(MoreHighClickListener listener, String method) {
    super(method);
    this.listener = listener;
  }

  private final MoreHighClickListener listener;

  @Override
  public Object invoke() {
    this.listener.activity.clickMoreHigh();
    return null;
  }
}
