/*
 * Condition attached to the forward-album ClickAction: check() returns the container's
 * shouldInterceptMotion answer for the exact action passed to the constructor, with no other
 * logic.
 */
package com.selvinor.module.editing.widget;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class ForwardAlbumCheck extends ActionCondition {
  public final ForwardAlbumListener listener;

  public final ClickAction action;

  public ForwardAlbumCheck(ForwardAlbumListener lightClickCond, String method, ClickAction action) {
    super(method);
    listener = lightClickCond;
    this.action = action;
  }

  @Override
  public boolean check() {
    return listener.container.shouldInterceptMotion(action);
  }
}
