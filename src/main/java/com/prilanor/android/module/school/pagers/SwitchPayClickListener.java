package com.prilanor.android.module.school.pagers;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;
import binding.runtime.ClickAction;

public class SwitchPayClickListener extends ClickListenerBase {
  public final SchoolCreatePager pager;

  public SwitchPayClickListener(SchoolCreatePager_ViewBinding binding,
			SchoolCreatePager target) {
    super();
    this.pager = target;
  }

  @Override
  public void doClick(View source) {
    final ClickCondition[] clickConditions = new ClickCondition[1];
    final ClickAction clickAction = new SwitchPayAction(this, "switchSchoolRechargeable");
    final String[] tags = new String[]{
    };
    ClickGuard clickGuard = new ClickGuard(pager, source, "", tags, clickConditions, clickAction, false);
    // The check keeps a reference to the guard, so it can only be made after ClickGuard. It is then placed
    // into the array ClickGuard was given.
    clickConditions[0] = new SwitchPayCheck(this, "checkLightClick", clickGuard);
    pager.onPreClick(clickGuard);
    if(clickGuard.execute(true)) {
      pager.onPostClick(clickGuard);
    }
  }
}
