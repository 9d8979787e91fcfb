/*
 * Handles a debounced click on the preview fragment's tvUse view. It builds a ClickAction whose
 * step is UseTask, which calls use on the fragment, guarded by one UseLightClickTask condition.
 * The condition is created after the action because it holds it. The action is executed with true.
 */
package com.selvinor.module.editing.material.old.videolib;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

import java.util.Objects;

public class UseClickListener extends DebouncedClickListener {
  public final VideoLibPreviewFragment fragment;

  public UseClickListener(VideoLibPreviewFragment_ViewBinding binding,
      VideoLibPreviewFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public void onSingleClick(View widget) {
    ActionCondition[] conditions = new ActionCondition[1];
    ClickAction action = new ClickAction(fragment, widget, "", new String[] {}, conditions,
        new UseTask(this, "use"), false);
    // the condition needs the built action, so the array is filled afterwards
    conditions[0] = new UseLightClickTask(this, "checkLightClick", action);
    Objects.requireNonNull(fragment);
    if(action.execute(true)) {
      Objects.requireNonNull(fragment);
    }
  }
}
