package com.prilanor.android.module.school.pagers;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;
import binding.runtime.ClickAction;

public class SelectCoverClickListener extends ClickListenerBase {
  public final SchoolCreatePager pager;

  public SelectCoverClickListener(SchoolCreatePager_ViewBinding binding,
			SchoolCreatePager target) {
    super();
    this.pager = target;
  }

  @Override
  public void doClick(View source) {
    final ClickCondition[] clickConditions = new ClickCondition[1];
    final ClickAction clickAction = new SelectCoverAction(this, "selectCover");
    final String[] tags = new String[]{
    };
    ClickGuard clickGuard = new ClickGuard(pager, source, "", tags, clickConditions, clickAction, false);
    // The check is set after the guard exists because SelectCoverCheck takes the guard. The array
    // object already passed to ClickGuard is the one filled here.
    clickConditions[0] = new SelectCoverCheck(this, "checkLightClick", clickGuard);
    pager.onPreClick(clickGuard);
    if(clickGuard.execute(true)) {
      pager.onPostClick(clickGuard);
    }
  }
}
