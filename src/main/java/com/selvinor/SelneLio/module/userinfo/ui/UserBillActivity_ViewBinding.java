/*
 * Fills the activity's tabData and vpData fields from views in the given root. Each view is looked
 * up by id and cast to the field's type, so a missing view or a wrong type makes construction fail
 * before the activity uses either field.
 */
package com.selvinor.SelneLio.module.userinfo.ui;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.prilanor.android.pager.PagerSlidingTabStrip;
import com.selvinor.SelneLio.R;

import butterknife.internal.Utils;

public class UserBillActivity_ViewBinding implements Unbinder {
    @UiThread
    public UserBillActivity_ViewBinding(UserBillActivity userBillActivity, View view) {
        userBillActivity.tabData = Utils.castView(Utils.findRequiredView(view, R.id.tab_data, "field 'tabData'"), R.id.tab_data, "field 'tabData'", PagerSlidingTabStrip.class);
        userBillActivity.vpData = Utils.castView(Utils.findRequiredView(view, R.id.vp_data, "field 'vpData'"), R.id.vp_data, "field 'vpData'", ViewPager.class);
    }
}
