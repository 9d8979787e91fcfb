/*
 * Adapts the preview activity's onUseClicked to the MethodExecutor that UseButtonClickListener
 * passes into its ClickAction. The background view reaches the same handler.
 */
package com.selvinor.module.editing.material.videolib;

import widget.click.MethodExecutor;

public class UseButtonClickAction extends MethodExecutor {
  public final UseButtonClickListener listener;

  public UseButtonClickAction(UseButtonClickListener listener, String name) {
    super(name);
    this.listener = listener;
  }

  @Override
  public Object invoke() {
      listener.activity.onUseClicked();
      return null;
    }
}
