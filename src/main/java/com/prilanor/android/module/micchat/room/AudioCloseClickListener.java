/*
 * Listens for clicks on the audio close icon and, on each click, creates an AudioCloseTask tagged
 * onClickClose and invokes it after checking the click conditions.
 */
package com.prilanor.android.module.micchat.room;

import android.view.View;

import widget.click.ClickCondition;
import widget.click.ClickListenerBase;
import binding.runtime.ClickAction;

public class AudioCloseClickListener extends ClickListenerBase {
  public final LiveFloatingComponent component;

  public AudioCloseClickListener(LiveFloatingComponent_ViewBinding binding,
      LiveFloatingComponent target) {
    super();
    this.component = target;
  }

  @Override
  public void doClick(View source) {
    // The array is empty, so the loop never exits early and every click invokes the task.
    ClickCondition[] conditions = {};
    ClickAction task = new AudioCloseTask(this, "onClickClose");
    // Run the click only when every condition allows it.
    for (ClickCondition condition : conditions) {
      if (!condition.require()) {
        return;
      }
    }
    task.invoke();
  }
}
