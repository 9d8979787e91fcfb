/*
 * Handles single clicks on the back button by running BackClickAction inline, with no ClickAction
 * and no condition object.
 */
package com.selvinor.module.editing.template;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

public class BackClickListener extends DebouncedClickListener {
  public final ImportTplToClipActivity activity;

  public BackClickListener(ImportTplToClipActivity_ViewBinding binding,
      ImportTplToClipActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSingleClick(View view) {
    // With a zero-length array the loop never runs and allowed stays true, so only the invoked
    // flag decides whether the handler runs.
    ActionCondition[] conditions = new ActionCondition[0];
    MethodExecutor executor = new BackClickAction(this, "onBackClicked");
    // Runs the handler at most once, and only if every condition passes
    boolean allowed = true;
    for (ActionCondition condition : conditions) {
      if (!condition.check()) {
        allowed = false;
        break;
      }
    }
    // The invoked flag is set before the call, and result keeps the handler's return value, which
    // is null.
    if (allowed && !executor.invoked) {
      executor.invoked = true;
      executor.result = executor.invoke();
    }
  }
}
