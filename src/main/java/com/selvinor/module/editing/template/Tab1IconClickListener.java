/*
 * Handles single clicks on the tab1RightIcon view by running Tab1IconClickAction inline. Tapping
 * the icon and tapping the tab label both end in onTab1Clicked.
 */
package com.selvinor.module.editing.template;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

public class Tab1IconClickListener extends DebouncedClickListener {
  public final ImportTplToClipActivity activity;

  public Tab1IconClickListener(ImportTplToClipActivity_ViewBinding binding,
      ImportTplToClipActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSingleClick(View view) {
    // With zero conditions the loop never runs, and allowed is true when the flag is tested.
    ActionCondition[] conditions = new ActionCondition[0];
    MethodExecutor executor = new Tab1IconClickAction(this, "onTab1Clicked");
    // Runs the handler at most once, and only if every condition passes
    boolean allowed = true;
    for (ActionCondition condition : conditions) {
      if (!condition.check()) {
        allowed = false;
        break;
      }
    }
    // invoked is raised before the call, and result keeps the handler's null return.
    if (allowed && !executor.invoked) {
      executor.invoked = true;
      executor.result = executor.invoke();
    }
  }
}
