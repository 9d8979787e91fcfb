/*
 * Click handler for the ivInitState button: every single click creates a new ForwardAlbumTask and
 * ClickAction, puts a ForwardAlbumCheck in the action's one condition slot, and calls
 * execute(true).
 */
package com.selvinor.module.editing.widget;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class ForwardAlbumListener extends DebouncedClickListener {
  public final EditContainer container;

  public ForwardAlbumListener(EditContainer_ViewBinding butterKnifer, EditContainer container) {
    this.container = container;
  }

  @Override
  public void onSingleClick(View lightClickParam_View) {
    ActionCondition[] conditions = new ActionCondition[1];
    ForwardAlbumTask task = new ForwardAlbumTask(this, "forwardAlbum");
    ClickAction action = new ClickAction(container, lightClickParam_View, "", new String[]{}, conditions, task, false);
    // Created after the action because the check keeps a reference to it.
    conditions[0] = new ForwardAlbumCheck(this, "checkLightClick", action);
    action.execute(true);
  }
}
