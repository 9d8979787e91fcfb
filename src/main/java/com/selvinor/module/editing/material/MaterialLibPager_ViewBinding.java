/*
 * Wires five views in the pager's layout to their own click listeners, and each listener holds the
 * MaterialLibPager so a tap calls back into it. ViewBinder2.findView looks up the back button,
 * three tab views and the select button by id, and its description string names the target method.
 * All three tab views lead to onTabClicked, which tells them apart by the View it receives.
 */
package com.selvinor.module.editing.material;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.module.editing.R;

import widget.click.ViewBinder2;

public final class MaterialLibPager_ViewBinding implements Unbinder {
    @UiThread
    public MaterialLibPager_ViewBinding(final MaterialLibPager materialLibPager, View view) {
        ViewBinder2.findView(view, R.id.btnBack, "method 'onBackClicked'").setOnClickListener(new BackClickListener(this, materialLibPager));
        Tab1NameClickListener tab1NameClicklistener = new Tab1NameClickListener(this, materialLibPager);
        ViewBinder2.findView(view, R.id.tab1Name, "method 'onTabClicked'").setOnClickListener(tab1NameClicklistener);
        Tab1IconClickListener tab1IconClickListener = new Tab1IconClickListener(this, materialLibPager);
        ViewBinder2.findView(view, R.id.tab1RightIcon, "method 'onTabClicked'").setOnClickListener(tab1IconClickListener);
        Tab2NameClickListener tab2NameClickListener = new Tab2NameClickListener(this, materialLibPager);
        ViewBinder2.findView(view, R.id.tab2Name, "method 'onTabClicked'").setOnClickListener(tab2NameClickListener);
        SelectClickListener selectClickListener = new SelectClickListener(this, materialLibPager);
        ViewBinder2.findView(view, R.id.btnSelect, "method 'onSelectedClicked'").setOnClickListener(selectClickListener);
    }

    /**
     * Nothing is released here, so the listeners set in the constructor stay attached to their
     * views.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
