package com.prilanor.android.module.live.main;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.prilanor.android.module.micchat.R;
import com.prilanor.android.pager.PagerSlidingTabStrip;

import butterknife.internal.Utils;

public final class LiveNavigationFragment_ViewBinding implements Unbinder {
  @UiThread
  public LiveNavigationFragment_ViewBinding(LiveNavigationFragment target, View source) {
    // Field names differ from the layout ids (tab_data, vp_data), so each quoted label follows the
    // field name, not the id.
    target.tabLiveType = Utils.castView(Utils.findRequiredView(source, R.id.tab_data, "field 'tabLiveType'"), R.id.tab_data, "field 'tabLiveType'", PagerSlidingTabStrip.class);
    target.vpLive = Utils.castView(Utils.findRequiredView(source, R.id.vp_data, "field 'vpLive'"), R.id.vp_data, "field 'vpLive'", ViewPager.class);
  }
}
