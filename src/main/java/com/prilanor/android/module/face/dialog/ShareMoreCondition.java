/*
 * Guards the more-share click: check() delegates to the dialog's checkLightClick with the same
 * ClickAction this condition was constructed with.
 */
package com.prilanor.android.module.face.dialog;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class ShareMoreCondition extends ActionCondition {
  private final ShareMoreClickListener clickListener;

  private final ClickAction action;

  public ShareMoreCondition(ShareMoreClickListener clickListener, String source,
      ClickAction action) {
    super(source);
    this.clickListener = clickListener;
    this.action = action;
  }

  @Override
  public boolean check() {
    return clickListener.dialog.checkLightClick(action);
  }
}
