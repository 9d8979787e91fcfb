/*
 * Click handler for the ivVoiceSwitcher button: every single click creates a new SwitchMuteTask
 * and ClickAction, puts a SwitchMuteCheck in the action's one condition slot, and calls
 * execute(true).
 */
package com.selvinor.module.editing.widget;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class SwitchMuteListener extends DebouncedClickListener {
  public final EditContainer container;

  public SwitchMuteListener(EditContainer_ViewBinding butterKnifer, EditContainer container) {
    this.container = container;
  }

  @Override
  public void onSingleClick(View lightClickParam_View) {
    ActionCondition[] conditions = new ActionCondition[1];
    SwitchMuteTask task = new SwitchMuteTask(this, "switchMainTrackMuteState");
    ClickAction action = new ClickAction(container, lightClickParam_View, "", new String[]{}, conditions, task, false);
    // Created after the action because the check keeps a reference to it.
    conditions[0] = new SwitchMuteCheck(this, "checkLightClick", action);
    action.execute(true);
  }
}
