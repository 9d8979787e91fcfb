/*
 * Handles a debounced click on the preview fragment's ivBg view. It builds a ClickAction whose
 * step is ClickBgTask, which calls finish on the fragment, guarded by one ClickBgLightClickTask
 * condition. Because that condition holds the action, it is created afterwards. The action is then
 * executed with true.
 */
package com.selvinor.module.editing.material.old.videolib;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

import java.util.Objects;

public class ClickBgListener extends DebouncedClickListener {
  public final VideoLibPreviewFragment fragment;

  public ClickBgListener(VideoLibPreviewFragment_ViewBinding binding,
      VideoLibPreviewFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public void onSingleClick(View widget) {
    ActionCondition[] conditions = new ActionCondition[1];
    ClickAction action = new ClickAction(fragment, widget, "", new String[] {}, conditions,
        new ClickBgTask(this, "clickBg"), false);
    // the condition needs the built action, so the array is filled afterwards
    conditions[0] = new ClickBgLightClickTask(this, "checkLightClick", action);
    Objects.requireNonNull(fragment);
    if(action.execute(true)) {
      Objects.requireNonNull(fragment);
    }
  }
}
