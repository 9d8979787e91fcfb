/*
 * Handles a debounced click on the media library's back control. It builds a ClickAction whose
 * step is BackTask, which calls finish on the fragment. Its single condition is
 * BackLightClickTask, which checks that same action. It then runs the action.
 */
package com.selvinor.module.editing.material.old.videolib;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

import java.util.Objects;

public class BackClickListener extends DebouncedClickListener {
  public final MediaVideoLibFragment fragment;

  /**
   * The binding argument is accepted but not stored; only the fragment is kept.
   */
  public BackClickListener(MediaVideoLibFragment_ViewBinding binding,
      MediaVideoLibFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public void onSingleClick(View widget) {
    ActionCondition[] conditions = new ActionCondition[1];
    ClickAction action = new ClickAction(fragment, widget, "", new String[] {}, conditions,
        new BackTask(this, "back"), false);
    // the condition needs the built action, so the array is filled afterwards
    conditions[0] = new BackLightClickTask(this, "checkLightClick", action);
    Objects.requireNonNull(fragment);
    if(action.execute(true)) {
      Objects.requireNonNull(fragment);
    }
  }
}
