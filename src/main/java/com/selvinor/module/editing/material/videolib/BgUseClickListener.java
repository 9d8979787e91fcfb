/*
 * Handles single clicks on the background view of the video preview. Each click builds a new
 * ClickAction for the activity, with BgUseClickAction as the work and a one-slot condition array
 * holding BgUseLightClickCheck, then calls execute(true).
 */
package com.selvinor.module.editing.material.videolib;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class BgUseClickListener extends DebouncedClickListener {
  /**
   * The action and the check both read this field to reach the activity's handlers.
   */
  public final VideoLibPreviewActivity activity;

  public BgUseClickListener(VideoLibPreviewActivity_ViewBinding binding,
      VideoLibPreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSingleClick(View view) {
    ActionCondition[] conditions = new ActionCondition[1];
    ClickAction clickAction = new ClickAction(this.activity, view, "", new String[0], conditions, new BgUseClickAction(this, "onUseClicked"), false);
    // The condition needs the action it guards, so it is filled in afterwards
    conditions[0] = new BgUseLightClickCheck(this, "checkLightClick", clickAction);
    clickAction.execute(true);
  }
}
