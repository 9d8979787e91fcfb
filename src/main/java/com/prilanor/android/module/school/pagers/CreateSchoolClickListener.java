/*
 * Routes clicks on the create-school button through a ClickGuard that holds one condition, a
 * CreateSchoolCheck, and a CreateSchoolAction. The pager's onPreClick receives the guard before it
 * executes, and onPostClick follows only when execute(true) returns true.
 */
package com.prilanor.android.module.school.pagers;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;
import binding.runtime.ClickAction;

public class CreateSchoolClickListener extends ClickListenerBase {
  public final SchoolCreatePager pager;

  public CreateSchoolClickListener(SchoolCreatePager_ViewBinding binding,
			SchoolCreatePager target) {
    super();
    this.pager = target;
  }

  @Override
  public void doClick(View source) {
    // The array starts with one empty slot, which is filled below with the check.
    final ClickCondition[] clickConditions = new ClickCondition[1];
    final ClickAction clickAction = new CreateSchoolAction(this, "createSchool");
    final String[] tags = new String[]{
    };
    ClickGuard clickGuard = new ClickGuard(pager, source, "", tags, clickConditions, clickAction, false);
    // The check needs the guard, so it is made after ClickGuard and stored in the same array
    // object the guard was given.
    clickConditions[0] = new CreateSchoolCheck(this, "checkLightClick", clickGuard);
    pager.onPreClick(clickGuard);
    if(clickGuard.execute(true)) {
      pager.onPostClick(clickGuard);
    }
  }
}
