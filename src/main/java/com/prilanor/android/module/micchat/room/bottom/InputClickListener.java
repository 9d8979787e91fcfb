/*
 * Turns a tap on the text-input view into a guarded click with no conditions. doClick wraps an
 * InputTask in a ClickGuard, passes the guard to onPreClick, executes it and may then call
 * onPostClick.
 */
package com.prilanor.android.module.micchat.room.bottom;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPPagerStaticBase;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

/**
 * Builds the onInputClick click with no conditions and no args. onPostClick runs only when
 * click.execute(true) returns true.
 */
public class InputClickListener extends ClickListenerBase {
  public final RoomBottomFragment fragment;

  public InputClickListener(RoomBottomFragment_ViewBinding parent, RoomBottomFragment aTarget) {
    this.fragment = aTarget;
  }

  @Override
  public void doClick(View widget) {
    ClickCondition[] conditions = new ClickCondition[0];
    InputTask task = new InputTask(this, "onInputClick");
    String[] args = new String[0];
    // The fragment is used as its LocalMVPPagerStaticBase type for building the guard and for
    // onPreClick, while onPostClick is called on the fragment itself.
    LocalMVPPagerStaticBase base = fragment;
    ClickGuard click = new ClickGuard(base, widget, "", args, conditions, task, false);
    base.onPreClick(click);
    if (click.execute(true)) {
      fragment.onPostClick(click);
    }
  }
}
