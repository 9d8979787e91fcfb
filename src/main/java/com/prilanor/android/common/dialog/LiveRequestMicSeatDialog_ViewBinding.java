/*
 * Wires up the request mic seat dialog's views. The constructor looks up ivClose and tvAction in
 * the source view and gives each its own click listener bound to the target dialog.
 */
package com.prilanor.android.common.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.micchat.R;

import widget.click.ButterKnifeFinder;

/**
 * 请求麦位对话框的视图绑定
 */
public final class LiveRequestMicSeatDialog_ViewBinding implements Unbinder {

    @UiThread
    public LiveRequestMicSeatDialog_ViewBinding(LiveRequestMicSeatDialog target, View source) {
        View view;
        view = ButterKnifeFinder.findView(source, R.id.ivClose, "method 'onClickClose'");
        view.setOnClickListener(new CloseClickListener(this, target));
        view = ButterKnifeFinder.findView(source, R.id.tvAction, "method 'onClickBanOneWeek'");
        view.setOnClickListener(new BanClickListener(this, target));
    }

}
