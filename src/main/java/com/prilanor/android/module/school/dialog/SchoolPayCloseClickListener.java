/*
 * Handles taps on the close icon the same way as the join button. Each click builds a new
 * ClickGuard that pairs the dismiss action with one checkLightClick condition, wrapped by the
 * dialog's pre- and post-click hooks.
 */
package com.prilanor.android.module.school.dialog;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;
import binding.runtime.ClickAction;

public class SchoolPayCloseClickListener extends ClickListenerBase {
  final SchoolPayDialog dialog;

  public SchoolPayCloseClickListener(SchoolPayDialog_ViewBinding viewBinding,
      SchoolPayDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    // Empty until the guard is built, because the condition takes the guard. The slot is filled
    // before the hooks or execute run.
    final ClickCondition[] conditions = new ClickCondition[1];
    final ClickAction action = new com.prilanor.android.module.school.dialog.SchoolPayCloseAction(this, "closeDialog");
    ClickGuard guard = new ClickGuard(dialog, view, "", new String[] { }, conditions, action, false);
    conditions[0] = new com.prilanor.android.module.school.dialog.SchoolPayCloseClickable(this, "checkLightClick", guard);
    // onPreClick always runs first; onPostClick runs only when guard.execute(true) returns true.
    dialog.onPreClick(guard);
    if(guard.execute(true)) {
      dialog.onPostClick(guard);
    }
  }
}
