/*
 * Handles a debounced click on the media library's tvOk view. It builds a ClickAction whose step
 * is ConfirmTask, which passes the chosen videos to finish. Its single condition is
 * ConfirmLightClickTask, which holds that same action. Execute is then called with true.
 */
package com.selvinor.module.editing.material.old.videolib;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

import java.util.Objects;

public class ConfirmClickListener extends DebouncedClickListener {
  public final MediaVideoLibFragment fragment;

  public ConfirmClickListener(MediaVideoLibFragment_ViewBinding binding,
      MediaVideoLibFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public void onSingleClick(View widget) {
    ActionCondition[] conditions = new ActionCondition[1];
    ClickAction action = new ClickAction(fragment, widget, "", new String[] {}, conditions,
        new ConfirmTask(this, "confirm"), false);
    // the condition needs the built action, so the array is filled afterwards
    conditions[0] = new ConfirmLightClickTask(this, "checkLightClick", action);
    Objects.requireNonNull(fragment);
    if(action.execute(true)) {
      Objects.requireNonNull(fragment);
    }
  }
}
