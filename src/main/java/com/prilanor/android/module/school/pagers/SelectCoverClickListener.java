package com.prilanor.android.module.school.pagers;

import android.view.View;

import i0.b.b;
import i0.b.c;
import i0.b.d;
import i0.b.e;

public class SelectCoverClickListener extends d {
  public final SchoolCreatePager pager;

  public SelectCoverClickListener(SchoolCreatePager_ViewBinding binding,
			SchoolCreatePager target) {
    super();
    this.pager = target;
  }

  @Override
  public void doClick(View source) {
    final c[] clickConditions = new c[1];
    final e clickAction = new SelectCoverAction(this, "selectCover");
    final String[] tags = new String[]{
    };
    b clickGuard = new b(pager, source, "", tags, clickConditions, clickAction, false);
    // The check is set after the guard exists because SelectCoverCheck takes the guard. The array
    // object already passed to b is the one filled here.
    clickConditions[0] = new SelectCoverCheck(this, "checkLightClick", clickGuard);
    pager.onPreClick(clickGuard);
    if(clickGuard.c(true)) {
      pager.onPostClick(clickGuard);
    }
  }
}
