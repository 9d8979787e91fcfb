/*
 * Adapts the preview activity's finishSelf, called with null, to the MethodExecutor that
 * CancelClickListener passes into its ClickAction.
 */
package com.selvinor.module.editing.material.videolib;

import widget.click.MethodExecutor;

public class CancelClickAction extends MethodExecutor {
  public final CancelClickListener listener;

  public CancelClickAction(CancelClickListener listener, String name) {
    super(name);
    this.listener = listener;
  }

  @Override
  public Object invoke() {
      listener.activity.finishSelf(null);
      return null;
    }
}
