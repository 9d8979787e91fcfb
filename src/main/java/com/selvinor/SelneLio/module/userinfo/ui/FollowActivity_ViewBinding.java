/*
 * Fills the follow activity's tab strip, pager and title fields, finding each view as required and
 * casting it to its expected class. It also hooks the back view to FollowBackClick. These fields
 * are what performSetupView uses to build the pages. unbind clears nothing, so the fields stay
 * set.
 */
package com.selvinor.SelneLio.module.userinfo.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.prilanor.android.pager.PagerSlidingTabStrip;
import com.selvinor.SelneLio.R;

import widget.click.ViewBinder2;

public class FollowActivity_ViewBinding implements Unbinder {

	@UiThread
	public FollowActivity_ViewBinding(final FollowActivity target, View source) {
		View view;
		view = ViewBinder2.findRequiredView(source, R.id.tab_data, "field 'tabData'");
		target.tabData = ViewBinder2.castView(view, R.id.tab_data, "field 'tabData'", PagerSlidingTabStrip.class);
		view = ViewBinder2.findRequiredView(source, R.id.vp_data, "field 'vpData'");
		target.vpData = ViewBinder2.castView(view, R.id.vp_data, "field 'vpData'", ViewPager.class);
		view = ViewBinder2.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = ViewBinder2.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
		// tv_back only gets a listener and is not stored in a field.
		view = ViewBinder2.findRequiredView(source, R.id.tv_back, "method 'finishActivity'");
		view.setOnClickListener(new FollowBackClick(this, target));
	}

	@Override
	public void unbind() {
	}
}
