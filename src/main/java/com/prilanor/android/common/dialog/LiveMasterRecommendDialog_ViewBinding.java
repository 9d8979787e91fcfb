/*
 * Wires the cancel and confirm views of a LiveMasterRecommendDialog, found in the given root view,
 * to a CancelClickListener and a ConfirmClickListener.
 */
package com.prilanor.android.common.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.micchat.R;

import butterknife.internal.Utils;

public final class LiveMasterRecommendDialog_ViewBinding implements Unbinder {
    @UiThread
    public LiveMasterRecommendDialog_ViewBinding(final LiveMasterRecommendDialog target,
            View source) {
        View view;
        // findRequiredView throws instead of returning null when the id is missing, so
        // setOnClickListener below always gets a view.
        view = Utils.findRequiredView(source, R.id.tvCancel,
                "method 'onClickCancel'");
        view.setOnClickListener(new CancelClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tvConfirm,
                "method 'onClickConfirm'");
        view.setOnClickListener(new ConfirmClickListener(this, target));
    }
}
