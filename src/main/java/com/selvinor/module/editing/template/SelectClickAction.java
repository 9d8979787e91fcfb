/*
 * Adapts the import activity's onSelectedClicked to the MethodExecutor that SelectClickListener
 * runs when btnSelect gets a single click.
 */
package com.selvinor.module.editing.template;

import widget.click.MethodExecutor;

public class SelectClickAction extends MethodExecutor {
  public final SelectClickListener listener;

  public SelectClickAction(SelectClickListener listener, String name) {
    super(name);
    this.listener = listener;
  }

  @Override
  public Object invoke() {
      listener.activity.onSelectedClicked();
      return null;
    }
}
