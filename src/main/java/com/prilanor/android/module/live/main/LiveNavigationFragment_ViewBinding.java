/*
 * Looks up the tab strip and the ViewPager in the given root view and stores them on the fragment.
 * Both lookups are required, so a layout that lacks either id fails here, at binding time, rather
 * than later.
 */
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
    target.tabLiveType = Utils.castView(Utils.findRequiredView(source, R.id.tab_live_type, "field 'tabLiveType'"), R.id.tab_live_type, "field 'tabLiveType'", PagerSlidingTabStrip.class);
    target.vpLive = Utils.castView(Utils.findRequiredView(source, R.id.vp_live, "field 'vpLive'"), R.id.vp_live, "field 'vpLive'", ViewPager.class);
  }
}
