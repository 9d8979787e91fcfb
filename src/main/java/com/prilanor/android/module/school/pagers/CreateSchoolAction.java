/*
 * Click action for the create button on the school-create pager; when its guard runs it, it calls
 * the pager's createSchool and yields null.
 */
package com.prilanor.android.module.school.pagers;


import binding.runtime.ClickAction;


public class CreateSchoolAction extends ClickAction {
  public final CreateSchoolClickListener listener;

  public CreateSchoolAction(CreateSchoolClickListener listener, String key) {
    super(key);
    this.listener = listener;
  }

  @Override
  public Object execute() {
    SchoolCreatePager pager = listener.pager;
    pager.createSchool();
    return null;
  }
}
