/*
 * Adapts the import activity's onTab1Clicked to the MethodExecutor that Tab1IconClickListener
 * runs, so the tab icon has the same effect as the tab label.
 */
package com.selvinor.module.editing.template;

import widget.click.MethodExecutor;

public class Tab1IconClickAction extends MethodExecutor {
  public final Tab1IconClickListener listener;

  public Tab1IconClickAction(Tab1IconClickListener listener, String name) {
    super(name);
    this.listener = listener;
  }

  @Override
  public Object invoke() {
      listener.activity.onTab1Clicked();
      return null;
    }
}
