/*
 * Performs the ivBg step: invoke closes the preview through the fragment's finish method and
 * always returns null.
 */
package com.selvinor.module.editing.material.old.videolib;

import widget.click.MethodExecutor;

public class ClickBgTask extends MethodExecutor {
  public final ClickBgListener listener;

  public ClickBgTask(ClickBgListener listener, String methodName) {
    super(methodName);
    this.listener = listener;
  }
  @Override
  public Object invoke() {
    listener.fragment.finish();
    return null;
  }
}
