/*
 * Adapts the preview activity's onUseClicked to the MethodExecutor that BgUseClickListener passes
 * into its ClickAction for the background view.
 */
package com.selvinor.module.editing.material.videolib;

import widget.click.MethodExecutor;

public class BgUseClickAction extends MethodExecutor {
  public final BgUseClickListener listener;

  public BgUseClickAction(BgUseClickListener listener, String name) {
    super(name);
    this.listener = listener;
  }

  @Override
  public Object invoke() {
      listener.activity.onUseClicked();
      return null;
    }
}
