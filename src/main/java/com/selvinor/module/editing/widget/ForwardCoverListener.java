/*
 * Click handler for the ivCover button: every single click creates a new ForwardCoverTask and
 * ClickAction, puts a ForwardCoverCheck in the action's one condition slot, and calls
 * execute(true).
 */
package com.selvinor.module.editing.widget;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class ForwardCoverListener extends DebouncedClickListener {
  public final EditContainer container;

  public ForwardCoverListener(EditContainer_ViewBinding butterKnifer, EditContainer container) {
    this.container = container;
  }

  @Override
  public void onSingleClick(View lightClickParam_View) {
    ActionCondition[] conditions = new ActionCondition[1];
    ForwardCoverTask task = new ForwardCoverTask(this, "forwardCover");
    ClickAction action = new ClickAction(container, lightClickParam_View, "", new String[]{}, conditions, task, false);
    // Created after the action because the check keeps a reference to it.
    conditions[0] = new ForwardCoverCheck(this, "checkLightClick", action);
    action.execute(true);
  }
}
