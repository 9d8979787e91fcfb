/*
 * Performs the back step of a ClickAction: invoke calls finish on the listener's fragment and
 * always returns null.
 */
package com.selvinor.module.editing.material.old.videolib;

import widget.click.MethodExecutor;

public class BackTask extends MethodExecutor {
  public final BackClickListener listener;

  public BackTask(BackClickListener listener, String methodName) {
    super(methodName);
    this.listener = listener;
  }
  @Override
  public Object invoke() {
    listener.fragment.finish();
    return null;
  }
}
