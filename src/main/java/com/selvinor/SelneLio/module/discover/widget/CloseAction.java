/*
 * Action that the close listener's click guard runs: it dismisses the comment long-click dialog
 * and returns no result.
 */
package com.selvinor.SelneLio.module.discover.widget;

import binding.runtime.ClickAction;

public class CloseAction extends ClickAction {
  public final CloseClickListener owner;

  public CloseAction(CloseClickListener owner, String guard) {
    super(guard);
    this.owner = owner;
  }

  @Override
  public Object execute() {
    owner.dialog.dismiss();
    return null;
  }
}
