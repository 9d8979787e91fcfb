/*
 * Action for the sign tap; it calls the same forwardModifyInfo as the edit-info task, passing the
 * sign view stored when the task was created, and returns null.
 */
package com.selvinor.SelneLio.module.mainframe.fragment;

import android.view.View;

import binding.runtime.ClickAction;

public class ForwardSignModifyInfoTask extends ClickAction {
  public final SignModifyInfoClickListener listener;

  public final View view;

  public ForwardSignModifyInfoTask(SignModifyInfoClickListener listener, String pointName,
      View view) {
    super(pointName);
    this.listener = listener;
    this.view = view;
  }

  @Override
  public Object execute() {
    listener.fragment.forwardModifyInfo(view);
    return null;
  }
}
