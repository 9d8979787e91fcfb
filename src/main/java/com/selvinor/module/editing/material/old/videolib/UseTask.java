/*
 * Performs the tvUse step: invoke calls use on the listener's fragment, the same call as the vBg
 * step, and returns null.
 */
package com.selvinor.module.editing.material.old.videolib;

import widget.click.MethodExecutor;

public class UseTask extends MethodExecutor {
  public final UseClickListener listener;

  public UseTask(UseClickListener listener, String methodName) {
    super(methodName);
    this.listener = listener;
  }
  @Override
  public Object invoke() {
    listener.fragment.use();
    return null;
  }
}
