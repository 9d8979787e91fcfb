/*
 * Wires four views of the template import layout to click listeners that hold the target activity.
 * btnBack leads to finishSelf(null), tab1Name and tab1RightIcon both lead to onTab1Clicked, and
 * btnSelect leads to onSelectedClicked. Each listener runs its handler directly on a single click,
 * with no conditions.
 */
package com.selvinor.module.editing.template;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.module.editing.R;

import widget.click.ViewBinder2;

public final class ImportTplToClipActivity_ViewBinding implements Unbinder {
  @UiThread
  public ImportTplToClipActivity_ViewBinding(final ImportTplToClipActivity target,
      View source) {
    ViewBinder2.findRequiredView(source, R.id.btnBack, "method 'onBackClicked'").setOnClickListener(new BackClickListener(this, target));
    // The tab label and its right-hand icon share one handler through two separate listener
    // classes.
    ViewBinder2.findRequiredView(source, R.id.tab1Name, "method 'onTab1Clicked'").setOnClickListener(new Tab1ClickListener(this, target));
    ViewBinder2.findRequiredView(source, R.id.tab1RightIcon, "method 'onTab1Clicked'").setOnClickListener(new Tab1IconClickListener(this, target));
    ViewBinder2.findRequiredView(source, R.id.btnSelect, "method 'onSelectedClicked'").setOnClickListener(new SelectClickListener(this, target));
  }

  @Override
  public void unbind() {
    // No views are held by this binding, so there is nothing to release.
  }
}
