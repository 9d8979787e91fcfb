/*
 * Click action for the group button; it calls the same onAddGroupClicked on the home pager that
 * the add-group action calls, and returns null.
 */
package com.prilanor.android.module.school.pagers;

import binding.runtime.ClickAction;

public class GroupAction extends ClickAction {
  public final GroupClickListener listener;

  public GroupAction(GroupClickListener listener, String key) {
    super(key);
    this.listener = listener;
  }

  @Override
  public Object execute() {
    listener.pager.onAddGroupClicked();
    return null;
  }
}
