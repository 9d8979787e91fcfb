/*
 * Listens for clicks on the live window container and, on each click, creates a MaximizeLiveTask
 * tagged onClickMaximizeLive and invokes it once the click conditions pass.
 */
package com.prilanor.android.module.micchat.room;

import android.view.View;

import widget.click.ClickCondition;
import widget.click.ClickListenerBase;
import binding.runtime.ClickAction;

public class MaximizeClickListener extends ClickListenerBase {
  public final LiveFloatingComponent component;

  public MaximizeClickListener(LiveFloatingComponent_ViewBinding binding,
      LiveFloatingComponent target) {
    super();
    this.component = target;
  }

  @Override
  public void doClick(View source) {
    // With this empty array the loop never returns early, so each click reaches the task.
    ClickCondition[] conditions = {};
    ClickAction task = new MaximizeLiveTask(this, "onClickMaximizeLive");
    // Run the click only when every condition allows it.
    for (ClickCondition condition : conditions) {
      if (!condition.require()) {
        return;
      }
    }
    task.invoke();
  }
}
