/*
 * Handles single clicks on the ivBg view, a second route to cancelling the preview besides the
 * cancel text. Each click builds a new ClickAction with CancelIconClickAction as the work and
 * CancelIconLightClickCheck as its only condition, then calls execute(true).
 */
package com.selvinor.module.editing.material.videolib;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class CancelIconClickListener extends DebouncedClickListener {
  /**
   * The action and the check read this field to reach finishSelf and checkLightClick.
   */
  public final VideoLibPreviewActivity activity;

  public CancelIconClickListener(VideoLibPreviewActivity_ViewBinding binding,
      VideoLibPreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSingleClick(View view) {
    ActionCondition[] conditions = new ActionCondition[1];
    ClickAction clickAction = new ClickAction(this.activity, view, "", new String[0], conditions, new CancelIconClickAction(this, "onCancel"), false);
    // The condition needs the action it guards, so it is filled in afterwards
    conditions[0] = new CancelIconLightClickCheck(this, "checkLightClick", clickAction);
    clickAction.execute(true);
  }
}
