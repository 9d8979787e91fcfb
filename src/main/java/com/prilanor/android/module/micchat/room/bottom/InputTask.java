/*
 * Action run by the input click: it shows the dialog returned by the fragment's getInputDialog and
 * returns null.
 */
package com.prilanor.android.module.micchat.room.bottom;

import binding.runtime.ClickAction;

public class InputTask extends ClickAction {
  public final InputClickListener listener;

  public InputTask(InputClickListener listener, String srcId) {
    super(srcId);
    this.listener = listener;
  }

  @Override
  public Object execute() {
    RoomBottomFragment aTarget = listener.fragment;
    final RoomBottomFragment fragment = aTarget;
    fragment.getInputDialog().show();
    return null;
  }
}
