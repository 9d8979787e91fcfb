/*
 * Handles a debounced tap on the back-home view by building a ClickAction around BackHomeTask with
 * one BackHomeCondition. It then calls the dialog's onPreClick and, when execute(true) returns
 * true, onPostClick.
 */
package com.prilanor.android.module.face.dialog;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class BackHomeClickListener extends DebouncedClickListener {
  public final FaceSaveSuccessDialog dialog;

  public BackHomeClickListener(FaceSaveSuccessDialog_ViewBinding binding,
      FaceSaveSuccessDialog dialog) {
    super();
    this.dialog = dialog;
  }

  @Override
  public void onSingleClick(View v) {
    ActionCondition[] conditions = new ActionCondition[1];
    BackHomeTask methodTask = new BackHomeTask(BackHomeClickListener.this,"backHome");
    String[] tips = new String[0];
    ClickAction action = new ClickAction(dialog, v, "", tips, conditions, methodTask, false);
    // The condition needs the action, so it is created after the ClickAction and placed in slot 0
    // before onPreClick and execute run.
    conditions[0] = new BackHomeCondition(BackHomeClickListener.this,"checkLightClick", action);
    dialog.onPreClick(action);
    if(action.execute(true)) {
      dialog.onPostClick(action);
    }
  }
}
