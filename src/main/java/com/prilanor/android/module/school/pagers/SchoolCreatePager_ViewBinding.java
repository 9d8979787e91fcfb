/*
 * Wires four views of the school-create pager to their click listeners: the cover layout, the free
 * and pay type labels, and the create button. Each view is found by its id with findRequiredView,
 * and each listener receives this binding and the pager.
 */
package com.prilanor.android.module.school.pagers;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.school.R;

import butterknife.internal.Utils;

public final class SchoolCreatePager_ViewBinding implements Unbinder {
  @UiThread
  public SchoolCreatePager_ViewBinding(SchoolCreatePager target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.layoutCover, "method 'selectCover'");
    view.setOnClickListener(new SelectCoverClickListener(this, target));
    // The free and pay labels get separate listeners whose actions each select one label and clear
    // the other.
    view = Utils.findRequiredView(source, R.id.tvTypeFree, "method 'switchSchoolFree'");
    view.setOnClickListener(new SwitchFreeClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tvTypePay, "method 'switchSchoolRechargeable'");
    view.setOnClickListener(new SwitchPayClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tvCreate, "method 'createSchool'");
    view.setOnClickListener(new CreateSchoolClickListener(this, target));
  }
}
