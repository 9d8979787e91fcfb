/*
 * Handles clicks on the group button by wrapping a GroupAction in a ClickGuard for the home pager,
 * with no conditions and no tags. The pager's onPreClick gets the guard first, and onPostClick
 * runs only if execute(true) returns true.
 */
package com.prilanor.android.module.school.pagers;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;
import binding.runtime.ClickAction;

public class GroupClickListener extends ClickListenerBase {
  public final SchoolHomePager pager;

  public GroupClickListener(SchoolHomePager_ViewBinding binding, SchoolHomePager target) {
    super();
    this.pager = target;
  }

  @Override
  public void doClick(View source) {
    final ClickCondition[] clickConditions = new ClickCondition[]{
    };
    final ClickAction clickAction = new GroupAction(this, "onAddGroupClicked");
    final String[] tags = new String[]{
    };
    ClickGuard clickGuard = new ClickGuard(pager, source, "", tags, clickConditions, clickAction, false);
    pager.onPreClick(clickGuard);
    if(clickGuard.execute(true)) {
      pager.onPostClick(clickGuard);
    }
  }
}
