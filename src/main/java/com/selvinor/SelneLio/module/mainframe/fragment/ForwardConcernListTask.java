/*
 * Action for the concern-count tap: it calls the fragment's forwardConcernList through the
 * listener's fragment field and returns null.
 */
package com.selvinor.SelneLio.module.mainframe.fragment;

import binding.runtime.ClickAction;

public class ForwardConcernListTask extends ClickAction {
  public final ConcernListClickListener listener;

  public ForwardConcernListTask(ConcernListClickListener listener, String pointName) {
    super(pointName);
    this.listener = listener;
  }

  @Override
  public Object execute() {
    listener.fragment.forwardConcernList();
    return null;
  }
}
