/*
 * The click action a guard runs for the fans row: it hands the clicked view to the dialog's share
 * method and always returns null.
 */
package com.prilanor.android.module.group.view.dialog;

import android.view.View;

import binding.runtime.ClickAction;

public class GroupShareFansShareAction extends ClickAction {
  public final GroupShareFansClickListener listener;

  public final View view;

  public GroupShareFansShareAction(GroupShareFansClickListener listener0, String name, View clickedView) {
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
