/*
 * Does the filter button's work: it shows the template filter dialog over the listener's fragment
 * with no preset arguments, then reports a FILTER tab-button click for that fragment's component.
 */
package com.selvinor.SelneLio.module.navigation.fragment;

import com.selvinor.SelneLio.module.template.ui.TplFilterDialog;
import com.selvinor.SelneLio.track.TabType;

import widget.click.MethodExecutor;

import app.track.TabButtonTracker;

public class FilterClickAction extends MethodExecutor {

  public final BtnFilterClickListener listener;

  public FilterClickAction(BtnFilterClickListener listener, String tag) {
    super(tag);
    this.listener = listener;
  }

  @Override
  public Object invoke2() {
    TplVideoNavigationFragment fragment = listener.fragment;
    TplFilterDialog.Companion.show(fragment, null, null);
    TabButtonTracker.reportTabButtonClick(fragment.getComponent(), TabType.FILTER);
    return null;
  }
}
