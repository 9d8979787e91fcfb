/*
 * Performs the cancel step: invoke calls the fragment's finish method, the same call the back and
 * ivBg steps make, and returns null.
 */
package com.selvinor.module.editing.material.old.videolib;

import widget.click.MethodExecutor;

public class CancelTask extends MethodExecutor {
  public final CancelClickListener listener;

  public CancelTask(CancelClickListener listener, String methodName) {
    super(methodName);
    this.listener = listener;
  }
  @Override
  public Object invoke() {
    listener.fragment.finish();
    return null;
  }
}
