/*
 * Turns a click on the create view into a guarded call. It wraps a CreateClickAction in a
 * ClickGuard with no conditions and no tags, and gives the fragment its onPreClick hook first. The
 * fragment's onPostClick runs only when the guard's execute(true) returns true.
 */
package com.prilanor.android.module.school.main;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;
import binding.runtime.ClickAction;

public class CreateClickListener extends ClickListenerBase {
  public final MainSchoolListFragment fragment;

  public CreateClickListener(MainSchoolListFragment_ViewBinding binding,
			MainSchoolListFragment target) {
    super();
    this.fragment = target;
  }

  @Override
  public void doClick(View source) {
    final ClickCondition[] clickConditions = new ClickCondition[]{
    };
    // The clicked view is handed to the action so it can report that view.
    final ClickAction clickAction = new CreateClickAction(this, "onClick", source);
    final String[] tags = new String[]{
    };
    ClickGuard clickGuard = new ClickGuard(fragment, source, "", tags, clickConditions, clickAction, false);
    fragment.onPreClick(clickGuard);
    if(clickGuard.execute(true)) {
      fragment.onPostClick(clickGuard);
    }
  }
}
