/*
 * Assigns the activity's actionTitleBar and rvData from the views with ids title_bar and rv_data.
 * The Butter Knife helpers throw if either view is missing or of another type. unbind does
 * nothing, so both fields keep their views after unbinding.
 */
package com.selvinor.SelneLio.module.navigation.ui;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.widget.ActionTitleBar;
import com.prilanor.android.view.recycler.DragRecyclerView;
import com.selvinor.SelneLio.R;

import butterknife.internal.Utils;

public class TplCateTypeListActivity_ViewBinding implements Unbinder {
    @UiThread
    public TplCateTypeListActivity_ViewBinding(TplCateTypeListActivity tplCateTypeListActivity, View view) {
        int titleBarId = R.id.title_bar;
        tplCateTypeListActivity.actionTitleBar = Utils.castView(Utils.findRequiredView(view, titleBarId, "field 'actionTitleBar'"), titleBarId, "field 'actionTitleBar'", ActionTitleBar.class);
        int rvDataId = R.id.rv_data;
        tplCateTypeListActivity.rvData = Utils.castView(Utils.findRequiredView(view, rvDataId, "field 'rvData'"), rvDataId, "field 'rvData'", DragRecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
