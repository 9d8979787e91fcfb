/*
 * Action for the header background tap: it calls the fragment's replaceBackground through the
 * listener's fragment field and returns null.
 */
package com.selvinor.SelneLio.module.mainframe.fragment;

import binding.runtime.ClickAction;

public class ReplaceBackgroundTask extends ClickAction {
  public final ReplaceBackgroundClickListener listener;

  public ReplaceBackgroundTask(ReplaceBackgroundClickListener listener, String pointName) {
    super(pointName);
    this.listener = listener;
  }

  @Override
  public Object execute() {
    listener.fragment.replaceBackground();
    return null;
  }
}
