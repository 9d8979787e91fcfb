/*
 * Search result container: a ViewPager fed by a MusicPagerFactory with one page added, and a tab
 * strip attached to the pager but kept hidden.
 */
package com.prilanor.android.module.music.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.prilanor.android.module.base.LocalFragmentBase;
import com.prilanor.android.module.music.R;
import com.prilanor.android.pager.PagerSlidingTabStrip;

import app.music.list.MusicPagerFactory;

public class FragResultCombine extends LocalFragmentBase {

    @BindView
    public PagerSlidingTabStrip nav;

    @BindView
    public ViewPager viewPager;

    public MusicPagerFactory pagerAdapter;

    @Override
    public int bindLayout() {
        return R.layout.frag_result_combine;
    }

    @Override
    public void onSetupView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onSetupView(contentView, savedInstanceState);
        nav.setVisibility(View.GONE);
        pagerAdapter = new MusicPagerFactory(this);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one alive instead of recreating them.
        viewPager.setOffscreenPageLimit(2);

        pagerAdapter.addItem("", "");

        // Attached after the page is added, so the strip is tied to a pager that already has its
        // item. It stays hidden either way.
        nav.setViewPager(viewPager);
    }
}
