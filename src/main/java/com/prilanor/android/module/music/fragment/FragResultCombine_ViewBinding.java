/*
 * Fills the two view fields of FragResultCombine from the inflated layout. Each required view is
 * looked up by id and cast to its type, and the field name strings go into the lookup and cast
 * messages. unbind has an empty body, so the fields keep their views after unbinding.
 */
package com.prilanor.android.module.music.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.prilanor.android.module.music.R;
import com.prilanor.android.pager.PagerSlidingTabStrip;

import widget.click.ViewBinder2;

public class FragResultCombine_ViewBinding implements Unbinder {

    @UiThread
    public FragResultCombine_ViewBinding(FragResultCombine fragResultCombine, View view) {
        fragResultCombine.nav = ViewBinder2.castView(ViewBinder2.findRequiredView(view, R.id.search_result_nav, "field 'nav'"), R.id.search_result_nav, "field 'nav'", PagerSlidingTabStrip.class);
        fragResultCombine.viewPager = ViewBinder2.castView(ViewBinder2.findRequiredView(view, R.id.search_result_vp, "field 'viewPager'"), R.id.search_result_vp, "field 'viewPager'", ViewPager.class);
    }

    @CallSuper
    public void unbind() {
    }
}
