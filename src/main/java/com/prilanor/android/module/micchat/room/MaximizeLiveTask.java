/*
 * Runs the maximize click by calling onClickMaximizeLive on the component held by its listener,
 * then returns null as its result.
 */
package com.prilanor.android.module.micchat.room;

import binding.runtime.ClickAction;

public class MaximizeLiveTask extends ClickAction {
  public final MaximizeClickListener listener;

  public MaximizeLiveTask(MaximizeClickListener listener, String path_conflict) {
    super(path_conflict);
    this.listener = listener;
  }

  @Override
  public Object execute() {
    listener.component.onClickMaximizeLive();
    return null;
  }
}
