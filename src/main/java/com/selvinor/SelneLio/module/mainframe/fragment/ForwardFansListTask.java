/*
 * Action for the fans-count tap: it calls the fragment's forwardFansList through the listener's
 * fragment field and returns null.
 */
package com.selvinor.SelneLio.module.mainframe.fragment;

import binding.runtime.ClickAction;

public class ForwardFansListTask extends ClickAction {
  public final FansListClickListener listener;

  public ForwardFansListTask(FansListClickListener listener, String pointName) {
    super(pointName);
    this.listener = listener;
  }

  @Override
  public Object execute() {
    listener.fragment.forwardFansList();
    return null;
  }
}
