package com.prilanor.android.module.school.pagers;

import i0.b.b;
import i0.b.c;

public class SwitchPayCheck extends c {
  public final SwitchPayClickListener listener;
  public final b guard;

  public SwitchPayCheck(SwitchPayClickListener listener, String key, b guard) {
    super(key);
    this.listener = listener;
    this.guard = guard;
  }

  /**
   * Gates the pay switch on checkLightClick, using the guard built for this tap.
   */
  @Override
  public boolean require() {
    return listener.pager.checkLightClick(guard);
  }
}
