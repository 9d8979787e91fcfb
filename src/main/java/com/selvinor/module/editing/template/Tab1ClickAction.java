/*
 * Adapts the import activity's onTab1Clicked to the MethodExecutor that Tab1ClickListener runs for
 * the tab1Name view.
 */
package com.selvinor.module.editing.template;

import widget.click.MethodExecutor;

public class Tab1ClickAction extends MethodExecutor {
  public final Tab1ClickListener listener;

  public Tab1ClickAction(Tab1ClickListener listener, String name) {
    super(name);
    this.listener = listener;
  }

  @Override
  public Object invoke() {
      listener.activity.onTab1Clicked();
      return null;
    }
}
