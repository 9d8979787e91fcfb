/*
 * Click action for the add-group button: when the guard runs it, it calls the home pager's
 * onAddGroupClicked and returns null.
 */
package com.prilanor.android.module.school.pagers;

import binding.runtime.ClickAction;

public class AddGroupAction extends ClickAction {
  public final AddGroupClickListener listener;

  public AddGroupAction(AddGroupClickListener listener, String key) {
    super(key);
    this.listener = listener;
  }

  @Override
  public Object execute() {
    listener.pager.onAddGroupClicked();
    return null;
  }
}
