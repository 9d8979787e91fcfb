/*
 * Binds the gold bill fragment's loading view and refresh list by looking up each id in the source
 * view and casting it to the expected widget class.
 */
package com.selvinor.SelneLio.module.userinfo.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.SelneLio.R;

import butterknife.internal.Utils;

/**
 * 个人-金币账单
 */
public class UserGoldBillFragment_ViewBinding implements Unbinder {
    @UiThread
    public UserGoldBillFragment_ViewBinding(UserGoldBillFragment target, View source) {
        // Each lookup fails with the quoted field description if the id is missing or the view is
        // of another type, and does so before the field is assigned.
        target.loadingView = Utils.castView(Utils.findRequiredView(source, R.id.common_refresh_loading_view, "field 'loadingView'"), R.id.common_refresh_loading_view, "field 'loadingView'", com.prilanor.android.progressive.loading.LoadingView.class);
        target.rvData = Utils.castView(Utils.findRequiredView(source, R.id.rv_data, "field 'rvData'"), R.id.rv_data, "field 'rvData'", com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView.class);
    }
    
    @Override
    public void unbind() {
    }
}
