/*
 * Binds the title bar, the tab strip and the view pager by id into the target FragMusicLib's
 * public fields, casting each one to its widget class. No click listeners are attached here. Every
 * lookup is a required one, so the inflated layout must contain all three ids.
 */
package com.prilanor.android.module.music.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.music.R;
import com.prilanor.android.module.widget.DpTitleBar;
import com.prilanor.android.pager.DisTouchedViewPager;
import com.prilanor.android.pager.PagerSlidingTabStrip;

import widget.click.ViewBinder2;

public class FragMusicLib_ViewBinding implements Unbinder {
    @UiThread
    public FragMusicLib_ViewBinding(FragMusicLib target, View source) {

        target.titleBar = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.title_bar, "field 'titleBar'"), R.id.title_bar, "field 'titleBar'", DpTitleBar.class);

        target.pstsTabs = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.psts_tabs, "field 'pstsTabs'"), R.id.psts_tabs, "field 'pstsTabs'", PagerSlidingTabStrip.class);

        target.viewPager = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.vp_pager, "field 'viewPager'"), R.id.vp_pager, "field 'viewPager'", DisTouchedViewPager.class);
    }

}
