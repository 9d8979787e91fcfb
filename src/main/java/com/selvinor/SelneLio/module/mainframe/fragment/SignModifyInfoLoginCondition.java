/*
 * Login condition for the sign tap; require returns the fragment's checkLoggedIn result for the
 * guard that was passed in when this condition was built.
 */
package com.selvinor.SelneLio.module.mainframe.fragment;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class SignModifyInfoLoginCondition extends ClickCondition {
  public final SignModifyInfoClickListener listener;

  public final ClickGuard guard;

  public SignModifyInfoLoginCondition(SignModifyInfoClickListener listener, String tag,
      ClickGuard guard) {
    super(tag);
    this.listener = listener;
    this.guard = guard;
  }

  @Override
  public boolean require() {
    return listener.fragment.checkLoggedIn(guard);
  }
}
