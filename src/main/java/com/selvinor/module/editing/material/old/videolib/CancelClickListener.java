/*
 * Handles a debounced click on the preview fragment's tvCancel view. It builds a ClickAction whose
 * step is CancelTask, guarded by one CancelLightClickTask condition that is given the same action
 * once it exists. Execute is then called with true.
 */
package com.selvinor.module.editing.material.old.videolib;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

import java.util.Objects;

public class CancelClickListener extends DebouncedClickListener {
  public final VideoLibPreviewFragment fragment;

  public CancelClickListener(VideoLibPreviewFragment_ViewBinding binding,
      VideoLibPreviewFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public void onSingleClick(View widget) {
    ActionCondition[] conditions = new ActionCondition[1];
    ClickAction action = new ClickAction(fragment, widget, "", new String[] {}, conditions,
        new CancelTask(this, "cancel"), false);
    // the condition needs the built action, so the array is filled afterwards
    conditions[0] = new CancelLightClickTask(this, "checkLightClick", action);
    Objects.requireNonNull(fragment);
    if(action.execute(true)) {
      Objects.requireNonNull(fragment);
    }
  }
}
