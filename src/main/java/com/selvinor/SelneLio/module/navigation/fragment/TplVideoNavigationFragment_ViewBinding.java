/*
 * Binds the fragment's view fields from the inflated root. Each field is found by its resource id
 * and cast to its declared type, with a field description passed to ViewBinder2. btnFilter also
 * gets a BtnFilterClickListener that holds the target fragment. These fields must be bound before
 * the fragment's onSetupView, which uses them directly.
 */
package com.selvinor.SelneLio.module.navigation.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.prilanor.android.module.widget.StateView;
import com.prilanor.android.pager.tabstrip.CommonTabLayout;
import com.prilanor.android.progressive.loading.LoadingView;
import com.selvinor.SelneLio.R;

import widget.click.ViewBinder2;

public class TplVideoNavigationFragment_ViewBinding implements Unbinder {
  @UiThread
  public TplVideoNavigationFragment_ViewBinding(final TplVideoNavigationFragment target,
      View source) {
    target.tabData = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.tab_data, "field 'tabData'"), R.id.tab_data, "field 'tabData'", CommonTabLayout.class);
    target.vpData = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.vp_data, "field 'vpData'"), R.id.vp_data, "field 'vpData'", ViewPager.class);
    target.loadingView = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.flLoading, "field 'loadingView'"), R.id.flLoading, "field 'loadingView'", LoadingView.class);
    target.stateView = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.state_view, "field 'stateView'"), R.id.state_view, "field 'stateView'", StateView.class);
    View view;
    view = ViewBinder2.findRequiredView(source, R.id.btnFilter, "field 'btnFilter' and method 'onClickBtnFilter'");
    target.btnFilter = view;
    view.setOnClickListener(new BtnFilterClickListener(this, target));
    target.tvFilter = ViewBinder2.findRequiredView(source, R.id.tvFilter, "field 'tvFilter'");
  }

  /**
   * Nothing is released: the fields and the click listener stay attached after unbind.
   */
  @Override
  public void unbind() {
  }
}
