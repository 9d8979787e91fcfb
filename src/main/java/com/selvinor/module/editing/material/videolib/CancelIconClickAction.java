/*
 * Adapts the preview activity's finishSelf, called with null, to the MethodExecutor that
 * CancelIconClickListener passes into its ClickAction for the ivBg view.
 */
package com.selvinor.module.editing.material.videolib;

import widget.click.MethodExecutor;

public class CancelIconClickAction extends MethodExecutor {
  public final CancelIconClickListener listener;

  public CancelIconClickAction(CancelIconClickListener listener, String name) {
    super(name);
    this.listener = listener;
  }

  @Override
  public Object invoke() {
      listener.activity.finishSelf(null);
      return null;
    }
}
