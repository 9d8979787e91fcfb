package com.prilanor.android.module.micchat.gifts;

import i0.b.b;
import i0.b.c;

/**
 * Rule-tap condition that passes when the pager's light-click check accepts this guard.
 */
public class ShowRuleLightClickCheck extends c {

  public final ShowRuleClickListener listener;

  public final b guard;

  public ShowRuleLightClickCheck(ShowRuleClickListener listener, String tag, b guard) {
    super(tag);
    this.listener = listener;
    this.guard = guard;
  }

  @Override
  public boolean require() {
    return listener.pager.checkLightClick(guard);
  }
}
