package com.prilanor.android.module.school.pagers;

import android.view.View;

import i0.b.b;
import i0.b.c;
import i0.b.d;
import i0.b.e;

public class SwitchFreeClickListener extends d {
  public final SchoolCreatePager pager;

  public SwitchFreeClickListener(SchoolCreatePager_ViewBinding binding,
			SchoolCreatePager target) {
    super();
    this.pager = target;
  }

  @Override
  public void doClick(View source) {
    final c[] clickConditions = new c[1];
    final e clickAction = new SwitchFreeAction(this, "switchSchoolFree");
    final String[] tags = new String[]{
    };
    b clickGuard = new b(pager, source, "", tags, clickConditions, clickAction, false);
    // The check is created after the guard because SwitchFreeCheck takes the guard. It goes into
    // the same array object given to b.
    clickConditions[0] = new SwitchFreeCheck(this, "checkLightClick", clickGuard);
    pager.onPreClick(clickGuard);
    if(clickGuard.c(true)) {
      pager.onPostClick(clickGuard);
    }
  }
}
