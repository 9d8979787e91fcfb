/*
 * Click task for the region picker's cancel button: invoke2 dismisses the picker through its
 * owning NoClickListener and sends nothing to the page.
 */
package com.prilanor.android.module.webview.widget;

import widget.click.MethodExecutor;

public class DismissRegionTask extends MethodExecutor {
  public final NoClickListener owner;

  public DismissRegionTask(NoClickListener owner, String name) {
    super(name);
    this.owner=owner;
  }

  @Override
  public Object invoke2() {
    owner.picker.dismiss();
    return null;
  }
}
