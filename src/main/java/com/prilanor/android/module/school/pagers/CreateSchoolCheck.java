package com.prilanor.android.module.school.pagers;

import i0.b.b;
import i0.b.c;

public class CreateSchoolCheck extends c {
  public final CreateSchoolClickListener listener;
  public final b guard;

  public CreateSchoolCheck(CreateSchoolClickListener listener, String key, b guard) {
    super(key);
    this.listener = listener;
    this.guard = guard;
  }

  /**
   * Create goes through the same checkLightClick gate as the other create-page buttons.
   */
  @Override
  public boolean require() {
    return listener.pager.checkLightClick(guard);
  }
}
