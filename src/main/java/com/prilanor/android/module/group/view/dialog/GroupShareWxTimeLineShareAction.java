/*
 * The click action a guard runs for the tvWxTimeLine row: it passes the clicked view to the
 * dialog's share method and always returns null as its result.
 */
package com.prilanor.android.module.group.view.dialog;

import android.view.View;

import binding.runtime.ClickAction;

public class GroupShareWxTimeLineShareAction extends ClickAction {
  public final GroupShareWxTimeLineClickListener listener;

  public final View view;

  public GroupShareWxTimeLineShareAction(GroupShareWxTimeLineClickListener listener0, String name,
      View clickedView) {
    super(name);
    listener = listener0;
    view = clickedView;
  }

  @Override
  public Object execute() {
    listener.dialog.share(view);
    return null;
  }
}
