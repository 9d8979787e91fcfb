package com.prilanor.android.module.school.pagers;

import g0.a.q.a;

import i0.b.e;

import z.a.a.w.k.b;

public class CreateSchoolAction extends e {
  public final CreateSchoolClickListener listener;

  public CreateSchoolAction(CreateSchoolClickListener listener, String key) {
    super(key);
    this.listener = listener;
  }

  /**
   * Both createSchool blocks are built for this same pager. The action itself always returns null.
   */
  @Override
  public Object execute() {
    SchoolCreatePager pager = listener.pager;
    a.x(b.a(pager, null, null, new SchoolCreatePager$createSchool$1(pager, null), 3),
        new SchoolCreatePager$createSchool$2(pager));
    return null;
  }
}
