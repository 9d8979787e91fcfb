/*
 * Attaches click listeners to the home pager's add-group and group buttons, both found with
 * findRequiredView. Each button gets its own listener class, yet both listeners end up calling the
 * pager's onAddGroupClicked.
 */
package com.prilanor.android.module.school.pagers;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.school.R;

import butterknife.internal.Utils;

public final class SchoolHomePager_ViewBinding implements Unbinder {
  @UiThread
  public SchoolHomePager_ViewBinding(SchoolHomePager target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.btnAddGroup, "method 'onAddGroupClicked'");
    view.setOnClickListener(new AddGroupClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btnGroup, "method 'onAddGroupClicked'");
    view.setOnClickListener(new GroupClickListener(this, target));
  }
}
