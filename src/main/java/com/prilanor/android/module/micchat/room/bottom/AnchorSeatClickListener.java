/*
 * Turns a tap on the anchor-seat view into a guarded click. doClick wraps an AnchorSeatTask in a
 * ClickGuard with one AnchorSeatLightCheck, which defers to the fragment's checkLightClick. It
 * then passes the guard to the fragment's onPreClick before executing it.
 */
package com.prilanor.android.module.micchat.room.bottom;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

/**
 * Builds the onAnchorSeatClick click guarded by one light-click check. onPostClick runs only when
 * click.execute(true) returns true.
 */
public class AnchorSeatClickListener extends ClickListenerBase {
  public final RoomBottomFragment fragment;

  public AnchorSeatClickListener(RoomBottomFragment_ViewBinding parent, RoomBottomFragment aTarget) {
    this.fragment = aTarget;
  }

  @Override
  public void doClick(View widget) {
    ClickCondition[] conditions = new ClickCondition[1];
    AnchorSeatTask task = new AnchorSeatTask(this, "onAnchorSeatClick");
    String[] args = new String[0];
    ClickGuard click = new ClickGuard(fragment, widget, "", args, conditions, task, false);
    // The check's constructor takes the guard, so it can only be made after the guard exists. It
    // is written into the array slot the guard was built with, not into a new array.
    conditions[0] = new AnchorSeatLightCheck(this, "checkLightClick", click);
    fragment.onPreClick(click);
    if (click.execute(true)) {
      fragment.onPostClick(click);
    }
  }
}
