/*
 * Binds the fragment's view with id R.id.ivCreate to a CreateClickListener. Utils.findRequiredView
 * finds the view by that id, and the string describes this binding if the lookup fails.
 */
package com.prilanor.android.module.school.main;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.school.R;

import butterknife.internal.Utils;

public final class MainSchoolListFragment_ViewBinding implements Unbinder {
  @UiThread
  public MainSchoolListFragment_ViewBinding(MainSchoolListFragment target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.ivCreate, "method 'onClick'");
    view.setOnClickListener(new CreateClickListener(this, target));
  }
}
