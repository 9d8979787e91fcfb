/*
 * Turns a debounced tap on the back view into a ClickAction run against the dialog. The dialog's
 * onPreClick sees the action first, and onPostClick runs only when execute(true) returns true.
 */
package com.prilanor.android.module.face.dialog;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class BackClickListener extends DebouncedClickListener {
  public final FaceSaveSuccessDialog dialog;

  public BackClickListener(FaceSaveSuccessDialog_ViewBinding binding,
      FaceSaveSuccessDialog dialog) {
    super();
    this.dialog = dialog;
  }

  @Override
  public void onSingleClick(View v) {
    // The condition array is empty, so unlike the share and back-home listeners no checkLightClick
    // guard is attached.
    ActionCondition[] conditions = new ActionCondition[0];
    BackClickTask methodTask = new BackClickTask(BackClickListener.this,"back");
    String[] tips = new String[0];
    ClickAction action = new ClickAction(dialog, v, "", tips, conditions, methodTask, false);
    dialog.onPreClick(action);
    if(action.execute(true)) {
      dialog.onPostClick(action);
    }
  }
}
