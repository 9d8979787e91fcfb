/*
 * Handles clicks on the add-group button by building a ClickGuard around an AddGroupAction for the
 * home pager, with empty condition and tag arrays. The pager's onPreClick sees the guard first,
 * and onPostClick runs only when execute(true) reports true.
 */
package com.prilanor.android.module.school.pagers;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;
import binding.runtime.ClickAction;

public class AddGroupClickListener extends ClickListenerBase {
  public final SchoolHomePager pager;

  public AddGroupClickListener(SchoolHomePager_ViewBinding binding, SchoolHomePager target) {
    super();
    this.pager = target;
  }

  @Override
  public void doClick(View source) {
    final ClickCondition[] clickConditions = new ClickCondition[]{
    };
    final ClickAction clickAction = new AddGroupAction(this, "onAddGroupClicked");
    final String[] tags = new String[]{
    };
    ClickGuard clickGuard = new ClickGuard(pager, source, "", tags, clickConditions, clickAction, false);
    pager.onPreClick(clickGuard);
    if(clickGuard.execute(true)) {
      pager.onPostClick(clickGuard);
    }
  }
}
