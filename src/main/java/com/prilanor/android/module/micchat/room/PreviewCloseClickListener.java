/*
 * Listens for clicks on the preview close icon and, on each click, creates a PreviewCloseTask
 * tagged onClickClose, the same tag the audio close listener uses, and invokes it.
 */
package com.prilanor.android.module.micchat.room;

import android.view.View;

import widget.click.ClickCondition;
import widget.click.ClickListenerBase;
import binding.runtime.ClickAction;

public class PreviewCloseClickListener extends ClickListenerBase {
  public final LiveFloatingComponent component;

  public PreviewCloseClickListener(LiveFloatingComponent_ViewBinding binding,
      LiveFloatingComponent target) {
    super();
    this.component = target;
  }

  @Override
  public void doClick(View source) {
    // No conditions are listed, so the loop below is skipped and the task always runs.
    ClickCondition[] conditions = {};
    ClickAction task = new PreviewCloseTask(this, "onClickClose");
    // Run the click only when every condition allows it.
    for (ClickCondition condition : conditions) {
      if (!condition.require()) {
        return;
      }
    }
    task.invoke();
  }
}
