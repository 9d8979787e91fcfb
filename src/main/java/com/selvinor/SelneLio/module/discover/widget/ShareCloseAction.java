/*
 * Action that the share dialog's cancel listener runs through its click guard: it dismisses the
 * share dialog and returns no result.
 */
package com.selvinor.SelneLio.module.discover.widget;

import binding.runtime.ClickAction;

public class ShareCloseAction extends ClickAction {
  public final ShareCloseClickListener owner;

  public ShareCloseAction(ShareCloseClickListener owner, String guard) {
    super(guard);
    this.owner = owner;
  }

  @Override
  public Object execute() {
    owner.dialog.dismiss();
    return null;
  }
}
