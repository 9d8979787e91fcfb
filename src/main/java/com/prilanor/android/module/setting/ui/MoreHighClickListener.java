/*
 * Turns a debounced click on the more-high-quality row into a call to the activity's
 * clickMoreHigh, wrapped in a MoreHighClickAction, with onPostloadHook called before it and
 * onPreloadHook called after it.
 */
package com.prilanor.android.module.setting.ui;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

class MoreHighClickListener extends DebouncedClickListener {
  MoreHighClickListener(VideoOutputQualityActivity_ViewBinding listener,
      VideoOutputQualityActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSingleClick(View view) {
    // No conditions are given, so the loop is skipped and canClick stays true.
    ActionCondition[] conditions = new ActionCondition[0];
    // This executor is built fresh for each click, so its invoked flag starts false and every
    // click runs clickMoreHigh.
    MethodExecutor clickAction = new MoreHighClickAction(this, "clickMoreHigh");
    this.activity.onPostloadHook();
    boolean success = false;
    boolean canClick = true;
    if (conditions.length > 0) {
      for (ActionCondition condition : conditions) {
        if (!condition.check()) {
          canClick = false;
          break;
        }
      }
    }

    // The bound method runs at most once per executor, and only if every condition passes.
    if (canClick) {
      if (!clickAction.invoked) {
        clickAction.invoked = true;
        clickAction.result = clickAction.invoke();
      }
      success = true;
    }
    if (success) {
      this.activity.onPreloadHook();
    }
  }

  final VideoOutputQualityActivity activity;
}
