/*
 * Click condition for the close icon. Its require method returns the dialog's checkLightClick
 * answer for the guard it was created with.
 */
package com.prilanor.android.module.school.dialog;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class SchoolPayCloseClickable extends ClickCondition {
  final SchoolPayCloseClickListener listener;

  /**
   * Set at construction so that require can hand the same guard back.
   */
  final ClickGuard guard;

  public SchoolPayCloseClickable(SchoolPayCloseClickListener listener, String conditionName,
      ClickGuard guard) {
    super(conditionName);
    this.listener = listener;
    this.guard = guard;
  }

  @Override
  public boolean require() {
    return listener.dialog.checkLightClick(guard);
  }
}
