/*
 * Performs the use step for the background click: invoke calls use on the listener's fragment and
 * returns null, so no result reaches the caller.
 */
package com.selvinor.module.editing.material.old.videolib;

import widget.click.MethodExecutor;

public class BgUseTask extends MethodExecutor {
  public final BgUseClickListener listener;

  public BgUseTask(BgUseClickListener listener, String methodName) {
    super(methodName);
    this.listener = listener;
  }
  @Override
  public Object invoke() {
    listener.fragment.use();
    return null;
  }
}
