/*
 * Wires five views found under the source view to click listeners, each of which holds the target
 * fragment and runs one fragment method through a ClickAction. Both the search field and its
 * background lead to forwardSearch, through two separate listener classes.
 */
package com.selvinor.SelneLio.module.mainframe.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import widget.click.ViewBinder2;

public final class MainTplListFragment_ViewBinding implements Unbinder {
  @UiThread
  public MainTplListFragment_ViewBinding(MainTplListFragment target, View source) {
    View view;
    // The text argument describes each binding by its fragment method name, and the local view
    // variable is reused for every lookup.
    view = ViewBinder2.findRequiredView(source, com.selvinor.SelneLio.R.id.iv_open_vip, "method 'forwardVip'");
    view.setOnClickListener(new VipClickListener(this, target));
    view = ViewBinder2.findRequiredView(source, com.selvinor.SelneLio.R.id.fl_search, "method 'forwardSearch'");
    view.setOnClickListener(new SearchClickListener(this, target));
    view = ViewBinder2.findRequiredView(source, com.selvinor.SelneLio.R.id.view_search_bg, "method 'forwardSearch'");
    view.setOnClickListener(new SearchBgClickListener(this, target));
    view = ViewBinder2.findRequiredView(source, com.selvinor.SelneLio.R.id.iv_goto_top, "method 'gotoTop'");
    view.setOnClickListener(new GotoTopClickListener(this, target));
    view = ViewBinder2.findRequiredView(source, com.selvinor.SelneLio.R.id.lav_point, "method 'gotoPointPage'");
    view.setOnClickListener(new PointClickListener(this, target));
  }

  /**
   * Nothing is released here, so the listeners set in the constructor stay on their views.
   */
  @Override
  public void unbind() {
  }
}
