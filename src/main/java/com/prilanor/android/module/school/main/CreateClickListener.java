package com.prilanor.android.module.school.main;

import android.view.View;

import i0.b.b;
import i0.b.c;
import i0.b.d;
import i0.b.e;

/**
 * Builds a click guard for ivCreate with no conditions or tags, so no checkLightClick gate applies
 * here, unlike the pager buttons.
 */
public class CreateClickListener extends d {
  public final MainSchoolListFragment fragment;

  public CreateClickListener(MainSchoolListFragment_ViewBinding binding,
			MainSchoolListFragment target) {
    super();
    this.fragment = target;
  }

  @Override
  public void doClick(View source) {
    final c[] clickConditions = new c[]{
    };
    final e clickAction = new CreateClickAction(this, "onClick", source);
    final String[] tags = new String[]{
    };
    b clickGuard = new b(fragment, source, "", tags, clickConditions, clickAction, false);
    fragment.onPreClick(clickGuard);
    // onPreClick always runs, but onPostClick runs only when c(true) returns true.
    if(clickGuard.c(true)) {
      fragment.onPostClick(clickGuard);
    }
  }
}
