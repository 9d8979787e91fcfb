package com.prilanor.android.module.school.pagers;


import i0.b.e;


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
    pager.createSchool();
    return null;
  }
}
