package com.prilanor.android.module.school.pagers;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;
import binding.runtime.ClickAction;

public class SwitchFreeClickListener extends ClickListenerBase {
  public final SchoolCreatePager pager;

  public SwitchFreeClickListener(SchoolCreatePager_ViewBinding binding,
			SchoolCreatePager target) {
    super();
    this.pager = target;
  }

  @Override
  public void doClick(View source) {
    final ClickCondition[] clickConditions = new ClickCondition[1];
    final ClickAction clickAction = new SwitchFreeAction(this, "switchSchoolFree");
    final String[] tags = new String[]{
    };
    ClickGuard clickGuard = new ClickGuard(pager, source, "", tags, clickConditions, clickAction, false);
    // The check is created after the guard because SwitchFreeCheck takes the guard. It goes into
    // the same array object given to ClickGuard.
    clickConditions[0] = new SwitchFreeCheck(this, "checkLightClick", clickGuard);
    pager.onPreClick(clickGuard);
    if(clickGuard.execute(true)) {
      pager.onPostClick(clickGuard);
    }
  }
}
