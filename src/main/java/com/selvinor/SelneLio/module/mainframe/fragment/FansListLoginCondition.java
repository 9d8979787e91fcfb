/*
 * Login condition for the fans-list tap; require returns the fragment's checkLoggedIn result for
 * the guard stored at construction.
 */
package com.selvinor.SelneLio.module.mainframe.fragment;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class FansListLoginCondition extends ClickCondition {
  public final FansListClickListener listener;

  public final ClickGuard guard;

  public FansListLoginCondition(FansListClickListener listener, String tag, ClickGuard guard) {
    super(tag);
    this.listener = listener;
    this.guard = guard;
  }

  @Override
  public boolean require() {
    return listener.fragment.checkLoggedIn(guard);
  }
}
